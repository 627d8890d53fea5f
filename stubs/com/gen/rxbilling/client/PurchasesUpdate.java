// Stand-in for RxBilling (com.gen.rxbilling): one report of purchases from the store. None is
// ever made here, as nothing can be bought.
package com.gen.rxbilling.client;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesUpdate {

    List<Purchase> getPurchases();
}
