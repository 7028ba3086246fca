package org.linphone.purchase;

import java.util.ArrayList;

/** What a PurchaseHelper reports to the screen that created it, on the main thread. */
public interface PasswordErrorListener {
    /** The helper has its store connection, or knows the store is out of reach: it can be asked. */
    void setupSpinner();

    /** The purchases the store holds for this device's account: BackClickListener items, none when unpaid. */
    void showBoughtItems(ArrayList itemsBought);

    void onProductsLoaded(ArrayList products);

    void onError(String message);

    void onPasswordStateChanged(boolean strongEnough);
}
