package viewmodels

import androidx.lifecycle.ViewModel

/** The call screen's conference state; a single call has none to show. */
class ConferenceViewModel : ViewModel()
