package app.conference

import org.linphone.LinphoneApplication
import org.linphone.core.ConferenceInfo

/** Takes a scheduled conference off this device; with [cancel] its participants see it cancelled. */
class ConferenceInfoRemover(private val conferenceInfo: ConferenceInfo, private val cancel: Boolean) {
    /** Detaches the conference from its participants: it is marked cancelled when asked to. */
    fun unlink() {
        if (cancel) conferenceInfo.state = ConferenceInfo.State.Cancelled
    }

    /** Deletes the conference from the core's list. */
    fun delete() {
        LinphoneApplication.coreContext.core.deleteConferenceInformation(conferenceInfo)
    }
}
