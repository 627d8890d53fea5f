/*
 * Static helpers for pro status and the trial paywall. It holds the list of yearly trial SKUs,
 * checks a SKU against loaded purchases, and derives a pro flag from stored purchase flags. It
 * also starts the pro and trial screens; the trial launchers share App.selectedIndex and pass it
 * with the caller's openType as intent extras.
 */
package org.valrimex.btautoconnect.billing;

import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.pro.ProActivity;
import org.valrimex.btautoconnect.pro.TrialActivity11;
import org.valrimex.btautoconnect.pro.TrialActivity5;

public class ProHelper {
    /**
     * Public, static and mutable, filled by an anonymous ArrayList subclass initializer with 28
     * entries: the base name, trial_1 to trial_11, then trial_12 to trial_19 in "_before" and then
     * "_after" form. Every SKU that TrialSku.resolveSku can give is in this list.
     */
    public static List<String> trialSkus = new ArrayList<String>() {{
        add("subscribe_year_trial");
        add("subscribe_year_trial_1");
        add("subscribe_year_trial_2");
        add("subscribe_year_trial_3");
        add("subscribe_year_trial_4");
        add("subscribe_year_trial_5");
        add("subscribe_year_trial_6");
        add("subscribe_year_trial_7");
        add("subscribe_year_trial_8");
        add("subscribe_year_trial_9");
        add("subscribe_year_trial_10");
        add("subscribe_year_trial_11");
        add("subscribe_year_trial_12_before");
        add("subscribe_year_trial_13_before");
        add("subscribe_year_trial_14_before");
        add("subscribe_year_trial_15_before");
        add("subscribe_year_trial_16_before");
        add("subscribe_year_trial_17_before");
        add("subscribe_year_trial_18_before");
        add("subscribe_year_trial_19_before");
        add("subscribe_year_trial_12_after");
        add("subscribe_year_trial_13_after");
        add("subscribe_year_trial_14_after");
        add("subscribe_year_trial_15_after");
        add("subscribe_year_trial_16_after");
        add("subscribe_year_trial_17_after");
        add("subscribe_year_trial_18_after");
        add("subscribe_year_trial_19_after");
    }};

    /**
     * Returns true if any purchase's getSkus().get(0) matches sku, ignoring case. An empty list gives
     * false. A null sku or a null list throws.
     */
    public static boolean hasPurchase(String sku, List<Purchase> purchases) {
        // Only the first SKU of each purchase is compared, and a purchase whose SKU list is empty
        // makes get(0) throw IndexOutOfBoundsException.
        for (Purchase purchase : purchases) {
            if (sku.equalsIgnoreCase(purchase.getSkus().get(0))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isProUser() {
        // Short-circuits on the first true flag, so the later preference getters are not read once
        // one is set.
        return App.getPreferences().getStartBuy()
            || App.getPreferences().getBasicBuy()
            || App.getPreferences().getSuperTrialBuy()
            || App.getPreferences().getSuperBuy()
            || App.getPreferences().getOfferBuy()
            || App.getPreferences().getOneTime();
    }

    public static void startProActivity(Context context) {
        context.startActivity(new Intent(context, ProActivity.class));
    }

    public static void openTrialActivity11(Context context, int openType) {
        // -1 is written back as 0 into the shared App.selectedIndex, so later readers also see 0
        // rather than -1.
        if (App.selectedIndex == -1) App.selectedIndex = 0;
        int curr = App.selectedIndex;

        Intent in;
        if (openType == 1) {
            in = new Intent(context, TrialActivity11.class);
        } else {
            in = new Intent(context, TrialActivity11.class);
        }

        // Both branches target TrialActivity11; these two extras carry openType and the index for
        // the activity to read.
        in.putExtra("TRIAL_AB_OPEN_TYPE", openType);
        in.putExtra("TRIAL_AB_INDEX", curr);
        context.startActivity(in);
    }

    public static void openTrialActivity5(Context context, int openType) {
        // Same reset and the same two extras as openTrialActivity11, with TrialActivity5 as the
        // target.
        if (App.selectedIndex == -1) App.selectedIndex = 0;
        int curr = App.selectedIndex;

        Intent in;
        if (openType == 0) {
            in = new Intent(context, TrialActivity5.class);
        } else {
            in = new Intent(context, TrialActivity5.class);
        }

        in.putExtra("TRIAL_AB_OPEN_TYPE", openType);
        in.putExtra("TRIAL_AB_INDEX", curr);
        context.startActivity(in);
    }
}
