package org.valrimex.btautoconnect.billing;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.i_2;

import d.f.a.a.b_2;

import java.util.List;

/**
 * Loads SKU details and starts purchases through billingClient, sending results to the listener.
 * initDisposables must be called before any other method that uses disposables.
 */
public class BillingFlow {
    public interface BillingFlowListener {

        void onPurchaseFlowStarted();

        void onPurchaseResult(d.f.a.a.a update);

        void onPurchaseError(Throwable throwable);

        void onSkuDetailsLoaded(List<SkuDetails> detailsList);

        void onQueryError(Throwable throwable);

        void onError(Throwable throwable);

        void onSuccess();

    }

    private e.b.t.a disposables;

    private final BillingFlowListener listener;
    private final b_2 billingClient;

    public BillingFlow(BillingFlowListener listener, b_2 billingClient) {
        this.listener = listener;
        this.billingClient = billingClient;
    }

    /**
     * Identical to PurchaseChecker.queryPurchase. Completion goes to onSuccess and failure to
     * onQueryError.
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
     * A null details does nothing, with no callback at all. Otherwise the listener hears
     * onPurchaseFlowStarted or onError. The purchase result itself is not reported here.
     */
    public void launchBillingFlow(SkuDetails details, FragmentActivity fragmentActivity) {
        if (details == null) return;

        disposables.b(this.billingClient.d(
                fragmentActivity,
                f_2.e()
                    .b(details)
                    .a()
                )
            .h(e.b.z.a.a())
            .e(e.b.s.b.a.a())
            .f(listener::onPurchaseFlowStarted, listener::onError)
        );
    }


    public BillingFlowListener getListener() {
        return listener;
    }

    /**
     * Gives callers the same container, so anything they add to it is also ended by dispose(). The
     * value is null before initDisposables.
     */
    public e.b.t.a getDisposables() {
        return disposables;
    }

    /**
     * Details are always asked for as "subs". Only subscription SKUs such as those in
     * ProHelper.trialSkus give details. Failures go to onError, not onQueryError.
     */
    public void querySkuDetails(List<String> skus) {
        disposables.b(billingClient.b(
            i_2.c()
                .b(skus)
                .c("subs")
                .a())
            .k(e.b.z.a.a())
            .h(e.b.s.b.a.a())
            .i(listener::onSkuDetailsLoaded, listener::onError));
    }

    public void initDisposables() {
        disposables = new e.b.t.a();
    }

    /**
     * Throws if initDisposables was never called.
     */
    public void dispose() {
        this.disposables.dispose();
    }
}
