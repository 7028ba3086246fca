package org.linphone.purchase;

/** Shows why the registration did not go ahead, and lets it be tried again. */
public class ErrorRunnable implements Runnable {
    private final InAppPurchaseActivity activity;
    private final String message;

    public ErrorRunnable(InAppPurchaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.showDialog("Registration", message);
        new UsernameWatcher(activity).afterTextChanged(activity.usernameField.getText());
    }
}
