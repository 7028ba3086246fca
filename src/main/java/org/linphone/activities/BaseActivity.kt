package org.linphone.activities

/** Base of the account and e-mail activities. */
open class BaseActivity : GenericActivity()
