// Stand-in for Play Billing's fixed results: a OK, j service disconnected, k timeout, o feature
// not supported.
package d2;

public final class s_2 {
    public static final e_2 a = new e_2(0);
    public static final e_2 j = new e_2(-1);
    public static final e_2 k = new e_2(-3);
    public static final e_2 o = new e_2(-2);
}
