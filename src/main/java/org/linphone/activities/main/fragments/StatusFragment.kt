/*
 * Shows the default account's registration state through a StatusViewModel that is bound to the
 * layout. Whenever the shared view model's accountRemoved value changes, it reads the core's
 * default account again and passes that account's state to the view model. A register click is
 * posted as an Event on the shared view model, and an edit click asks the view model to refresh
 * registration.
 */
package org.linphone.activities.main.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.StatusFragmentBinding
import net.peltador.R
import org.linphone.LinphoneApplication
import org.linphone.activities.GenericFragment
import org.linphone.core.tools.Log
import utils.Event
import viewmodels.StatusViewModel

class StatusFragment : GenericFragment<StatusFragmentBinding>() {
    private lateinit var viewModel: StatusViewModel

    private fun onAccountRemoved(accountRemoved: Boolean) {
        Log.i("[Status Fragment] An account was removed, update default account state")
        val core = LinphoneApplication.coreContext.core
        // When no default account is left, nothing is updated and the view keeps showing the
        // previous state.
        core.defaultAccount?.let { defaultAccount ->
            val state = defaultAccount.state
            viewModel.updateRegistrationState(state)
        }
    }

    override fun getLayoutId(): Int = R.layout.status_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.lifecycleOwner = viewLifecycleOwner

        setUseMaterialSharedAxisXForwardAnimation(false)

        viewModel = ViewModelProvider(this).get(StatusViewModel::class.java)
        binding.viewModel = viewModel

        val data = sharedViewModel.accountRemoved
        // Observing with viewLifecycleOwner ties the subscription to the view, so it ends when the
        // view is destroyed.
        data.observe(viewLifecycleOwner) {
            onAccountRemoved(it)
        }

        binding.setRegisterClickListener {
            sharedViewModel.registerClickedEvent.value = Event(true)
        }

        binding.setEditClickListener {
            viewModel.refreshRegister()
        }
    }
}
