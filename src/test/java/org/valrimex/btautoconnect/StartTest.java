/*
 * Walks the start-up path: RootActivity's splash, the tutorial with its trial offers, and the
 * hand-off to SettingsActivity. Everything runs on Robolectric's paused main looper, whose clock
 * only idle moves. Screens are never started for real; each test reads the intents an activity
 * queued through next and builds the following activity from them. Saved purchases and the static
 * App.selectedIndex choose which trial branch the tutorial takes.
 */
package org.valrimex.btautoconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.viewpager.widget.ViewPager;

import com.bluetooth.autoconnect.anybtdevices.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.pro.TrialActivity11;
import org.valrimex.btautoconnect.pro.TrialActivity5;
import org.valrimex.btautoconnect.tutorial.TutorialActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Trampoline schedulers run Rx io and main-thread work inline on the calling thread, so
     * results are in place when a click or lifecycle call returns.
     */
    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    /**
     * Resets the global Rx hooks so later tests get the default schedulers back.
     */
    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Advances the main looper's clock by millis and runs every task due by then; 0 runs only what
     * is already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks, then runs what the click posted (ButterKnife's debouncer re-arms through the main looper). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    /**
     * Removes one queued start from the activity's shadow, or returns null when none is left.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Compares class names, so an empty queue fails the assertion with null instead of throwing a
     * NullPointerException.
     */
    private static void assertOpens(Activity activity, Class<?> screen) {
        Intent intent = next(activity);
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
    }

    private static TutorialActivity tutorial() {
        return Robolectric.buildActivity(TutorialActivity.class).setup().get();
    }

    /**
     * A saved PRO purchase keeps the tutorial from starting a trial screen, so the queue holds
     * only what the test's own clicks start.
     */
    private static void markProUser() {
        App.getPreferences().setSuperBuy(true);
        App.getPreferences().saveSettings();
    }

    /**
     * Reads the flag from the application's default SharedPreferences; a tutorial ended by the
     * last Next or by Skip sets it.
     */
    private static void assertTutorialFinished() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_tutorial_finished", false));
    }

    /**
     * Nothing starts at 2,900 ms; the tutorial starts once the clock passes 3,000 ms (2,900 + 200
     * = 3,100) and the splash finishes itself.
     */
    @Test
    public void firstRunSplashOpensTutorialAfterThreeSecondsAndTrialOnce() {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        idle(2900);
        assertNull(next(root));
        idle(200);
        Intent tutorialIntent = next(root);
        assertEquals(TutorialActivity.class.getName(), tutorialIntent.getComponent().getClassName());
        assertTrue(root.isFinishing());

        TutorialActivity first = Robolectric.buildActivity(TutorialActivity.class, tutorialIntent).setup().get();
        Intent trial = next(first);
        assertEquals(TrialActivity5.class.getName(), trial.getComponent().getClassName());
        // Open type 0 marks the trial opened from the first tutorial; a second tutorial in the
        // same test starts nothing, so the trial shows once.
        assertEquals(0, trial.getIntExtra("TRIAL_AB_OPEN_TYPE", -1));
        assertNull(next(tutorial()));
    }

    /**
     * Destroying the splash after 1 s must cancel the start still pending at the 3 s mark.
     */
    @Test
    public void leavingTheSplashEarlyCancelsItsDelayedStart() {
        ActivityController<RootActivity> splash = Robolectric.buildActivity(RootActivity.class).setup();
        idle(1000);
        // As on a device below API 29.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            splash.pause().stop().destroy();
        } finally {
            // Restores SDK_INT to 35 in finally, so a failure in the lifecycle calls cannot leave
            // 28 behind.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        // 3 s more takes the clock to 4 s, past the cancelled 3 s start, and nothing may be
        // queued.
        idle(3000);
        assertNull(next(splash.get()));
    }

    @Test
    public void nextWalksSixPagesWithDotsAndEndOrSkipOpensSettings() {
        markProUser();
        TutorialActivity activity = tutorial();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Dot ids in page order; on each page only the dot at the current index is yellow.
        int[] dots = {R.id.loadingPage1, R.id.loadingPage2, R.id.loadingPage3, R.id.loadingPage4, R.id.loadingPage5, R.id.loadingPage6};
        // Five Next clicks move the pager from page 0 to page 5, the last of six, checking the
        // dots at each step.
        for (int page = 1; page < 6; page++) {
            click(activity, R.id.btnNext);
            assertEquals(page, pager.getCurrentItem());
            for (int d = 0; d < 6; d++) {
                ImageView dot = activity.findViewById(dots[d]);
                assertEquals(d == page ? R.drawable.tutorial_round_yellow : R.drawable.tutorial_round_gray,
                        shadowOf(dot.getDrawable()).getCreatedFromResId());
            }
        }
        // On the last page, the Next label reads start and still no screen has opened.
        assertEquals(activity.getString(R.string.start), ((TextView) activity.findViewById(R.id.tvNext)).getText().toString());
        assertNull(next(activity));
        click(activity, R.id.btnNext);
        assertOpens(activity, SettingsActivity.class);
        assertTrue(activity.isFinishing());
        assertTutorialFinished();

        // Skip from page 0 also goes straight to settings.
        TutorialActivity skipped = tutorial();
        click(skipped, R.id.tvSkipTutorial);
        assertOpens(skipped, SettingsActivity.class);
    }

    /**
     * A returning user's splash does not move on by itself: after 3 s it shows a start button, and
     * only the button opens settings.
     */
    @Test
    public void returningUserGetsStartButtonThatOpensSettings() {
        App.getPreferences().setTutorialFinished(true);
        App.getPreferences().saveTutorialFinished();
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        View start = root.findViewById(R.id.btnStart);
        assertFalse(start.isShown());
        idle(3000);
        assertTrue(start.isShown());
        assertNull(next(root));
        click(root, R.id.btnStart);
        assertOpens(root, SettingsActivity.class);
    }

    /**
     * With selectedIndex 5, opening the tutorial starts TrialActivity5. Skip starts
     * TrialActivity11 with index 5 and then settings.
     */
    @Test
    public void highIndexEndOfTutorialOpensTrialElevenOnce() {
        App.selectedIndex = 5;
        TutorialActivity activity = tutorial();
        assertOpens(activity, TrialActivity5.class);
        click(activity, R.id.tvSkipTutorial);
        Intent trial = next(activity); // the latest start comes first
        assertEquals(TrialActivity11.class.getName(), trial.getComponent().getClassName());
        assertEquals(5, trial.getIntExtra("TRIAL_AB_INDEX", -1));
        assertOpens(activity, SettingsActivity.class);
        assertTutorialFinished();

        // A second tutorial in the same test only opens settings, so TrialActivity11 appears once.
        TutorialActivity again = tutorial();
        click(again, R.id.tvSkipTutorial);
        assertOpens(again, SettingsActivity.class);
        assertNull(next(again));
    }

    /**
     * With selectedIndex 2, Skip shows a collapsed bottom sheet with the fader and price and stays
     * on the screen.
     */
    @Test
    public void lowIndexEndOfTutorialOffersTrialSheetWhoseBuyFailsUnpaid() {
        App.selectedIndex = 2;
        TutorialActivity activity = tutorial();
        assertOpens(activity, TrialActivity5.class);
        click(activity, R.id.tvSkipTutorial);
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(activity.findViewById(R.id.clTrial));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flFader).getVisibility());
        assertEquals("29.99 usd", ((TextView) activity.findViewById(R.id.tvPrice)).getText().toString());
        assertNull(next(activity));

        // Buy without a completed purchase leaves for settings after 1 s of looper time, and the
        // super-trial flag stays false.
        click(activity, R.id.btnBuy);
        idle(1000);
        assertOpens(activity, SettingsActivity.class);
        assertFalse(App.getPreferences().getSuperTrialBuy());
        assertTutorialFinished();
    }

    /**
     * On page six, when the app the button advertises is not installed, the button opens a VIEW
     * intent for its store page.
     */
    @Test
    public void pageSixOpensDriverFinderStorePageWhenNotInstalled() {
        markProUser();
        TutorialActivity activity = tutorial();
        for (int page = 1; page < 6; page++) {
            click(activity, R.id.btnNext);
        }
        click(activity, R.id.flGotoGP);
        Intent intent = next(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.driver.finder.bluetooth.wifi.usb"), intent.getData());
    }

    @Test
    public void appOpenAdFailsToLoadShowsNothingAndStartGoesOn() {
        // Android creates the manifest's providers before App.onCreate; Robolectric's runner does not.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // With the lifecycle provider set up, the ad manager runs. Its failed load is logged and
        // the splash still opens the tutorial, with nothing else started.
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        idle(3000);
        assertTrue(ShadowLog.getLogsForTag("AppOpenManager").stream().anyMatch(l -> l.msg.equals("Can not show ad.")));
        assertOpens(root, TutorialActivity.class);
        assertNull(next(root));
    }

    /**
     * The package-replaced broadcast makes the receiver replace the stored topic with the package
     * name, an underscore and one to three digits.
     */
    @Test
    public void packageReplacedRotatesStoredPushTopic() {
        Context context = RuntimeEnvironment.getApplication();
        App.getPreferences().setUpdatePushTopic("old_topic");
        App.getPreferences().saveSettings();
        context.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(context.getPackageName()));
        idle(0);
        String topic = PreferenceManager.getDefaultSharedPreferences(context).getString("UPDATE_PUSH_TOPIC", "");
        // topic is passed as the failure message, so a mismatch shows the stored value.
        assertTrue(topic, topic.matches(context.getPackageName() + "_\\d{1,3}"));
    }
}
