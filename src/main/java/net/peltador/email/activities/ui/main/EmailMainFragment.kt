/*
 * Fragment that inflates a fixed layout as its view and, in onCreate, gets an EmailMainViewModel
 * scoped to itself, so the same instance is returned across configuration changes.
 */
package net.peltador.email.activities.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import net.peltador.R
import mainscreen.EmailMainViewModel

class EmailMainFragment : Fragment() {

    companion object

    private lateinit var viewModel: EmailMainViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(EmailMainViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.a_pry_email_fragment_main, container, false)
    }

}
