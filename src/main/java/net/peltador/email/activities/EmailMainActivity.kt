package net.peltador.email.activities

import android.annotation.SuppressLint
import android.os.Bundle
import net.peltador.R
import org.linphone.activities.BaseActivity

class EmailMainActivity : BaseActivity() {

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only inflates the email main layout; nothing is read back from savedInstanceState.
        setContentView(R.layout.a_pry_email_activity_email_main)
    }

}
