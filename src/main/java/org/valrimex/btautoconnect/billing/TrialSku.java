/*
 * Turns a (mode, index) pair into one of the yearly trial subscription SKUs and into analytics
 * event names for four paywall steps: open, click buy, successful buy and close. The constructor
 * stores both values and resolves the SKU once into the sku field. Each log method switches on the
 * same two final fields, passes the matching AnalyticsEvents constant to AnalyticsLogger.log and
 * returns that constant. Mode 1 picks the "_after" names and mode 0 the "_before" names, while
 * index 0 to 7 picks number 12 to 19, the same index plus 12 pattern throughout.
 */
package org.valrimex.btautoconnect.billing;

import org.valrimex.btautoconnect.analytics.AnalyticsEvents;
import org.valrimex.btautoconnect.analytics.AnalyticsLogger;

public class TrialSku {
    /**
     * Written only by resolveSku. It stays null when mode is neither 0 nor 1, because resolveSku
     * then matches no case; since mode and index are final, calling resolveSku again sets the same
     * value.
     */
    protected String sku;
    /**
     * Expected range is 0 to 7, naming trial 12 to 19 as index plus 12, so index 3 gives 15; with
     * mode 0 or 1, any other value gets a fallback SKU but no analytics event.
     */
    protected final int index;
    /**
     * Only 0 and 1 are handled; any other mode leaves sku null and makes every log method return
     * null without logging.
     */
    protected final int mode;

    /**
     * Neither argument is range-checked; out-of-range values are handled by the fallbacks in
     * resolveSku and the null returns of the log methods.
     */
    public TrialSku(int mode, int index) { // mode 1: "_after" SKUs, mode 0: "_before" SKUs
        this.index = index;
        this.mode = mode;

        // Runs in the constructor so that getSku already holds the resolved name when construction
        // returns.
        resolveSku();
    }

    /**
     * Returns null only for a mode other than 0 or 1.
     */
    public String getSku(){
        return sku;
    }

    /**
     * Example: mode 1 with index 4 gives "subscribe_year_trial_16_after"; mode 0 with index 9
     * falls to the default and gives "subscribe_year_trial"; mode 2 matches nothing, and sku keeps
     * its prior value.
     */
    public void resolveSku() {
        // The outer switch has no default, so an unknown mode skips both inner switches entirely.
        switch (this.mode){
            case 1:
                // After branch: index 0 to 7 maps straight to 12_after through 19_after.
                switch (index) {
                    case 0:
                        sku = "subscribe_year_trial_12_after";
                        break;
                    case 1:
                        sku = "subscribe_year_trial_13_after";
                        break;
                    case 2:
                        sku = "subscribe_year_trial_14_after";
                        break;
                    case 3:
                        sku = "subscribe_year_trial_15_after";
                        break;
                    case 4:
                        sku = "subscribe_year_trial_16_after";
                        break;
                    case 5:
                        sku = "subscribe_year_trial_17_after";
                        break;
                    case 6:
                        sku = "subscribe_year_trial_18_after";
                        break;
                    case 7:
                        sku = "subscribe_year_trial_19_after";
                        break;
                    // Any index outside 0 to 7, negative ones included, falls back to the first
                    // "_after" SKU, the same as index 0.
                    default:
                        sku = "subscribe_year_trial_12_after";
                        break;
                }
                // Needed so the mode 1 branch does not fall through into the mode 0 cases and
                // overwrite sku with a "_before" name.
                break;
            case 0:

                // Before branch: index 0 to 7 maps to 12_before through 19_before.
                switch (index) {
                    case 0:
                        sku = "subscribe_year_trial_12_before";
                        break;
                    case 1:
                        sku = "subscribe_year_trial_13_before";
                        break;
                    case 2:
                        sku = "subscribe_year_trial_14_before";
                        break;
                    case 3:
                        sku = "subscribe_year_trial_15_before";
                        break;
                    case 4:
                        sku = "subscribe_year_trial_16_before";
                        break;
                    case 5:
                        sku = "subscribe_year_trial_17_before";
                        break;
                    case 6:
                        sku = "subscribe_year_trial_18_before";
                        break;
                    case 7:
                        sku = "subscribe_year_trial_19_before";
                        break;
                    // Unlike the "_after" branch, an out-of-range index here falls back to the
                    // plain base SKU rather than the index 0 name.
                    default:
                        sku = "subscribe_year_trial";
                        break;
                }

                break;
        }
    }

