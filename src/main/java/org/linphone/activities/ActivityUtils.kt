package org.linphone.activities

import android.app.PictureInPictureParams
import android.os.Build
import android.view.WindowManager
import androidx.fragment.app.Fragment

/** Switches of the window that shows a fragment. */
object ActivityUtils {
    /** Full screen: hides or shows the status bar. */
    fun toggleOptionOne(fragment: Fragment) = toggleFlag(fragment, WindowManager.LayoutParams.FLAG_FULLSCREEN)

    /** Picture-in-picture: shrinks the screen into a small window, where the system allows it. */
    fun toggleOptionTwo(fragment: Fragment) {
        val activity = fragment.requireActivity()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.isInPictureInPictureMode) {
            activity.enterPictureInPictureMode(PictureInPictureParams.Builder().build())
        }
    }

    /** Keeps the screen on, or lets it turn off again. */
    fun toggleOptionThree(fragment: Fragment) = toggleFlag(fragment, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    private fun toggleFlag(fragment: Fragment, flag: Int) {
        val window = fragment.requireActivity().window
        if (window.attributes.flags and flag != 0) window.clearFlags(flag) else window.addFlags(flag)
    }
}
