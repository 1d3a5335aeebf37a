// Stand-in for Play Billing's BillingResult: a is the response code (0 OK, 1 user cancelled).
package d2;

public final class e_2 {
    public final int a;

    public e_2(int responseCode) {
        this.a = responseCode;
    }
}
