package org.linphone;

import org.linphone.core.Account;
import org.linphone.core.Core;

/** What the provisioned configuration says of the accounts and of video. */
public class ProvisioningManager {
    private static final ProvisioningManager instance = new ProvisioningManager();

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

    /** Whether calls may use video. */
    public boolean isVideoEnabled() {
        return core().isVideoEnabled();
    }
}
