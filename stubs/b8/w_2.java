// Stand-in for Firestore's ListenerRegistration.
package b8;

public final class w_2 {
    private final p_2 client;
    private final c0_2 queryListener;
    private final e_2 asyncListener;

    public w_2(p_2 client, c0_2 queryListener, e_2 asyncListener) {
        this.client = client;
        this.queryListener = queryListener;
        this.asyncListener = asyncListener;
    }

    public void remove() {
        asyncListener.mute();
        client.remove(queryListener);
    }
}
