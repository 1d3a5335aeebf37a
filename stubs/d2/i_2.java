// Stand-in for Play Billing's QueryPurchasesParams and its builder.
package d2;

public final class i_2 {
    public static final class a_2 {
        public String a;

        public i_2 a() {
            return new i_2();
        }
    }
}
