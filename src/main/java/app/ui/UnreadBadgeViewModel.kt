package app.ui

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import navigation.Navigator
import net.peltador.R
import utils.ResourceHelper

class UnreadBadgeViewModel : Navigator() {

    private val unreadCount: MutableLiveData<Int> = MutableLiveData(0)

    /** Set by the home screen; the bound chat and history buttons read them as their positions. */
    val unreadMessagesCount = MutableLiveData(0)
    val missedCallsCount = MutableLiveData(0)
    val chatPosition: LiveData<Int> get() = unreadMessagesCount
    val historyPosition: LiveData<Int> get() = missedCallsCount

    /** The badges' bounce, read by the bound chat and history buttons. */
    val chatRating: LiveData<Float> get() = bounceTranslation
    val historyRating: LiveData<Float> get() = bounceOffset

    val iconTint = MutableLiveData<Int>()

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
