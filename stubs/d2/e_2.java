// Stand-in for Play Billing's BillingResult: a is the response code (0 OK, 1 user cancelled).
package d2;

public final class e_2 {
    public final int a;
    public final String b;

    public e_2(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }
}
