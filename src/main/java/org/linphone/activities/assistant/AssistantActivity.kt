package org.linphone.activities.assistant

import org.linphone.activities.GenericActivity

/** The sign-in and registration screens' host, where the app goes once the account is wiped. */
class AssistantActivity : GenericActivity()