    // Logs the event for the current mode and index and returns it (null if none matches)
    public String logClickBuyEvent() {
        // Stays null when mode or index matches no case, and in that case nothing is logged.
        String val = null;

        // Uses the same mode and index mapping as resolveSku, but neither inner switch has a
        // default, so mode 0 with index 9 resolves a SKU yet logs no click event.
        switch (this.mode){
            case 1:
                switch (index) {
                    case 0:
                        // Each case logs the constant first and then stores that same constant, so
                        // the returned name equals the logged one.
                        AnalyticsLogger.log(AnalyticsEvents.CLICK_BUY_12_AFTER);
                        val = AnalyticsEvents.CLICK_BUY_12_AFTER;
                        break;
                    case 1:
                        AnalyticsLogger.log(AnalyticsEvents.CLICK_BUY_13_AFTER);
                        val = AnalyticsEvents.CLICK_BUY_13_AFTER;
                        break;
                    case 2:
                        AnalyticsLogger.log(AnalyticsEvents.CLICK_BUY_14_AFTER);
                        val = AnalyticsEvents.CLICK_BUY_14_AFTER;
                        break;
                    case 3:
                        AnalyticsLogger.log(AnalyticsEvents.CLICK_BUY_15_AFTER);
                        val = AnalyticsEvents.CLICK_BUY_15_AFTER;
                        break;
                    case 4:
                        AnalyticsLogger.log(AnalyticsEvents.CLICK_BUY_16_AFTER);
                        val = AnalyticsEvents.CLICK_BUY_16_AFTER;
                        break;
                    case 5:
                        AnalyticsLogger.log(AnalyticsEvents.CLICK_BUY_17_AFTER);
                        val = AnalyticsEvents.CLICK_BUY_17_AFTER;
                        break;
                    case 6:
                        AnalyticsLogger.log(AnalyticsEvents.CLICK_BUY_18_AFTER);
                        val = AnalyticsEvents.CLICK_BUY_18_AFTER;
                        break;
                    case 7:
                        AnalyticsLogger.log(AnalyticsEvents.CLICK_BUY_19_AFTER);
                        val = AnalyticsEvents.CLICK_BUY_19_AFTER;
                        break;
                }
                // Without this break, mode 1 would fall through into the mode 0 switch, log a
                // second "_before" event and overwrite val.
                break;
            case 0:

                // Example: mode 0 with index 2 logs CLICK_BUY_14_BEFORE and returns it.
                switch (index) {
                    case 0:
                        AnalyticsLogger.log(AnalyticsEvents.CLICK_BUY_12_BEFORE);
                        val = AnalyticsEvents.CLICK_BUY_12_BEFORE;
                        break;
                    case 1:
                        AnalyticsLogger.log(AnalyticsEvents.CLICK_BUY_13_BEFORE);
                        val = AnalyticsEvents.CLICK_BUY_13_BEFORE;
                        break;
                    case 2:
                        AnalyticsLogger.log(AnalyticsEvents.CLICK_BUY_14_BEFORE);
                        val = AnalyticsEvents.CLICK_BUY_14_BEFORE;
                        break;
                    case 3:
                        AnalyticsLogger.log(AnalyticsEvents.CLICK_BUY_15_BEFORE);
                        val = AnalyticsEvents.CLICK_BUY_15_BEFORE;
                        break;
                    case 4:
                        AnalyticsLogger.log(AnalyticsEvents.CLICK_BUY_16_BEFORE);
                        val = AnalyticsEvents.CLICK_BUY_16_BEFORE;
                        break;
                    case 5:
                        AnalyticsLogger.log(AnalyticsEvents.CLICK_BUY_17_BEFORE);
                        val = AnalyticsEvents.CLICK_BUY_17_BEFORE;
                        break;
                    case 6:
                        AnalyticsLogger.log(AnalyticsEvents.CLICK_BUY_18_BEFORE);
                        val = AnalyticsEvents.CLICK_BUY_18_BEFORE;
                        break;
                    case 7:
                        AnalyticsLogger.log(AnalyticsEvents.CLICK_BUY_19_BEFORE);
                        val = AnalyticsEvents.CLICK_BUY_19_BEFORE;
                        break;
                }

                break;
        }

        // Each call logs again; nothing here stops a repeat call from recording the same click
        // twice.
        return val;
    }

