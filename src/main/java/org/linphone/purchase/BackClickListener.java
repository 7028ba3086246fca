/*
 * Built from a store Purchase by the package constructor, then copied with an account number
 * through withUsername; every field is final, so an instance never changes once made.
 */
package org.linphone.purchase;

import com.android.billingclient.api.Purchase;

import java.util.Date;
import java.util.List;

/** A subscription bought in the store, and the account number it is for once that is known. */
public class BackClickListener {
    /** A subscription period: 30 days from the purchase. */
    static final long PERIOD_MILLIS = 30L * 24 * 3600 * 1000;

    public final String productId;
    public final String purchaseToken;
    public final long purchaseTime;
    public final String username;

    /**
     * Only the first product id is kept; a purchase listing none gets a null productId, and
     * username starts null.
     */
    BackClickListener(Purchase purchase) {
        this(firstProduct(purchase.getProducts()), purchase.getPurchaseToken(), purchase.getPurchaseTime(), null);
    }

    private BackClickListener(String productId, String purchaseToken, long purchaseTime, String username) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.username = username;
    }

    public Date getExpireDate() {
        // Purchase time plus 2,592,000,000 ms, which the 30L keeps in long range since it exceeds
        // the int maximum; a purchase at time 0 expires at 2,592,000,000.
        return new Date(purchaseTime + PERIOD_MILLIS);
    }

    /**
     * Returns a new copy rather than changing this one, keeping the other three fields.
     */
    public BackClickListener withUsername(String username) {
        return new BackClickListener(productId, purchaseToken, purchaseTime, username);
    }

    private static String firstProduct(List<String> products) {
        return products.isEmpty() ? null : products.get(0);
    }
}
