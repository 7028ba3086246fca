package net.peltador.settings.activities

import android.os.Bundle
import android.view.View
import net.peltador.R
import org.linphone.activities.GenericActivity

/** The side menu's support page: how to reach the support team. */
class PrySupportActivity : GenericActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_pry_support_activity)
        requireViewById<View>(R.id.support_back).setOnClickListener { finish() }
    }
}
