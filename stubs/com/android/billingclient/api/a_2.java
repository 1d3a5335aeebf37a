// Stand-in for Play Billing's BillingClientImpl. It never takes a payment: the purchase flow ends
// as cancelled by the user, and the owned purchases are only those that a test adds with
// addPurchase. Consuming a purchase removes it.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import d2.e_2;
import d2.i_2;
import d2.s_2;

public final class a_2 extends d2.c_2 {
    private static final List<Purchase> OWNED = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;
    /** Whether product details queries are supported. */
    public boolean o = true;

    /**
     * Ignores the context; Play Billing's client binds the store service through it.
     */
    public a_2(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    /** For tests only: a purchase that the store holds for this user. */
    public static synchronized void addPurchase(Purchase purchase) {
        OWNED.add(purchase);
    }

    /** isReady. */
    public boolean d() {
        return ready;
    }

    /** The handler that results are delivered on. */
    public Handler e() {
        return handler;
    }

    /** The result of a call that could not be started. */
    public e_2 g() {
        return ready ? s_2.k : s_2.j;
    }

    /** Runs the call on the handler; the timeout action is not needed as the call never hangs. */
    public <T> Future<T> i(Callable<T> call, long timeoutMillis, Runnable onTimeout, Handler resultHandler) {
        FutureTask<T> task = new FutureTask<>(call);
        resultHandler.post(task);
        return task;
    }

    @Override
    public void c(d2.d_2 listener) {
        // Ready at once, unlike Play Billing, which first connects to the store service.
        ready = true;
        handler.post(() -> listener.a(s_2.a));
    }

    @Override
    public void b(i_2 params, PurchasesResponseListener listener) {
        List<Purchase> owned;
        synchronized (a_2.class) {
            owned = new ArrayList<>(OWNED);
        }
        handler.post(() -> listener.onQueryPurchasesResponse(ready ? s_2.a : s_2.j, ready ? owned : new ArrayList<>()));
    }

    @Override
    public void a(d2.a_2 params, ConsumeResponseListener listener) {
        boolean found;
        synchronized (a_2.class) {
            found = OWNED.removeIf(p -> p.b().equals(params.a));
        }
        e_2 result = found ? s_2.a : new e_2(8); // item not owned
        handler.post(() -> listener.onConsumeResponse(result, params.a));
    }

    @Override
    public e_2 launchBillingFlow(Activity activity, c_2 productDetails) {
        // No purchase screen opens; the listener always gets code 1 and null purchases.
        handler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(new e_2(1), null));
        return s_2.a;
    }
}
