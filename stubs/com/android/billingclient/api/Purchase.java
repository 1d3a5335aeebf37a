// Stand-in for Play Billing's Purchase: b() is the purchase token, c() isAcknowledged.
package com.android.billingclient.api;

public final class Purchase {
    private final String purchaseToken;

    public Purchase(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String b() {
        return purchaseToken;
    }

    public boolean c() {
        return false;
    }
}
