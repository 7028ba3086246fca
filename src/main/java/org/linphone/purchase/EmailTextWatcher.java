package org.linphone.purchase;

/** The e-mail address counts for registration as the number does. */
public class EmailTextWatcher extends UsernameWatcher {
    public EmailTextWatcher(InAppPurchaseActivity activity) {
        super(activity);
    }
}
