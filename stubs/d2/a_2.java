// Stand-in for Play Billing's ConsumeParams: a is the purchase token.
package d2;

public final class a_2 {
    public String a;
}
