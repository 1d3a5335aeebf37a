// Stand-in for Firestore's QueryListener: a registered listen.
package b8;

public final class c0_2 {
    public final b0_2 query;
    public final e_2 listener;

    c0_2(b0_2 query, e_2 listener) {
        this.query = query;
        this.listener = listener;
    }
}
