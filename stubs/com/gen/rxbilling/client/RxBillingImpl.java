// Stand-in for RxBilling (com.gen.rxbilling): there is no store here. SKU details come from the
// catalogue file com/gen/rxbilling/sku_catalogue.txt (one line per SKU: sku, price in micros,
// currency) so the paywalls show prices; there are never any purchases; launchFlow fails
// because billing is unavailable; acknowledge completes. Nothing answers paid.
package com.gen.rxbilling.client;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.gen.rxbilling.connection.BillingClientFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

public class RxBillingImpl implements RxBilling {

    private static final String TAG = "RxBilling";
    private static final String CATALOGUE = "/com/gen/rxbilling/sku_catalogue.txt";

    private static Map<String, Price> catalogue;

    private final BillingClientFactory factory;

    public RxBillingImpl(BillingClientFactory factory) {
        this.factory = factory;
    }

    @Override
    public Flowable<BillingClient> connect() {
        return factory.createBillingFlowable();
    }

    @Override
    public Single<List<SkuDetails>> getSkuDetails(final SkuDetailsParams params) {
        return Single.fromCallable(() -> {
            List<SkuDetails> found = new ArrayList<>();
            // Only subscription SKUs are answered here: an in-app SKU type or a null SKU list
            // gives an empty list, whereas the real library asks the store for SKU details of
            // either type.
            if (!BillingClient.SkuType.SUBS.equals(params.getSkuType())
                    || params.getSkusList() == null) {
                return found;
            }
            Map<String, Price> known = loadCatalogue();
            for (String sku : params.getSkusList()) {
                Price price = known.get(sku);
                if (price != null) {
                    found.add(toSkuDetails(sku, price));
                }
            }
            return found;
        });
    }

    @Override
    public Flowable<PurchasesUpdate> observeUpdates() {
        // This stream never emits and never completes, unlike the real library, which emits each
        // purchase change the store reports while connected.
        return Flowable.never();
    }

    @Override
    public Completable launchFlow(Activity activity, BillingFlowParams params) {
        return Completable.error(
                new IllegalStateException("Billing is unavailable: there is no store here"));
    }

    @Override
    public Single<List<Purchase>> getPurchases(String skuType) {
        return Single.just(Collections.<Purchase>emptyList());
    }

    @Override
    public Completable acknowledge(AcknowledgePurchaseParams params) {
        // This completes without contacting any store, while the real library sends the
        // acknowledgement through the billing client and fails when the store answers with an
        // error.
        return Completable.complete();
    }

    private static SkuDetails toSkuDetails(String sku, Price price) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("productId", sku);
        json.put("type", BillingClient.SkuType.SUBS);
        json.put("price_amount_micros", price.micros);
        json.put("price_currency_code", price.currency);
        return new SkuDetails(json.toString());
    }

    /** Reads the catalogue once; a missing or unreadable file gives an empty one. */
    private static synchronized Map<String, Price> loadCatalogue() {
        if (catalogue != null) {
            return catalogue;
        }
        Map<String, Price> entries = new LinkedHashMap<>();
        InputStream in = RxBillingImpl.class.getResourceAsStream(CATALOGUE);
        if (in == null) {
            Log.w(TAG, "No SKU catalogue at " + CATALOGUE);
        } else {
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] parts = line.split("\\s*,\\s*");
                    entries.put(parts[0], new Price(Long.parseLong(parts[1]), parts[2]));
                }
            } catch (IOException e) {
                Log.w(TAG, "Cannot read the SKU catalogue", e);
            }
        }
        catalogue = entries;
        return catalogue;
    }

    private static final class Price {

        final long micros;
        final String currency;

        Price(long micros, String currency) {
            this.micros = micros;
            this.currency = currency;
        }
    }
}
