// Stand-in for Play Billing's product details query: the details of each asked product.
package d2;

import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class o_2 implements Callable<Void> {
    private final d_2 params;
    private final n_2 listener;

    /**
     * Unlike Play Billing, which asks the Play service, the client is ignored and call always
     * reports OK with details built from each asked product's a.
     */
    public o_2(com.android.billingclient.api.a_2 client, d_2 params, n_2 listener) {
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        List<c_2> details = new ArrayList<>();
        for (d_2.b_2 product : params.products) details.add(new c_2(product.a));
        listener.b(s_2.a, details);
        return null;
    }
}
