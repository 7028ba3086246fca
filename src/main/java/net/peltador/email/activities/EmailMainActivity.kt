/*
 * Hosts the mail screens by inflating their layout on creation, and gives other code a way to
 * open, close or check the layout's end-side drawer through an Openable wrapper.
 */
package net.peltador.email.activities

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.view.GravityCompat
import androidx.customview.widget.Openable
import androidx.drawerlayout.widget.DrawerLayout
import net.peltador.R
import org.linphone.activities.BaseActivity

class EmailMainActivity : BaseActivity() {

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_pry_email_activity_email_main)
    }

    /** The drawer on the right side of the mail screens. */
    fun getRightDrawer(): Openable {
        // Each call looks the DrawerLayout up again and returns a new wrapper, so it only works
        // after onCreate has set the content view. END is the right edge in left-to-right layouts
        // and the left edge in right-to-left ones.
        val drawerLayout = requireViewById<DrawerLayout>(R.id.email_drawer_layout)
        return object : Openable {
            override fun isOpen() = drawerLayout.isDrawerOpen(GravityCompat.END)
            override fun open() = drawerLayout.openDrawer(GravityCompat.END)
            override fun close() = drawerLayout.closeDrawer(GravityCompat.END)
        }
    }
}
