// Stand-in for Firestore's Executors: a runs the command at once on the calling thread.
package h8;

import java.util.concurrent.Executor;

public final class h_2 {
    public static final Executor a = Runnable::run;
}
