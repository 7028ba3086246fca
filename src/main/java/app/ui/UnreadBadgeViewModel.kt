package app.ui

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import androidx.lifecycle.MutableLiveData
import base.Navigator
import net.peltador.R
import util.ResourceHelper

class UnreadBadgeViewModel : Navigator() {

    private val unreadCount: MutableLiveData<Int> = MutableLiveData(0)

    val bounceTranslation = MutableLiveData<Float>()

    val bounceOffset = MutableLiveData<Float>()

    /**
     * Created on first access. Runs from the offset down to 0 and back, 250 ms each way, without
     * end. Values are negated, so the badge moves up by at most the offset.
     */
    val bounceAnimator by lazy {
        val range = floatArrayOf(
            ResourceHelper.getDimension(R.dimen.tabs_fragment_unread_count_bounce_offset),
            0f)

        ValueAnimator.ofFloat(*range).also { anim ->
            anim.addUpdateListener {
                val translation = -(it.animatedValue as Float)
                bounceTranslation.value = translation
                bounceOffset.value = translation
            }
            anim.interpolator = LinearInterpolator()
            anim.duration = 250
            anim.repeatMode = ValueAnimator.REVERSE
            anim.repeatCount = ValueAnimator.INFINITE
        }
    }

}
