/*
 * Keeps at most one progress dialog fragment per activity under the class-name tag. Showing
 * removes any existing one in the same transaction before adding the new one, and dismiss removes
 * it. A duration other than -1 in the arguments makes onCreateDialog post a delayed dismiss on the
 * fragment's Handler. onDestroy clears that Handler, so a destroyed dialog leaves no pending
 * callback.
 */
package org.linphone;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import net.peltador.R;

public class ProgressDialogFragment extends DialogFragment {
	/**
	 * Bound to the looper of the thread that creates the fragment, which is where the auto-hide
	 * runnable runs.
	 */
	private Handler handler = new Handler();

	/**
	 * Shows the dialog with no auto-hide. A null activity is ignored.
	 */
	public static void show(FragmentActivity activity, String title,
			boolean isCancelableDvalue) {
		if (activity == null) {
			return;

		}
		showWithAutoHide(activity, title, -1, isCancelableDvalue);
	}

	/**
	 * -1 means no auto-hide, so the duration key is left out. Example: 3000 stores 3000, and the
	 * dialog removes itself about three seconds after it is built.
	 */
	public static ProgressDialogFragment showWithAutoHide(
			FragmentActivity activity, String title, int durationMs,
			boolean isCancelableDvalue) {
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		removeExisting(transaction, fragmentManager);
		ProgressDialogFragment dialog = new ProgressDialogFragment();
		Bundle args = new Bundle();
		args.putString("key_title", title);
		if (durationMs != -1) {
			args.putInt("key_auto_hide_dialog", durationMs);
		}
		dialog.setArguments(args);
		dialog.setCancelable(isCancelableDvalue);
		// show with a transaction commits it, so the old dialog's removal and the new one's
		// addition take effect together.
		dialog.show(transaction, ProgressDialogFragment.class.getName());
		return dialog;
	}

	private static void removeExisting(FragmentTransaction transaction,
			FragmentManager fragmentManager) {
		Fragment oldDialog = fragmentManager
				.findFragmentByTag(ProgressDialogFragment.class.getName());
		if (oldDialog != null) {
			transaction.remove(oldDialog);
		}
	}

	/**
	 * Does nothing for a null or finishing activity. commitAllowingStateLoss lets it run after
	 * state is saved, for example when the timer fires while the activity is in the background.
	 */
	public static void dismiss(FragmentActivity activity) {
		if ((activity != null) && (!activity.isFinishing())) {
			FragmentManager fragmentManager = activity.getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			removeExisting(transaction, fragmentManager);
			transaction.commitAllowingStateLoss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		final FragmentActivity activity = getActivity();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		View customView = View.inflate(getActivity(),
				R.layout.fragment_progress_dialog, null);

		TextView txtView = (TextView) customView.findViewById(R.id.title);

		// An empty or null title hides the title view, leaving only the progress layout.
		String title = args.getString("key_title");
		if (TextUtils.isEmpty(title)) {
			txtView.setVisibility(View.GONE);
		} else {
			txtView.setText(title);
		}
		builder.setView(customView);

		// The timer starts when the dialog is built, so a recreation such as a rotation restarts
		// the full delay.
		int durationMs = args.getInt("key_auto_hide_dialog", -1);
		if (durationMs != -1) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Calls the static dismiss, which removes whichever fragment holds the tag at
					// that moment.
					dismiss(activity);
				}
			}, durationMs);
		}

		AlertDialog dialog = builder.create();
		return dialog;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		// Drops all pending callbacks, including the auto-hide runnable.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
