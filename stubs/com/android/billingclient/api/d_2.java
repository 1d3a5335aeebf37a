// Stand-in for Play Billing's QueryProductDetailsParams, its builder (a_2) and its Product (b_2).
package com.android.billingclient.api;

import java.util.List;

public final class d_2 {
    public final List<b_2> products;

    public d_2(a_2 builder) {
        // Takes the list unchecked; Play Billing's builder rejects an empty product list.
        this.products = builder.a;
    }

    public static final class a_2 {
        public List<b_2> a;
    }

    public static final class b_2 {
        public final String a;
        public final String b;

        b_2(String productId, String productType) {
            this.a = productId;
            this.b = productType;
        }

        public static final class a_2 {
            public String a;
            public String b;

            public b_2 a() {
                return new b_2(a, b);
            }
        }
    }
}
