// Stand-in for RxBilling (com.gen.rxbilling): makes the connection to the store's billing
// client. There is no store here, so the connection never yields a BillingClient; it only stays
// open until it is disposed.
package com.gen.rxbilling.connection;

import android.content.Context;

import com.android.billingclient.api.BillingClient;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

public class BillingClientFactory {

    private final FlowableTransformer<BillingClient, BillingClient> transformer;

    public BillingClientFactory(Context context,
                                FlowableTransformer<BillingClient, BillingClient> transformer) {
        this.transformer = transformer;
    }

    public Flowable<BillingClient> createBillingFlowable() {
        return Flowable.<BillingClient>never().compose(transformer);
    }
}
