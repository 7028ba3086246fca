/*
 * Base screen that inflates getLayoutId through data binding and shares SharedMainViewModel with
 * its activity. Unless turned off, it sets the Material X-axis exit and reenter transitions in
 * onStart.
 */
package org.linphone.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.transition.MaterialSharedAxis
import org.linphone.activities.main.viewmodels.SharedMainViewModel

/** Base of the screens: inflates the layout of [getLayoutId] through its binding. */
abstract class GenericFragment<T : ViewDataBinding> : Fragment() {
    private var _binding: T? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it at any other time throws.
     */
    protected val binding: T
        get() = _binding!!

    /**
     * The same instance is shared by all fragments of the activity.
     */
    protected val sharedViewModel: SharedMainViewModel by activityViewModels()

    /**
     * Must be set before onStart to take effect.
     */
    private var useMaterialSharedAxisXForwardAnimation = true

    abstract fun getLayoutId(): Int

    fun setUseMaterialSharedAxisXForwardAnimation(use: Boolean) {
        useMaterialSharedAxisXForwardAnimation = use
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false, so the fragment's container adds the root itself.
        _binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return _binding!!.root
    }

    override fun onStart() {
        super.onStart()
        if (useMaterialSharedAxisXForwardAnimation) {
            // Forward on exit, backward on reenter.
            exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
            reenterTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding does not hold the destroyed views.
        _binding = null
    }
}
