package net.peltador.email.fragments

import android.widget.Toast
import app.chat.AppConfig
import e2.l_2
import e2.p_2
import e2.t_2
import e2.u_2

class SendErrorListener(private val fragment: ComposeFragment) : p_2.a_2{
    override fun a(error: u_2?) {
        // Null means the network state could not be read, and then no message is shown.
        var isNoNetwork: Boolean?
        try {
            isNoNetwork = AppConfig.isNoNetwork()
        } catch (ne: NullPointerException) {
            ne.printStackTrace()
            isNoNetwork = null
        }
        // A toast appears only when offline, and only for l_2 or t_2 errors; any other error is
        // silent.
        if (isNoNetwork != null) {
            if (isNoNetwork) {
                if (error is l_2) {
                    Toast.makeText(fragment.activity, "No internet Access, Check your internet connection.", Toast.LENGTH_SHORT).show()
                } else if (error is t_2) {
                    Toast.makeText(fragment.activity, "Response time out error", Toast.LENGTH_SHORT).show()
                }
            }
        }

    }
}
