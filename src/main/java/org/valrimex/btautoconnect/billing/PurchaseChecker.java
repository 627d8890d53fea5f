package org.valrimex.btautoconnect.billing;

import com.android.billingclient.api.Purchase;

import d.f.a.a.b_2;

import java.util.List;

/**
 * Runs purchase queries through billingClient and reports every outcome to the listener.
 * initDisposables must run before any query, since disposables starts as null.
 */
public class PurchaseChecker {
    public interface PurchaseListener {

        void onPurchasesLoaded(List<Purchase> purchases);

        void onQueryError(Throwable throwable);

        void onSubscriptionError(Throwable throwable);

        void onSuccess();
    }

    private e.b.t.a disposables;

    private final PurchaseListener listener;
    private final b_2 billingClient;

    public PurchaseChecker(PurchaseListener listener, b_2 billingClient) {
        this.listener = listener;
        this.billingClient = billingClient;
    }

    /**
     * Adds the subscription to disposables, so dispose() ends it. Success and failure go to
     * listener.onSuccess and listener.onQueryError.
     */
    public void queryPurchase(String type) {
        disposables.b(this.billingClient.f(
                com.android.billingclient.api.a.b()
                    .b(type)
                    .a()
             )
            .f(listener::onSuccess, listener::onQueryError)
        );
    }

    /**
     * Queries the "subs" type. Results come to onPurchasesLoaded and failures to
     * onSubscriptionError.
     */
    public void querySubscriptions() {
        disposables.b(this.billingClient.e("subs")
            .k(e.b.z.a.a())
            .h(e.b.s.b.a.a())
            .i(listener::onPurchasesLoaded, listener::onSubscriptionError)
        );
    }

    public void initDisposables() {
        disposables = new e.b.t.a();
    }

    /**
     * Throws if initDisposables was never called. Call initDisposables again before reuse.
     */
    public void dispose() {
        this.disposables.dispose();
    }
}
