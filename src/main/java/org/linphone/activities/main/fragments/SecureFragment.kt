package org.linphone.activities.main.fragments

import android.view.WindowManager
import androidx.databinding.ViewDataBinding
import org.linphone.activities.GenericFragment

/** A screen whose content the system keeps out of screenshots and the recent-apps preview. */
abstract class SecureFragment<T : ViewDataBinding> : GenericFragment<T>() {
    override fun onResume() {
        super.onResume()
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onPause() {
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onPause()
    }
}
