package org.linphone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.util.ArrayList;

import org.linphone.purchase.PasswordErrorListener;
import org.linphone.purchase.PurchaseHelper;

/**
 * The settings screen's account management: with a subscription bought in the store, the store's
 * page to manage it opens; with none, the offer to upgrade shows.
 */
public class SubscriptionChangeListener implements PasswordErrorListener {
    final SettingsFragmentV3 fragment;

    public SubscriptionChangeListener(SettingsFragmentV3 fragment) {
        this.fragment = fragment;
    }

    PurchaseHelper helper() {
        return fragment.purchaseHelper;
    }

    @Override
    public void setupSpinner() {
        helper().getPurchasedItemsAsync();
    }

    @Override
    public void showBoughtItems(ArrayList itemsBought) {
        helper().destroy();
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        if (itemsBought.isEmpty()) {
            // The offer is prepared by the account management row only.
            if (fragment.popupDialog != null) {
                fragment.popupDialog.show();
            }
        } else {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/account/subscriptions?package=" + activity.getPackageName())));
        }
    }

    @Override
    public void onProductsLoaded(ArrayList products) {
    }

    @Override
    public void onError(String message) {
        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPasswordStateChanged(boolean strongEnough) {
    }
}
