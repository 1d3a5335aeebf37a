// Stand-in for Play Billing's BillingClientStateListener.
package d2;

public interface d_2 {
    /** onBillingSetupFinished. */
    void a(e_2 result);

    void onBillingServiceDisconnected();
}
