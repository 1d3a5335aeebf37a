// Stand-in for Play Billing's ProductDetails.
package com.android.billingclient.api;

public final class c_2 {
    private final String productId;
    private final String productType;

    public c_2(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }
}
