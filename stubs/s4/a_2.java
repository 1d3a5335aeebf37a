// Stand-in for Google Sign-In's options extension.
package s4;

public final class a_2 {
    public final int type;

    public a_2(int type) {
        this.type = type;
    }
}
