package org.linphone;

/** Shows the contacts again after a change. */
class UpdateRunnable implements Runnable {
    private final ContactsFragment fragment;

    UpdateRunnable(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getView() != null) fragment.refreshList();
    }
}
