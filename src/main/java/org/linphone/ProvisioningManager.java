package org.linphone;

import org.linphone.core.Account;
import org.linphone.core.Config;
import org.linphone.core.Core;
import org.linphone.purchase.BackClickListener;

/**
 * What the provisioned configuration says of the accounts and of video, and what the next
 * provisioning is for.
 */
public class ProvisioningManager {
    private static final ProvisioningManager instance = new ProvisioningManager();
    /** The number registered, and the store purchase made for it, that the next provisioning is for. */
    private String phoneNumber;
    private BackClickListener purchasedItem;

    public static ProvisioningManager getInstance() {
        return instance;
    }

    private static Core core() {
        return LinphoneApplication.coreContext.getCore();
    }

    /** The user name of the account (0: the default one), or "" when there is none. */
    public String getAccountLabel(int index) {
        Account account = core().getDefaultAccount();
        return account == null ? "" : account.getParams().getIdentityAddress().getUsername();
    }

    public Config getConfig() {
        return core().getConfig();
    }

    public void setPhoneNumber(String number) {
        phoneNumber = number;
        purchasedItem = null;
    }

    /** A purchase made for a number (the item's username). */
    public void setPurchasedItem(BackClickListener item) {
        purchasedItem = item;
        phoneNumber = item.username;
    }

    /**
     * The next start provisions the core afresh: its provisioning address, which the code sent to
     * the number completes at sign-in, is cleared.
     */
    public void prepareProvisioning() {
        Logger.info("ProvisioningManager", "provisioning " + phoneNumber
                + (purchasedItem != null ? " with " + purchasedItem.productId : ""));
        core().setProvisioningUri(null);
    }
}