    /**
     * Logs the close event for this mode and index and returns its name, or null when no case
     * matches. Example: mode 1 with index 7 logs and returns CLOSE_19_AFTER, while index 8 logs
     * nothing.
     */
    public String logCloseEvent() {
        String val = null;
        switch (this.mode){
            case 1:
                // Cases 0 to 7 name CLOSE_12 to CLOSE_19, the same index plus 12 pattern as the
                // SKUs, so an in-range close is recorded under the same number as the SKU from
                // getSku.
                switch (index) {
                    case 0:
                        AnalyticsLogger.log(AnalyticsEvents.CLOSE_12_AFTER);
                        val = AnalyticsEvents.CLOSE_12_AFTER;
                        break;
                    case 1:
                        AnalyticsLogger.log(AnalyticsEvents.CLOSE_13_AFTER);
                        val = AnalyticsEvents.CLOSE_13_AFTER;
                        break;
                    case 2:
                        AnalyticsLogger.log(AnalyticsEvents.CLOSE_14_AFTER);
                        val = AnalyticsEvents.CLOSE_14_AFTER;
                        break;
                    case 3:
                        AnalyticsLogger.log(AnalyticsEvents.CLOSE_15_AFTER);
                        val = AnalyticsEvents.CLOSE_15_AFTER;
                        break;
                    case 4:
                        AnalyticsLogger.log(AnalyticsEvents.CLOSE_16_AFTER);
                        val = AnalyticsEvents.CLOSE_16_AFTER;
                        break;
                    case 5:
                        AnalyticsLogger.log(AnalyticsEvents.CLOSE_17_AFTER);
                        val = AnalyticsEvents.CLOSE_17_AFTER;
                        break;
                    case 6:
                        AnalyticsLogger.log(AnalyticsEvents.CLOSE_18_AFTER);
                        val = AnalyticsEvents.CLOSE_18_AFTER;
                        break;
                    case 7:
                        AnalyticsLogger.log(AnalyticsEvents.CLOSE_19_AFTER);
                        val = AnalyticsEvents.CLOSE_19_AFTER;
                        break;
                }
                // Keeps the mode 1 branch from falling into the mode 0 cases, which would log a
                // second close event.
                break;
            case 0:

                // Mode 0 mirrors the branch above with the "_before" constants; out-of-range
                // indexes log nothing, unlike resolveSku, which falls back to the base SKU.
                switch (index) {
                    case 0:
                        AnalyticsLogger.log(AnalyticsEvents.CLOSE_12_BEFORE);
                        val = AnalyticsEvents.CLOSE_12_BEFORE;
                        break;
                    case 1:
                        AnalyticsLogger.log(AnalyticsEvents.CLOSE_13_BEFORE);
                        val = AnalyticsEvents.CLOSE_13_BEFORE;
                        break;
                    case 2:
                        AnalyticsLogger.log(AnalyticsEvents.CLOSE_14_BEFORE);
                        val = AnalyticsEvents.CLOSE_14_BEFORE;
                        break;
                    case 3:
                        AnalyticsLogger.log(AnalyticsEvents.CLOSE_15_BEFORE);
                        val = AnalyticsEvents.CLOSE_15_BEFORE;
                        break;
                    case 4:
                        AnalyticsLogger.log(AnalyticsEvents.CLOSE_16_BEFORE);
                        val = AnalyticsEvents.CLOSE_16_BEFORE;
                        break;
                    case 5:
                        AnalyticsLogger.log(AnalyticsEvents.CLOSE_17_BEFORE);
                        val = AnalyticsEvents.CLOSE_17_BEFORE;
                        break;
                    case 6:
                        AnalyticsLogger.log(AnalyticsEvents.CLOSE_18_BEFORE);
                        val = AnalyticsEvents.CLOSE_18_BEFORE;
                        break;
                    case 7:
                        AnalyticsLogger.log(AnalyticsEvents.CLOSE_19_BEFORE);
                        val = AnalyticsEvents.CLOSE_19_BEFORE;
                        break;
                }

                break;
        }

        return val;
    }

