package mainscreen

import androidx.lifecycle.ViewModel

/** The view model of the e-mail main fragment, which holds no state of its own. */
class EmailMainViewModel : ViewModel()
