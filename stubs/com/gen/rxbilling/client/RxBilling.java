// Stand-in for RxBilling (com.gen.rxbilling): Play Billing calls as RxJava 2 streams. See
// RxBillingImpl for what each call answers here.
package com.gen.rxbilling.client;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.gen.rxbilling.lifecycle.Connectable;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

public interface RxBilling extends Connectable<BillingClient> {

    Single<List<SkuDetails>> getSkuDetails(SkuDetailsParams params);

    Flowable<PurchasesUpdate> observeUpdates();

    Completable launchFlow(Activity activity, BillingFlowParams params);

    Single<List<Purchase>> getPurchases(String skuType);

    Completable acknowledge(AcknowledgePurchaseParams params);
}
