// Stand-in for Firestore's core Query: here, the query of one document's path.
package b8;

public final class b0_2 {
    public final String path;

    private b0_2(String path) {
        this.path = path;
    }

    /** atPath. */
    public static b0_2 a(String path) {
        return new b0_2(path);
    }
}
