package org.linphone;

/** Once the contacts list is laid out, its letters index lets it scroll fast. */
class ListLayoutRunnable implements Runnable {
    private final ContactsFragment fragment;

    ListLayoutRunnable(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.contactsList.setFastScrollEnabled(true);
    }
}
