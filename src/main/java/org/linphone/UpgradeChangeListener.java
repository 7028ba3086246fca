package org.linphone;

import org.linphone.purchase.PurchaseHelper;

/** The settings screen's upgrade: answers as the account management does, through its own helper. */
public class UpgradeChangeListener extends SubscriptionChangeListener {
    public UpgradeChangeListener(SettingsFragmentV3 fragment) {
        super(fragment);
    }

    @Override
    PurchaseHelper helper() {
        return fragment.upgradePurchaseHelper;
    }
}
