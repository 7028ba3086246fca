package org.linphone.activities.voip.views

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

/** The surface a call's video (the peer's or the camera preview) is drawn into. */
class RoundCornersTextureView(context: Context, attrs: AttributeSet? = null) : TextureView(context, attrs)
