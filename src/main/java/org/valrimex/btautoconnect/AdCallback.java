/*
 * Callback that AdManager runs when an interstitial fails to load.
 */
package org.valrimex.btautoconnect;

public interface AdCallback {
    void onComplete();
}
