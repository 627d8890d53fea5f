/*
 * Wraps an RxBilling client to run three Play Billing requests for a screen: loading subscription
 * SKU details, opening the purchase dialog for one SKU, and acknowledging a purchase token. Each
 * request's subscription is added to one CompositeDisposable, and its outcome goes to the single
 * BillingFlowListener. initDisposables must run before any request, and dispose cancels every
 * request still pending.
 */
package org.valrimex.btautoconnect.billing;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetailsParams;
import com.gen.rxbilling.client.PurchasesUpdate;
import com.gen.rxbilling.client.RxBilling;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BillingFlow {
    public interface BillingFlowListener {

        void onPurchaseFlowStarted();

        void onPurchaseResult(PurchasesUpdate update);

        void onPurchaseError(Throwable throwable);

        void onSkuDetailsLoaded(List<SkuDetails> detailsList);

        void onSkuQueryError(Throwable throwable);

        void onError(Throwable throwable);

        void onSuccess();

    }

    /**
     * Null until initDisposables runs, so a request made before then throws NullPointerException.
     * Once this is disposed, RxJava's CompositeDisposable disposes anything added later, so
     * initDisposables must be called again before new requests can work.
     */
    private CompositeDisposable disposables;

    private final BillingFlowListener listener;
    private final RxBilling billingClient;

    public BillingFlow(BillingFlowListener listener, RxBilling billingClient) {
        this.listener = listener;
        this.billingClient = billingClient;
    }

    /**
     * Identical to PurchaseChecker.acknowledgePurchase. Completion goes to onSuccess and failure to
     * onSkuQueryError.
     */
    public void acknowledgePurchase(String purchaseToken) {
        // Unlike the other two requests, this sets no subscribeOn or observeOn, so the callbacks
        // run on whatever thread signals the acknowledge result.
        disposables.add(this.billingClient.acknowledge(
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build()
                )
                .subscribe(listener::onSuccess, listener::onSkuQueryError)
        );
    }


    /**
     * A null details returns at once and calls no listener method. Success only reports that the
     * flow launched, via onPurchaseFlowStarted; this class never calls onPurchaseResult or
     * onPurchaseError.
     */
    public void launchBillingFlow(SkuDetails details, FragmentActivity fragmentActivity) {
        if (details == null) return;

        disposables.add(this.billingClient.launchFlow(
                fragmentActivity,
                BillingFlowParams.newBuilder()
                    .setSkuDetails(details)
                    .build()
                )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(listener::onPurchaseFlowStarted, listener::onError)
        );
    }


    public BillingFlowListener getListener() {
        return listener;
    }

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    /**
     * Details are always asked for as "subs". Only subscription SKUs such as those in
     * ProHelper.trialSkus give details. Failures go to onError, not onSkuQueryError.
     */
    public void querySkuDetails(List<String> skus) {
        disposables.add(billingClient.getSkuDetails(
            SkuDetailsParams.newBuilder()
                .setSkusList(skus)
                .setType("subs")
                .build())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(listener::onSkuDetailsLoaded, listener::onError));
    }

    /**
     * Replaces the field with a fresh container; this call does not dispose the subscriptions held
     * by the old one.
     */
    public void initDisposables() {
        disposables = new CompositeDisposable();
    }

    public void dispose() {
        this.disposables.dispose();
    }
}
