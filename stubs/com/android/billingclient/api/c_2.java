// Stand-in for Play Billing's ProductDetails.
package com.android.billingclient.api;

public final class c_2 {
    private final String productId;

    public c_2(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
