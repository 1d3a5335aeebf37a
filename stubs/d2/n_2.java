// Stand-in for Play Billing's ProductDetailsResponseListener.
package d2;

import com.android.billingclient.api.c_2;

import java.util.List;

public interface n_2 {
    void b(e_2 result, List<c_2> productDetails);
}
