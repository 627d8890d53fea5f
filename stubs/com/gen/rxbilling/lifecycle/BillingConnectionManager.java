// Stand-in for RxBilling (com.gen.rxbilling): ties a billing connection to a lifecycle. It
// connects on ON_START and disconnects on ON_STOP.
package com.gen.rxbilling.lifecycle;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.disposables.Disposable;

public class BillingConnectionManager<T> implements LifecycleObserver {

    private final Connectable<T> connectable;
    private Disposable connection;

    public BillingConnectionManager(Connectable<T> connectable) {
        this.connectable = connectable;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void connect() {
        if (connection != null) {
            return;
        }
        connection = connectable.connect().subscribe(
                client -> { },
                error -> Log.w("BillingConnection", "Billing connection failed", error));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void disconnect() {
        if (connection != null) {
            connection.dispose();
            connection = null;
        }
    }
}
