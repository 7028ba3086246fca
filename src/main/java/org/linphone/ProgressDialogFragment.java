package org.linphone;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import net.peltador.R;

public class ProgressDialogFragment extends DialogFragment {
	private Handler handler = new Handler();

	public static void show(FragmentActivity activity, String title,
			boolean isCancelableDvalue) {
		if (activity == null) {
			return;

		}
		showWithAutoHide(activity, title, -1, isCancelableDvalue);
	}

	public static ProgressDialogFragment showWithAutoHide(
			FragmentActivity activity, String title, int durationMs,
			boolean isCancelableDvalue) {
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.a();
		removeExisting(transaction, fragmentManager);
		ProgressDialogFragment dialog = new ProgressDialogFragment();
		Bundle args = new Bundle();
		args.putString("key_title", title);
		if (durationMs != -1) {
			args.putInt("key_auto_hide_dialog", durationMs);
		}
		dialog.g(args);
		dialog.b(isCancelableDvalue);
		dialog.a(transaction, ProgressDialogFragment.class.getName());
		return dialog;
	}

	private static void removeExisting(FragmentTransaction transaction,
			FragmentManager fragmentManager) {
		Fragment oldDialog = fragmentManager
				.findFragmentByTag(ProgressDialogFragment.class.getName());
		if (oldDialog != null) {
			transaction.a(oldDialog);
		}
	}

	public static void dismiss(FragmentActivity activity) {
		if ((activity != null) && (!activity.isFinishing())) {
			FragmentManager fragmentManager = activity.getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.a();
			removeExisting(transaction, fragmentManager);
			transaction.c();
		}
	}

	@Override
	public Dialog c(Bundle savedInstanceState) {
		Bundle args = getArguments();
		final FragmentActivity activity = getActivity();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		View customView = View.inflate(getActivity(),
				R.layout.fragment_progress_dialog, null);

		TextView txtView = (TextView) customView.findViewById(R.id.title);

		String title = args.getString("key_title");
		if (TextUtils.isEmpty(title)) {
			txtView.setVisibility(View.GONE);
		} else {
			txtView.setText(title);
		}
		builder.setView(customView);

		int durationMs = args.getInt("key_auto_hide_dialog", -1);
		if (durationMs != -1) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					dismiss(activity);
				}
			}, durationMs);
		}

		AlertDialog dialog = builder.create();
		return dialog;
	}

	@Override
	public void d() {
		super.d();
	}
}
