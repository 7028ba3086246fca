/*
 * Fragment version of the sent-mail screen. It builds a MailHistoryStore and a SentListAdapter
 * from the host activity and binds the adapter to the list in the inflated layout. It routes the
 * delete1 menu item to a Yes/No dialog whose listeners receive this fragment.
 */
package org.linphone;

import android.app.AlertDialog;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import net.peltador.R;

public class SentFragment extends Fragment {

	ListView listView ;

	MailHistoryStore sentStore;
	SentListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
		// invoked, so the delete item would not appear.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		// The view returned by super is replaced at once by the sent_fragment layout. attachToRoot
		// is false because the fragment manager adds the returned view to the container itself.
		rootView = inflater.inflate(R.layout.sent_fragment,container, false);

		// getActivity() supplies the context, so the store and adapter are tied to the host
		// activity rather than to the fragment.
		sentStore = new MailHistoryStore(getActivity());
        listView = (ListView) rootView.findViewById(R.id.listV1);
        adapter = new SentListAdapter(getActivity());
        listView.setAdapter(adapter);
        
		return rootView;
	}
	

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu2, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.delete1:
			showDeleteAllDialog();
			return true;
		default:
			// Any item other than delete1 is passed to super.onOptionsItemSelected unchanged.
			return super.onOptionsItemSelected(item);
		}
	}


	public void showDeleteAllDialog() {

		// The builder uses getActivity() as its context, so this method must only run while the
		// fragment is attached.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Dialog);

		builder.setMessage("Are you sure you want to remove all messages?");
		builder.setPositiveButton("Yes",new ConfirmDeleteAllFragmentListener(this));
		builder.setNegativeButton("No",new CancelDeleteAllFragmentListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
