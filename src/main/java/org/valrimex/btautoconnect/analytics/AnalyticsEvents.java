/*
 * Holds the analytics event names as public static strings, one for each combination of action,
 * number and suffix. Every value follows the pattern
 * trial_offer_screen_<action>_<number>_<before|after>. The action is open, close, clickbuy or
 * success_buy, and numbers run from 12 to 19 for both suffixes, giving 64 names. The fields are
 * not final, so they are not compile-time constants: code reads the current value at run time
 * instead of having the string inlined.
 */
package org.valrimex.btautoconnect.analytics;

public class AnalyticsEvents {


    /**
     * Each block of four covers one number and suffix in the same order: open, close, click to
     * buy, successful buy. The constant name mirrors its string, so OPEN_18_BEFORE holds the open
     * event for 18 with the before suffix.
     */
    public static String OPEN_18_BEFORE = "trial_offer_screen_open_18_before";
    public static String CLOSE_18_BEFORE = "trial_offer_screen_close_18_before";
    /**
     * The click event string spells clickbuy with no underscore, while the success event uses
     * success_buy; anything matching these names elsewhere must copy that spelling exactly.
     */
    public static String CLICK_BUY_18_BEFORE = "trial_offer_screen_clickbuy_18_before";
    public static String SUCCESS_BUY_18_BEFORE = "trial_offer_screen_success_buy_18_before";


    public static String OPEN_19_BEFORE = "trial_offer_screen_open_19_before";
    public static String CLOSE_19_BEFORE = "trial_offer_screen_close_19_before";
    public static String CLICK_BUY_19_BEFORE = "trial_offer_screen_clickbuy_19_before";
    public static String SUCCESS_BUY_19_BEFORE = "trial_offer_screen_success_buy_19_before";


    /**
     * The after blocks for 12 through 16 sit together here; those for 17 to 19 appear further
     * down, paired with before blocks.
     */
    public static String OPEN_12_AFTER = "trial_offer_screen_open_12_after";
    public static String CLOSE_12_AFTER = "trial_offer_screen_close_12_after";
    public static String CLICK_BUY_12_AFTER = "trial_offer_screen_clickbuy_12_after";
    public static String SUCCESS_BUY_12_AFTER = "trial_offer_screen_success_buy_12_after";


    public static String OPEN_13_AFTER = "trial_offer_screen_open_13_after";
    public static String CLOSE_13_AFTER = "trial_offer_screen_close_13_after";
    public static String CLICK_BUY_13_AFTER = "trial_offer_screen_clickbuy_13_after";
    public static String SUCCESS_BUY_13_AFTER = "trial_offer_screen_success_buy_13_after";

    public static String OPEN_14_AFTER = "trial_offer_screen_open_14_after";
    public static String CLOSE_14_AFTER = "trial_offer_screen_close_14_after";
    public static String CLICK_BUY_14_AFTER = "trial_offer_screen_clickbuy_14_after";
    public static String SUCCESS_BUY_14_AFTER = "trial_offer_screen_success_buy_14_after";


    public static String OPEN_15_AFTER = "trial_offer_screen_open_15_after";
    public static String CLOSE_15_AFTER = "trial_offer_screen_close_15_after";
    public static String CLICK_BUY_15_AFTER = "trial_offer_screen_clickbuy_15_after";
    public static String SUCCESS_BUY_15_AFTER = "trial_offer_screen_success_buy_15_after";


    public static String OPEN_16_AFTER = "trial_offer_screen_open_16_after";
    public static String CLOSE_16_AFTER = "trial_offer_screen_close_16_after";
    public static String CLICK_BUY_16_AFTER = "trial_offer_screen_clickbuy_16_after";
    public static String SUCCESS_BUY_16_AFTER = "trial_offer_screen_success_buy_16_after";






    /**
     * From here the layout changes: the 12 before and 17 after sets are interleaved by action, so
     * the OPEN pair comes first, then the CLOSE, CLICK_BUY and SUCCESS_BUY pairs. The 13/18 and
     * 14/19 sets below follow the same layout.
     */
    public static String OPEN_12_BEFORE = "trial_offer_screen_open_12_before";
    public static String OPEN_17_AFTER = "trial_offer_screen_open_17_after";



    public static String CLOSE_12_BEFORE = "trial_offer_screen_close_12_before";
    public static String CLOSE_17_AFTER = "trial_offer_screen_close_17_after";



    public static String CLICK_BUY_12_BEFORE = "trial_offer_screen_clickbuy_12_before";
    public static String CLICK_BUY_17_AFTER = "trial_offer_screen_clickbuy_17_after";



    public static String SUCCESS_BUY_12_BEFORE = "trial_offer_screen_success_buy_12_before";
    public static String SUCCESS_BUY_17_AFTER = "trial_offer_screen_success_buy_17_after";



    public static String OPEN_13_BEFORE = "trial_offer_screen_open_13_before";
    public static String OPEN_18_AFTER = "trial_offer_screen_open_18_after";




    public static String CLOSE_13_BEFORE = "trial_offer_screen_close_13_before";
    public static String CLOSE_18_AFTER = "trial_offer_screen_close_18_after";



    public static String CLICK_BUY_13_BEFORE = "trial_offer_screen_clickbuy_13_before";
    public static String CLICK_BUY_18_AFTER = "trial_offer_screen_clickbuy_18_after";



    public static String SUCCESS_BUY_13_BEFORE = "trial_offer_screen_success_buy_13_before";
    public static String SUCCESS_BUY_18_AFTER = "trial_offer_screen_success_buy_18_after";



    public static String OPEN_14_BEFORE = "trial_offer_screen_open_14_before";
    public static String OPEN_19_AFTER = "trial_offer_screen_open_19_after";



    public static String CLOSE_14_BEFORE = "trial_offer_screen_close_14_before";
    public static String CLOSE_19_AFTER = "trial_offer_screen_close_19_after";



    public static String CLICK_BUY_14_BEFORE = "trial_offer_screen_clickbuy_14_before";
    public static String CLICK_BUY_19_AFTER = "trial_offer_screen_clickbuy_19_after";




    public static String SUCCESS_BUY_14_BEFORE = "trial_offer_screen_success_buy_14_before";
    public static String SUCCESS_BUY_19_AFTER = "trial_offer_screen_success_buy_19_after";



    /**
     * The last three before sets, 15 to 17, return to one contiguous block of four each; with them
     * every number from 12 to 19 has all four actions under both suffixes.
     */
    public static String OPEN_15_BEFORE = "trial_offer_screen_open_15_before";
    public static String CLOSE_15_BEFORE = "trial_offer_screen_close_15_before";
    public static String CLICK_BUY_15_BEFORE = "trial_offer_screen_clickbuy_15_before";
    public static String SUCCESS_BUY_15_BEFORE = "trial_offer_screen_success_buy_15_before";




    public static String OPEN_16_BEFORE = "trial_offer_screen_open_16_before";
    public static String CLOSE_16_BEFORE = "trial_offer_screen_close_16_before";
    public static String CLICK_BUY_16_BEFORE = "trial_offer_screen_clickbuy_16_before";
    public static String SUCCESS_BUY_16_BEFORE = "trial_offer_screen_success_buy_16_before";


    public static String OPEN_17_BEFORE = "trial_offer_screen_open_17_before";
    public static String CLOSE_17_BEFORE = "trial_offer_screen_close_17_before";
    public static String CLICK_BUY_17_BEFORE = "trial_offer_screen_clickbuy_17_before";
    public static String SUCCESS_BUY_17_BEFORE = "trial_offer_screen_success_buy_17_before";


}
