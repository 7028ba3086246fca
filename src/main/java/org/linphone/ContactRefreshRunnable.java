package org.linphone;

/** Shows the contact again, read anew from the address book. */
class ContactRefreshRunnable implements Runnable {
    private final ContactFragment fragment;

    ContactRefreshRunnable(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getView() != null) fragment.setContact(fragment.contact);
    }
}
