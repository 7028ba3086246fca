package org.linphone.purchase;

import android.view.View;

import org.linphone.xmlrpc.CameraManager;

/**
 * The account server's answer to the registration: the number and address are kept (a second try
 * with the same pair only asks for a new code) and provisioning goes on; a refusal is shown.
 */
public class EmailRegisterListener implements CameraManager.CreateAccountListener {
    private final InAppPurchaseActivity activity;
    private final String email;
    private final View registerView;

    public EmailRegisterListener(InAppPurchaseActivity activity, String email, View registerView) {
        this.activity = activity;
        this.email = email;
        this.registerView = registerView;
    }

    @Override
    public void onAccountCreated(String login) {
        activity.handler.post(() -> {
            InAppPurchaseActivity.cachedEmail = email;
            InAppPurchaseActivity.cachedPhone = activity.getNormalizedPhone();
            activity.launchRemoteProvisioning();
        });
    }

    @Override
    public void onAccountError(String reason) {
        activity.handler.post(() -> {
            activity.onError(reason);
            registerView.startAnimation(activity.shakeAnimation);
        });
    }
}
