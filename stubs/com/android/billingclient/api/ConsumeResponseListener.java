// Stand-in for Play Billing's ConsumeResponseListener.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(d2.e_2 result, String purchaseToken);
}
