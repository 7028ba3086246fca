package app.conference

import org.linphone.LinphoneApplication
import org.linphone.core.ConferenceInfo

/**
 * Removes one scheduled conference from the core: [unlink] takes it out of the core's list, so no
 * screen shows it any more; [delete] then writes the core's stored configuration without it.
 */
class ConferenceInfoRemover(private val conferenceInfo: ConferenceInfo, val isFinished: Boolean) {
    private val core = LinphoneApplication.coreContext.core

    fun unlink() {
        core.deleteConferenceInformation(conferenceInfo)
    }

    fun delete() {
        core.config.sync()
    }
}
