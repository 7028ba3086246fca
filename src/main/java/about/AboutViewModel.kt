package about

import androidx.lifecycle.ViewModel

/** The about screen's model, which its button row binding holds. */
class AboutViewModel : ViewModel()
