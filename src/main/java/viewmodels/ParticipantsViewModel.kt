package viewmodels

import androidx.lifecycle.ViewModel

/** The call screen's participants; a single call has none to show. */
class ParticipantsViewModel : ViewModel()
