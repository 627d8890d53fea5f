/*
 * Exercises the paywall screens, the interstitial tap counter and the banner fallback under
 * Robolectric, with no purchase or ad ever completing. Before each test the Rx schedulers are
 * swapped for trampoline ones, and they are restored afterwards. Work that would move to the io or
 * main thread therefore runs inline, and each screen is filled in when setup() returns. Screens
 * are reached through the ProHelper entry points; the intent captured from a plain host activity
 * is replayed into Robolectric.buildActivity, so the screen gets the extras the helper put in.
 * Analytics are checked from log lines and prices from the rendered TextViews.
 */
package org.valrimex.btautoconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.BannerView;
import com.bluetooth.autoconnect.anybtdevices.R;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.billing.ProHelper;
import org.valrimex.btautoconnect.pro.ProActivity;
import org.valrimex.btautoconnect.pro.SaleActivity;
import org.valrimex.btautoconnect.pro.TrialActivity11;
import org.valrimex.btautoconnect.pro.TrialActivity5;

@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    @Before
    public void setUp() {
        // Trampoline runs each scheduled task on the calling thread once the current one finishes,
        // which makes subscriptions synchronous here.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Resetting both plugin holders keeps the trampoline handlers from leaking into other test
        // classes in the same process.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static boolean analytics(String event) {
        // An event counts only when a log line under the Analytics tag reads exactly "event: "
        // followed by the name; partial matches do not count.
        return ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.equals("event: " + event));
    }

    private static void click(View v) {
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean struck(Activity a, int id) {
        // Masks out the strike-through bit, so other paint flags on the view do not affect the
        // result.
        return (((TextView) a.findViewById(id)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
    }

    @Test
    public void proScreenListsThePlansAndABuyTapLeavesProOff() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ProHelper.startProActivity(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        // Building from the captured intent gives ProActivity the same extras that
        // startProActivity set; the open event is expected as purchase_screen_open_0.
        ProActivity a = Robolectric.buildActivity(ProActivity.class, started).setup().get();
        assertTrue(analytics("purchase_screen_open_0"));

        assertEquals("1.99 usd/week", text(a, R.id.tvStart));
        // Each crossed-out price sits about a third above its plan price, for example 1.99 × 4/3 ≈
        // 2.65 and 29.99 × 4/3 ≈ 39.99.
        assertEquals("2.65 usd/week", text(a, R.id.tvStartBigPrice));
        assertEquals("4.99 usd/month", text(a, R.id.tvBasic));
        assertEquals("6.65 usd/month", text(a, R.id.tvBasicBigPrice));
        // The per-week figures match the plan price spread evenly: 4.99 / 4 ≈ 1.25 and 29.99 / 52
        // ≈ 0.58.
        assertEquals("1.25 usd/week", text(a, R.id.tvBasicPerWeek));
        assertEquals("29.99 usd/year", text(a, R.id.tvSuper));
        assertEquals("39.99 usd/year", text(a, R.id.tvSuperBigPrice));
        assertEquals("0.58 usd/week", text(a, R.id.tvSuperPerWeek));
        assertTrue(struck(a, R.id.tvStartBigPrice) && struck(a, R.id.tvBasicBigPrice) && struck(a, R.id.tvSuperBigPrice));
        assertEquals(View.GONE, a.findViewById(R.id.flProgressBar).getVisibility());

        // Tapping the yearly plan must not grant pro and must keep the screen open; only the back
        // button closes it.
        click(a.findViewById(R.id.llSuper));
        assertFalse(ProHelper.isProUser());
        assertFalse(a.isFinishing());

        click(a.findViewById(R.id.ibBack));
        assertTrue(a.isFinishing());
    }

    @Test
    public void saleScreenShowsTheOfferAndAFailedBuyLeavesProOff() {
        SaleActivity a = Robolectric.buildActivity(SaleActivity.class).setup().get();

        assertEquals("19.99 usd/year", text(a, R.id.tvPrice));
        // 19.99 / 52 ≈ 0.38 gives the weekly figure, and the struck old price of 39.98 is twice
        // the offer.
        assertEquals("0.38 usd week", text(a, R.id.tvWeek));
        assertEquals("39.98 usd/year", text(a, R.id.tvOldPrice));
        assertTrue(struck(a, R.id.tvOldPrice));

        click(a.findViewById(R.id.buttonBuy));
        // A failed buy here must not show any toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(ProHelper.isProUser());
        assertFalse(a.isFinishing());
    }

    @Test
    public void trialScreensShowThePriceFailTheBuyOpenLinksAndClose() {
        App.selectedIndex = 2; // subscribe_year_trial_14_before / _14_after: 29.99 USD
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Both trial screens use the same view ids, so one loop body checks each of them; only the
        // open call and the analytics suffix differ per screen.
        Class<?>[] screens = {TrialActivity5.class, TrialActivity11.class};
        for (Class<?> screen : screens) {
            if (screen == TrialActivity5.class) {
                ProHelper.openTrialActivity5(host, 0);
            } else {
                ProHelper.openTrialActivity11(host, 1);
            }
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals(screen.getName(), started.getComponent().getClassName());
            AppCompatActivity a = Robolectric.buildActivity(screen.asSubclass(AppCompatActivity.class), started).setup().get();
            assertTrue(analytics("trial_offer_screen_open_14_" + (screen == TrialActivity5.class ? "before" : "after")));

            assertEquals("29.99 usd/year", text(a, R.id.tvPrice));
            // The per-week text may be split across lines, so newlines become spaces before the
            // comparison.
            assertEquals("0.58 usd/week", text(a, R.id.tvPricePerWeek).replace('\n', ' '));
            assertTrue(struck(a, R.id.tvOldPrice));
            Spanned title = (Spanned) ((TextView) a.findViewById(R.id.tvGetPro)).getText();
            ForegroundColorSpan[] colour = title.getSpans(0, title.length(), ForegroundColorSpan.class);
            assertEquals(1, colour.length);
            // Exactly one coloured span must exist, and it must cover just the word PRO in the
            // title.
            assertEquals("PRO", title.subSequence(title.getSpanStart(colour[0]), title.getSpanEnd(colour[0])).toString());
            assertEquals(a.getColor(R.color.yellow_sale), colour[0].getForegroundColor());

            TextView legal = a.findViewById(R.id.tvBottomText);
            Spanned links = (Spanned) legal.getText();
            ClickableSpan terms = null;
            // If several clickable spans cover the same text, the last one found wins; the span is
            // then fired directly rather than through a touch.
            for (ClickableSpan span : links.getSpans(0, links.length(), ClickableSpan.class)) {
                if ("Terms and Conditions".contentEquals(links.subSequence(links.getSpanStart(span), links.getSpanEnd(span)))) {
                    terms = span;
                }
            }
            assertNotNull(terms);
            terms.onClick(legal);
            Intent view = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(Uri.parse("http://legal.example/terms.php"), view.getData());

            click(a.findViewById(R.id.buttonBuy));
            assertFalse(ProHelper.isProUser());
            // After the failed buy the screen stays open, and the internet error text must not
            // appear anywhere in the window's view tree.
            assertFalse(hasText(a.getWindow().getDecorView(), a.getString(R.string.error_internet)));
            assertFalse(a.isFinishing());

            click(a.findViewById(R.id.ibClose));
            assertTrue(a.isFinishing());
        }
    }

    private static boolean hasText(View v, String wanted) {
        // contentEquals compares characters only, so styled text matches a plain string; the
        // search is depth first and stops at the first hit.
        if (v instanceof TextView && wanted.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), wanted)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void interstitialsComeAtTheFifthAndEveryTenthTapAndTheBannerFallsBackToTheOwnOne() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Integer> asked = new ArrayList<>();
        // Each call counts as one tap. For taps 1 to 20 the callback is expected on taps 5, 10 and
        // 20 only, and the stored counter ends at 20.
        for (int tap = 1; tap <= 20; tap++) {
            // The loop variable is copied because a lambda can only capture an effectively final
            // local.
            final int t = tap;
            AdManager.showInterstitialIfDue(a, () -> asked.add(t));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList(5, 10, 20), asked);
        assertEquals(20, App.getPreferences().getClickForInter());

        AdView adView = new AdView(a);
        FrameLayout frame = new FrameLayout(a);
        BannerView appodeal = new BannerView(a);
        // After the load call and a looper drain, the other banner view is hidden and the frame
        // holds one text view with the pro banner text; tapping the frame opens ProActivity.
        AdManager.loadAdMobBanner(adView, a, true, frame, appodeal);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, appodeal.getVisibility());
        assertEquals(1, frame.getChildCount());
        assertEquals(a.getString(R.string.pro_banner_text), ((TextView) frame.getChildAt(0)).getText().toString());
        frame.performClick();
        assertEquals(ProActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aUserWithAStoredPurchaseGetsNoAds() {
        // The purchase flag is saved before any call, so the ad logic sees a pro user from the
        // first tap.
        App.getPreferences().setSuperBuy(true);
        App.getPreferences().saveSettings();
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        int[] completed = {0};
        // Ten taps must pass without a single callback and without moving the tap counter off
        // zero.
        for (int tap = 1; tap <= 10; tap++) {
            AdManager.showInterstitialIfDue(a, () -> completed[0]++);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, completed[0]);
        assertEquals(0, App.getPreferences().getClickForInter());

        GreatSettingsActivity settings = Robolectric.buildActivity(GreatSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // For the same user the settings screen adds no native ad child and hides both the
        // become-pro row and the personalise-ad row.
        assertEquals(0, ((FrameLayout) settings.findViewById(R.id.flNative)).getChildCount());
        assertEquals(View.GONE, settings.findViewById(R.id.llBecomePro).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.llPersonalizeAd).getVisibility());
    }
}
