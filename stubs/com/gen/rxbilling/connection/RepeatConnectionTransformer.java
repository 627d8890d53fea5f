// Stand-in for RxBilling (com.gen.rxbilling): meant to reconnect a dropped billing connection.
// No store connection is ever made here, so it passes the stream through unchanged.
package com.gen.rxbilling.connection;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

public class RepeatConnectionTransformer<T> implements FlowableTransformer<T, T> {

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        return upstream;
    }
}