    /**
     * Logs the open event for this mode and index and returns its name, or null when no case
     * matches. Example: mode 0 with index 0 logs OPEN_12_BEFORE.
     */
    public String logOpenEvent() {
        String val = null;
        // The outer switch has no default, so a mode other than 0 or 1 returns null without
        // logging.
        switch (this.mode){
            case 1:
                // After branch: index 0 to 7 gives OPEN_12_AFTER through OPEN_19_AFTER.
                switch (index) {
                    case 0:
                        AnalyticsLogger.log(AnalyticsEvents.OPEN_12_AFTER);
                        val = AnalyticsEvents.OPEN_12_AFTER;
                        break;
                    case 1:
                        AnalyticsLogger.log(AnalyticsEvents.OPEN_13_AFTER);
                        val = AnalyticsEvents.OPEN_13_AFTER;
                        break;
                    case 2:
                        AnalyticsLogger.log(AnalyticsEvents.OPEN_14_AFTER);
                        val = AnalyticsEvents.OPEN_14_AFTER;
                        break;
                    case 3:
                        AnalyticsLogger.log(AnalyticsEvents.OPEN_15_AFTER);
                        val = AnalyticsEvents.OPEN_15_AFTER;
                        break;
                    case 4:
                        AnalyticsLogger.log(AnalyticsEvents.OPEN_16_AFTER);
                        val = AnalyticsEvents.OPEN_16_AFTER;
                        break;
                    case 5:
                        AnalyticsLogger.log(AnalyticsEvents.OPEN_17_AFTER);
                        val = AnalyticsEvents.OPEN_17_AFTER;
                        break;
                    case 6:
                        AnalyticsLogger.log(AnalyticsEvents.OPEN_18_AFTER);
                        val = AnalyticsEvents.OPEN_18_AFTER;
                        break;
                    case 7:
                        AnalyticsLogger.log(AnalyticsEvents.OPEN_19_AFTER);
                        val = AnalyticsEvents.OPEN_19_AFTER;
                        break;
                }
                // Ends the mode 1 branch; removing it would also run the mode 0 switch and log an
                // extra "_before" open event.
                break;
            case 0:

                // Before branch, with the same mapping using the "_before" constants.
                switch (index) {
                    case 0:
                        AnalyticsLogger.log(AnalyticsEvents.OPEN_12_BEFORE);
                        val = AnalyticsEvents.OPEN_12_BEFORE;
                        break;
                    case 1:
                        AnalyticsLogger.log(AnalyticsEvents.OPEN_13_BEFORE);
                        val = AnalyticsEvents.OPEN_13_BEFORE;
                        break;
                    case 2:
                        AnalyticsLogger.log(AnalyticsEvents.OPEN_14_BEFORE);
                        val = AnalyticsEvents.OPEN_14_BEFORE;
                        break;
                    case 3:
                        AnalyticsLogger.log(AnalyticsEvents.OPEN_15_BEFORE);
                        val = AnalyticsEvents.OPEN_15_BEFORE;
                        break;
                    case 4:
                        AnalyticsLogger.log(AnalyticsEvents.OPEN_16_BEFORE);
                        val = AnalyticsEvents.OPEN_16_BEFORE;
                        break;
                    case 5:
                        AnalyticsLogger.log(AnalyticsEvents.OPEN_17_BEFORE);
                        val = AnalyticsEvents.OPEN_17_BEFORE;
                        break;
                    case 6:
                        AnalyticsLogger.log(AnalyticsEvents.OPEN_18_BEFORE);
                        val = AnalyticsEvents.OPEN_18_BEFORE;
                        break;
                    case 7:
                        AnalyticsLogger.log(AnalyticsEvents.OPEN_19_BEFORE);
                        val = AnalyticsEvents.OPEN_19_BEFORE;
                        break;
                }

                break;
        }

        // A null result means no event was sent.
        return val;
    }

