/*
 * Loads the user's subscription purchases and acknowledges purchase tokens through an RxBilling
 * client. Results go to one PurchaseListener, and each subscription is kept in a
 * CompositeDisposable that dispose cancels. initDisposables must run first, because disposables is
 * null until then.
 */
package org.valrimex.btautoconnect.billing;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.Purchase;
import com.gen.rxbilling.client.RxBilling;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PurchaseChecker {
    public interface PurchaseListener {

        void onPurchasesLoaded(List<Purchase> purchases);

        void onQueryError(Throwable throwable);

        void onSubscriptionError(Throwable throwable);

        void onSuccess();
    }

    private CompositeDisposable disposables;

    private final PurchaseListener listener;
    private final RxBilling billingClient;

    public PurchaseChecker(PurchaseListener listener, RxBilling billingClient) {
        this.listener = listener;
        this.billingClient = billingClient;
    }

    /**
     * Failure goes to onQueryError. No schedulers are set, so the callbacks arrive on the thread
     * that signals the acknowledge result.
     */
    public void acknowledgePurchase(String purchaseToken) {
        disposables.add(this.billingClient.acknowledge(
                AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build()
             )
            .subscribe(listener::onSuccess, listener::onQueryError)
        );
    }

    public void querySubscriptions() {
        // Runs on the io scheduler and delivers on the main thread; the list passed to
        // onPurchasesLoaded can be checked with ProHelper.hasPurchase.
        disposables.add(this.billingClient.getPurchases("subs")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(listener::onPurchasesLoaded, listener::onSubscriptionError)
        );
    }

    public void initDisposables() {
        disposables = new CompositeDisposable();
    }

    public void dispose() {
        this.disposables.dispose();
    }
}
