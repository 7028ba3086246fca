package org.linphone.activities

import androidx.appcompat.app.AppCompatActivity

/** Base of the app's activities. */
open class GenericActivity : AppCompatActivity()
