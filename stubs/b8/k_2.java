// Stand-in for Firestore's EventManager: a_2 holds the listen options.
package b8;

public final class k_2 {
    public static final class a_2 {
        public boolean a;
        public boolean b;
        public boolean c;
    }
}
