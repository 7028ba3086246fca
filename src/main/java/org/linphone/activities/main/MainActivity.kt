package org.linphone.activities.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import net.peltador.R

/** The launcher: hosts the main navigation graph, whose first screen is the home. */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
    }
}
