package org.linphone.activities.voip.fragments

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import androidx.databinding.ViewDataBinding
import org.linphone.activities.GenericFragment

/** Base of the call screens that show the camera preview. */
abstract class GenericVideoPreviewFragment<T : ViewDataBinding> : GenericFragment<T>() {
    private var previewX = 0f
    private var previewY = 0f

    /** Lets the user drag the preview [view] around the screen by its [surface]. */
    @SuppressLint("ClickableViewAccessibility")
    protected fun setupLocalViewPreview(surface: TextureView, view: View) {
        surface.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    previewX = view.x - event.rawX
                    previewY = view.y - event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    view.x = event.rawX + previewX
                    view.y = event.rawY + previewY
                }
            }
            true
        }
    }
}
