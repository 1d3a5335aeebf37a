// Stand-in for Play Billing's Purchase: b() is the purchase token, c() isAcknowledged.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    private final String productId;
    private final String purchaseToken;

    public Purchase(String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String b() {
        return purchaseToken;
    }

    public boolean c() {
        return false;
    }
}
