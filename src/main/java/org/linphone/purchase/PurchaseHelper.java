package org.linphone.purchase;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;

/**
 * The store's subscriptions for the screen given as listener: connects to the store's billing on
 * creation, then says so through setupSpinner; getPurchasedItemsAsync answers with the purchases
 * the store holds. Where the store cannot be reached, nothing was bought.
 */
public class PurchaseHelper implements BillingClientStateListener {
    private static final String TAG = "[In-app purchase]";

    private final Context context;
    private final PasswordErrorListener listener;
    private final BillingClient billingClient;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Once destroyed, the screen hears nothing more. */
    private boolean destroyed;

    public PurchaseHelper(Context context, PasswordErrorListener listener) {
        this.context = context;
        this.listener = listener;
        // No purchase is started from here: the store's purchase updates have nothing to go to.
        billingClient = BillingClient.newBuilder(context.getApplicationContext())
                .setListener((result, purchases) -> Log.d(TAG, "purchases updated: " + result.getResponseCode()))
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        Log.d(TAG, "setup finished: " + result.getResponseCode() + " " + result.getDebugMessage());
        handler.post(() -> {
            if (!destroyed) {
                listener.setupSpinner();
            }
        });
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.w(TAG, "store disconnected");
    }

    /** The names of the Google accounts on this device. */
    public String[] getGmailAccounts() {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        String[] names = new String[accounts.length];
        for (int i = 0; i < accounts.length; i++) {
            names[i] = accounts[i].name;
        }
        return names;
    }

    public void getPurchasedItemsAsync() {
        if (!billingClient.isReady()) {
            showBoughtItems(new ArrayList());
            return;
        }
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build();
        billingClient.queryPurchasesAsync(params, (result, purchases) -> {
            ArrayList items = new ArrayList();
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        items.add(new BackClickListener(purchase));
                    }
                }
            }
            showBoughtItems(items);
        });
    }

    private void showBoughtItems(ArrayList items) {
        handler.post(() -> {
            if (!destroyed) {
                listener.showBoughtItems(items);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        billingClient.endConnection();
    }
}
