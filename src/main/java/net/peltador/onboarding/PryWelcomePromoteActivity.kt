/*
 * Runs a short promotional walkthrough: each tap on the third icon advances a step counter that
 * swaps the label text and icons, and the fourth step closes the activity.
 */
package net.peltador.onboarding

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.ui.binding.BaseIconsBinding
import net.peltador.R
import org.linphone.activities.GenericActivity

class PryWelcomePromoteActivity : GenericActivity(){

    /**
     * Starts at 1, the layout's initial screen; each click raises it before any check, so the
     * first tap shows step 2.
     */
    private var promoteStep = 1
    private fun handlePromoteClick(binding: BaseIconsBinding, v: View?) {
        promoteStep++

        if(promoteStep == 2){
            binding.label.text =
                getString(R.string.promote2text)
            binding.firstIcon.setImageResource(R.drawable.promo_call_ic)
            binding.secondIcon.setImageResource(R.drawable.promo_cam_ic)
            binding.secondIcon.visibility = View.VISIBLE

        }
        if(promoteStep == 3){
            binding.label.text =
                getString(R.string.promote3text)
            binding.secondIcon.visibility = View.GONE
            binding.firstIcon.setImageResource(R.drawable.promo_lock_ic)

        }
        // Taps after this reach 5 or more and match no branch.
        if(promoteStep == 4){
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: BaseIconsBinding? = DataBindingUtil.setContentView(
            this,
            R.layout.a_pry_welcome_fragment_promote
        )

        // With no binding, no click listener is set and the screen cannot advance.
        if (binding != null) {
            binding.thirdIcon.setOnClickListener {
                handlePromoteClick(binding, it)
            }
        }
    }
}
