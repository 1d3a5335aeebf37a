// Stand-in for Play Billing's timeout action of a product details query.
package d2;

import java.util.ArrayList;

public final class m_2 implements Runnable {
    private final n_2 listener;

    public m_2(n_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.b(s_2.k, new ArrayList<>());
    }
}
