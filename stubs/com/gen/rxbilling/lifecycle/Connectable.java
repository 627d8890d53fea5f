// Stand-in for RxBilling (com.gen.rxbilling): something BillingConnectionManager can connect.
// The connection lasts while the returned Flowable is subscribed.
package com.gen.rxbilling.lifecycle;

import io.reactivex.Flowable;

public interface Connectable<T> {

    Flowable<T> connect();
}
