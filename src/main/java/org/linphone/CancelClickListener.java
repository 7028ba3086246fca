package org.linphone;

import android.view.View;

/** The contact editor's cancel button: leaves without saving. */
class CancelClickListener implements View.OnClickListener {
    private final EditContactFragment fragment;

    CancelClickListener(EditContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