    /**
     * Logs the successful purchase event for this mode and index and returns its name, or null
     * when no case matches. Example: mode 1 with index 5 logs and returns SUCCESS_BUY_17_AFTER.
     */
    public String logSuccessBuyEvent() {
        String val = null;
        // Same structure as the other three log methods; an in-range (mode, index) pair names the
        // same number and suffix in all four of them and in the SKU.
        switch (this.mode){
            case 1:
                // Index 0 to 7 gives SUCCESS_BUY_12_AFTER through SUCCESS_BUY_19_AFTER; other
                // indexes log nothing.
                switch (index) {
                    case 0:
                        AnalyticsLogger.log(AnalyticsEvents.SUCCESS_BUY_12_AFTER);
                        val = AnalyticsEvents.SUCCESS_BUY_12_AFTER;
                        break;
                    case 1:
                        AnalyticsLogger.log(AnalyticsEvents.SUCCESS_BUY_13_AFTER);
                        val = AnalyticsEvents.SUCCESS_BUY_13_AFTER;
                        break;
                    case 2:
                        AnalyticsLogger.log(AnalyticsEvents.SUCCESS_BUY_14_AFTER);
                        val = AnalyticsEvents.SUCCESS_BUY_14_AFTER;
                        break;
                    case 3:
                        AnalyticsLogger.log(AnalyticsEvents.SUCCESS_BUY_15_AFTER);
                        val = AnalyticsEvents.SUCCESS_BUY_15_AFTER;
                        break;
                    case 4:
                        AnalyticsLogger.log(AnalyticsEvents.SUCCESS_BUY_16_AFTER);
                        val = AnalyticsEvents.SUCCESS_BUY_16_AFTER;
                        break;
                    case 5:
                        AnalyticsLogger.log(AnalyticsEvents.SUCCESS_BUY_17_AFTER);
                        val = AnalyticsEvents.SUCCESS_BUY_17_AFTER;
                        break;
                    case 6:
                        AnalyticsLogger.log(AnalyticsEvents.SUCCESS_BUY_18_AFTER);
                        val = AnalyticsEvents.SUCCESS_BUY_18_AFTER;
                        break;
                    case 7:
                        AnalyticsLogger.log(AnalyticsEvents.SUCCESS_BUY_19_AFTER);
                        val = AnalyticsEvents.SUCCESS_BUY_19_AFTER;
                        break;
                }
                // Stops mode 1 from falling through into the mode 0 cases and logging a second
                // success event.
                break;
            case 0:

                // Before branch: index 0 to 7 gives SUCCESS_BUY_12_BEFORE through
                // SUCCESS_BUY_19_BEFORE.
                switch (index) {
                    case 0:
                        AnalyticsLogger.log(AnalyticsEvents.SUCCESS_BUY_12_BEFORE);
                        val = AnalyticsEvents.SUCCESS_BUY_12_BEFORE;
                        break;
                    case 1:
                        AnalyticsLogger.log(AnalyticsEvents.SUCCESS_BUY_13_BEFORE);
                        val = AnalyticsEvents.SUCCESS_BUY_13_BEFORE;
                        break;
                    case 2:
                        AnalyticsLogger.log(AnalyticsEvents.SUCCESS_BUY_14_BEFORE);
                        val = AnalyticsEvents.SUCCESS_BUY_14_BEFORE;
                        break;
                    case 3:
                        AnalyticsLogger.log(AnalyticsEvents.SUCCESS_BUY_15_BEFORE);
                        val = AnalyticsEvents.SUCCESS_BUY_15_BEFORE;
                        break;
                    case 4:
                        AnalyticsLogger.log(AnalyticsEvents.SUCCESS_BUY_16_BEFORE);
                        val = AnalyticsEvents.SUCCESS_BUY_16_BEFORE;
                        break;
                    case 5:
                        AnalyticsLogger.log(AnalyticsEvents.SUCCESS_BUY_17_BEFORE);
                        val = AnalyticsEvents.SUCCESS_BUY_17_BEFORE;
                        break;
                    case 6:
                        AnalyticsLogger.log(AnalyticsEvents.SUCCESS_BUY_18_BEFORE);
                        val = AnalyticsEvents.SUCCESS_BUY_18_BEFORE;
                        break;
                    case 7:
                        AnalyticsLogger.log(AnalyticsEvents.SUCCESS_BUY_19_BEFORE);
                        val = AnalyticsEvents.SUCCESS_BUY_19_BEFORE;
                        break;
                }

                break;
        }

        // Null here means the pair matched no case and nothing was logged, for example mode 0 with
        // index 8.
        return val;
    }


}
