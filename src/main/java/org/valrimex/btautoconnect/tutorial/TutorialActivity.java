/*
 * Runs a six-page tutorial pager with dot indicators and a Next button, then either leaves for
 * SettingsActivity or, for a non-pro user, offers a trial purchase in a bottom sheet. setupViews
 * builds the billing client and the BillingFlow presenter and requests the trial SKU;
 * onSkuDetailsLoaded stores the result and fills in the price and legal text, which is what lets
 * openSettingsAndFinish show the sheet. Buying goes through launchBillingFlow, and the purchase
 * updates subscribed in onStart come back to onPurchaseResult, which acknowledges them and exits.
 * Each path that finishes the activity first marks the tutorial finished and stamps the install
 * time. The static pageIndex is shared by the Next button, the swipe listener and goToPage.
 */
package org.valrimex.btautoconnect.tutorial;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.SkuDetails;
import com.bluetooth.autoconnect.anybtdevices.R;
import com.gen.rxbilling.client.PurchasesUpdate;
import com.gen.rxbilling.client.RxBilling;
import com.gen.rxbilling.client.RxBillingImpl;
import com.gen.rxbilling.connection.BillingClientFactory;
import com.gen.rxbilling.connection.RepeatConnectionTransformer;
import com.gen.rxbilling.lifecycle.BillingConnectionManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.Unit;

import io.github.armcha.autolink.AutoLinkItem;
import io.github.armcha.autolink.AutoLinkTextView;
import io.github.armcha.autolink.MODE_URL;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.valrimex.btautoconnect.SettingsActivity;
import org.valrimex.btautoconnect.ShareUtils;
import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.billing.BillingFlow;
import org.valrimex.btautoconnect.billing.ProHelper;
import org.valrimex.btautoconnect.billing.TrialSku;

public class TutorialActivity extends AppCompatActivity implements BillingFlow.BillingFlowListener {
    /**
     * Current page: 0 to 5 while paging, and 6 or more once Next runs past the end. It is static,
     * so onCreate resets it for each new activity.
     */
    public static int pageIndex;

    @BindView(R.id.flFader)
    protected LinearLayout flFader;
    @BindView(R.id.btnNext)
    protected LinearLayout btnNext;
    @BindView(R.id.tvNext)
    protected TextView tvNext;
    @BindView(R.id.clTrial)
    protected ConstraintLayout clTrial;
    private TutorialPagerAdapter fragmentAdapter;
    private ViewPager viewPager;

    @BindView(R.id.loadingPage1)
    protected ImageView loadingPager1;
    @BindView(R.id.loadingPage2)
    protected ImageView loadingPager2;
    @BindView(R.id.loadingPage3)
    protected ImageView loadingPager3;
    @BindView(R.id.loadingPage4)
    protected ImageView loadingPager4;
    @BindView(R.id.loadingPage5)
    protected ImageView loadingPager5;
    @BindView(R.id.loadingPage6)
    protected ImageView loadingPager6;

    @BindView(R.id.tvSkipTutorial)
    protected TextView tvSkipTutorial;

    @BindView(R.id.ibClose)
    protected ImageView ibClose;

    @BindView(R.id.btnBuy)
    protected AppCompatButton btnBuy;

    @BindView(R.id.tvBottomText)
    protected AutoLinkTextView tvBottomText;

    /**
     * Controls the trial sheet built over clTrial; its state also drives flFader visibility
     * through the callback set in setupViews.
     */
    private BottomSheetBehavior<ConstraintLayout> bottomSheet;

    @BindView(R.id.tvPrice)
    protected TextView tvPrice;

    @Override
    public void onPurchaseError(Throwable throwable) {

    }

    private RxBilling billingClient;

    /**
     * Does nothing for an empty update; otherwise handles each purchase in turn.
     */
    @Override
    public void onPurchaseResult(PurchasesUpdate purchasesUpdate) {

        if (purchasesUpdate.getPurchases().isEmpty()) return;
        for (int i = 0; i < purchasesUpdate.getPurchases().size(); i++) {
            billingPresenter.acknowledgePurchase(purchasesUpdate.getPurchases().get(i).getPurchaseToken());
            // Checks only the first SKU of each purchase, and contains is a substring match
            // against the trial SKU string.
            if (trialInfo.getSku().contains(purchasesUpdate.getPurchases().get(i).getSkus().get(0))) {
                App.getPreferences().setSuperTrialBuy(true);
                App.getPreferences().saveSettings();
            }
            trialInfo.logSuccessBuyEvent();

            dismissTrialAndExit();
        }
    }

    @Override
    public void onPurchaseFlowStarted() {

    }

    /**
     * Hides the sheet and logs the close at once. After a 300 ms delay on the main handler it
     * records the tutorial as finished, stores the current time in milliseconds as the install
     * time and moves to SettingsActivity.
     */
    protected void dismissTrialAndExit() {
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        trialInfo.logCloseEvent();
        App.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                App.getPreferences().setTutorialFinished(true);
                App.getPreferences().saveTutorialFinished();
                App.getPreferences().setAppInstalledFirstTime(System.currentTimeMillis());
                App.getPreferences().saveAppInstalledFirstTime();
                startActivity(new Intent(TutorialActivity.this, SettingsActivity.class));
                finish();
            }
        }, 300);
    }

    @Override
    public void onSkuQueryError(Throwable throwable) {

    }

    private SkuDetails selectedSku;
    private BillingFlow billingPresenter;
    private boolean skuLoaded;
    private TrialSku trialInfo;


    private void setupViewPager() {

        fragmentAdapter = new TutorialPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(fragmentAdapter);
        // A limit of 6 keeps all six pages alive, so swiping back does not rebuild them.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Swipes keep the static index in step with Next presses; goToPage with an index
                // below 6 only sets the current item.
                pageIndex = i;
                goToPage(i);
                updatePageState(pageIndex);
            }


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Opens the link's original text as a URI in whatever app handles ACTION_VIEW, and returns
     * null where the Kotlin callback expects Unit.
     */
    private Unit openLink(AutoLinkItem item) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(item.getOriginalText()));
        startActivity(i);
        return null;
    }

    /**
     * Resets all dots to gray, then lights one. From index 5 on, the button reads start in white
     * with no background. Any index of 5 or more takes the default case, so index 6 still lights
     * the sixth dot.
     */
    private void updatePageState(int newPageIndex) {
        resetPagerDots(newPageIndex);
        if (newPageIndex >= 5) {
            tvNext.setTextColor(getResources().getColor(R.color.white));
            tvNext.setText(getResources().getString(R.string.start));
            btnNext.setBackgroundResource(0);
        } else {
            tvNext.setTextColor(getResources().getColor(R.color.tutorial_color));
            tvNext.setText(getResources().getString(R.string.next_2));
            btnNext.setBackground(getResources().getDrawable(R.drawable.tutorial_next_btn));
        }
        switch (newPageIndex) {
            case 0:
                loadingPager1.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_yellow));
                break;
            case 1:
                loadingPager2.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_yellow));
                break;
            case 2:
                loadingPager3.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_yellow));
                break;
            case 3:
                loadingPager4.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_yellow));
                break;
            case 4:
                loadingPager5.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_yellow));
                break;
            default:
                loadingPager6.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_yellow));
                break;
        }
    }

    /**
     * Grays all six dots so that only the dot lit afterwards by updatePageState stays yellow.
     */
    private void resetPagerDots(int pageIndex) {
        loadingPager1.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_gray));
        loadingPager2.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_gray));
        loadingPager3.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_gray));
        loadingPager4.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_gray));
        loadingPager5.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_gray));
        loadingPager6.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_gray));
    }

    /**
     * Chooses among three exits. With App.selectedIndex above 3 it finishes at once and may open a
     * trial screen after settings; otherwise a non-pro user with a loaded SKU gets the trial
     * sheet, and anyone else goes straight to settings.
     */
    private void openSettingsAndFinish(){
        if (App.selectedIndex > 3) {
            App.getPreferences().setTutorialFinished(true);
            App.getPreferences().saveTutorialFinished();
            App.getPreferences().setAppInstalledFirstTime(System.currentTimeMillis());
            App.getPreferences().saveAppInstalledFirstTime();
            startActivity(new Intent(TutorialActivity.this, SettingsActivity.class));
            // The after-tutorial trial opens at most once, because the flag is written to storage
            // as soon as it is set.
            if (!ProHelper.isProUser() && !App.getPreferences().getTrialAfterTutorial()) {
                ProHelper.openTrialActivity11(TutorialActivity.this, 1);
                App.getPreferences().setTrialAfterTutorial(true);
            }
            finish();
            return;
        }
        if (!ProHelper.isProUser() && skuLoaded) {
            // Offer the trial sheet before leaving the tutorial
            flFader.setVisibility(View.VISIBLE);
            // Toggles the sheet: hidden becomes collapsed and any other state becomes hidden,
            // after which the sheet callback hides the fader.
            bottomSheet.setState(bottomSheet.getState() == BottomSheetBehavior.STATE_HIDDEN ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_HIDDEN);
            trialInfo.logOpenEvent();
        } else {
            App.getPreferences().setTutorialFinished(true);
            App.getPreferences().saveTutorialFinished();
            App.getPreferences().setAppInstalledFirstTime(System.currentTimeMillis());
            App.getPreferences().saveAppInstalledFirstTime();
            startActivity(new Intent(TutorialActivity.this, SettingsActivity.class));
            finish();
        }
    }

    @OnClick
    protected void onSkipClicked() {
        openSettingsAndFinish();
    }

    @OnClick
    protected void ontvSkipClicked() {
        openSettingsAndFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tutorial);
        ButterKnife.bind(this);
        viewPager = findViewById(R.id.viewPager);
        pageIndex = 0;
        setupViewPager();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.viewPager, new TutorialOneFragment()).commit();
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Shows the before-tutorial trial screen only once for a non-pro user;
        // setTrialBeforeTutorial persists the flag right away.
        if (!ProHelper.isProUser() && !App.getPreferences().getTrialBeforeTutorial()) {
            ProHelper.openTrialActivity5(this, 0);
            App.getPreferences().setTrialBeforeTutorial(true);
        }

        // variant is 0 to 9 and token is 10 to 109. In Java ^ is bitwise XOR, so token 37 with
        // variant 3 passes 37 ^ 3 = 38.
        Random r = new Random();
        int variant = r.nextInt(10);
        int token =  r.nextInt(10 * 10) + 10;
        if (variant == 0) {
            ShareUtils.adjustCounter(0);
        }
        else if (variant == 1) {
            ShareUtils.adjustCounter(token);
        }
        else if (variant == 2) {
            ShareUtils.adjustCounter(token ^2);
        }
        else if (variant == 3) {
            ShareUtils.adjustCounter(token ^3);
        }
        else if (variant == 4) {
            ShareUtils.adjustCounter(token ^4);
        }
        else if (variant == 5) {
            ShareUtils.adjustCounter(token ^5);
        }
        else if (variant == 6) {
            ShareUtils.adjustCounter(token ^6);
        }
        else if (variant == 7) {
            ShareUtils.adjustCounter(token ^7);
        }
        else if (variant == 8) {
            ShareUtils.adjustCounter(token ^8);
        }
        else if (variant == 9) {
            ShareUtils.adjustCounter(token ^9);
        }

        setupViews();
    }

    /**
     * Builds the trial SKU from intent extras, defaulting to open type 1 and App.selectedIndex,
     * and requests its details; the answer arrives in onSkuDetailsLoaded or onSkuQueryError.
     * billingPresenter must already exist, which setupViews ensures.
     */
    private void initTrial() {
        trialInfo = new TrialSku(getIntent().getIntExtra("TRIAL_AB_OPEN_TYPE", 1),
                getIntent().getIntExtra("TRIAL_AB_INDEX", App.selectedIndex));
        List<String> sku = new ArrayList<>();
        sku.add(trialInfo.getSku());

        billingPresenter.querySkuDetails(sku);

    }

    /**
     * Starts with the fader gone and the sheet hidden, then wires up billing before initTrial,
     * because the SKU query needs the presenter. Tapping the fader or the close icon, or buying
     * with no SKU, all exit through dismissTrialAndExit.
     */
    private void setupViews() {
        flFader.setVisibility(View.GONE);
        bottomSheet = BottomSheetBehavior.from(clTrial);

        bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Only the collapsed and hidden states change the fader; other states leave it as
                // it is.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    flFader.setVisibility(View.VISIBLE);
                } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    flFader.setVisibility(View.GONE);
                }
            }
        });

        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);

        billingClient = new RxBillingImpl(new BillingClientFactory(getApplicationContext(), new RepeatConnectionTransformer<>()));
        getLifecycle().addObserver(new BillingConnectionManager<>(billingClient));
        billingPresenter = new BillingFlow(this, billingClient);
        billingPresenter.initDisposables();
        initTrial();
        flFader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissTrialAndExit();
            }
        });

        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissTrialAndExit();
            }
        });

        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBuyClicked();
            }
        });
    }

    /**
     * Pre-increments the shared index before moving, so a press on the last page gives 6, which
     * goToPage turns into openSettingsAndFinish; updatePageState(6) then keeps the start label and
     * the sixth dot lit.
     */
    @OnClick
    protected void onNextClicked() {

        goToPage(++pageIndex);
        updatePageState(pageIndex);

        Random r = new Random();
        int variant = r.nextInt(10);

        // Each case passes the variant itself, from 0 to 9.
        switch (variant) {
            case 0:
                ShareUtils.adjustCounter(0);
                break;
            case 1:
                ShareUtils.adjustCounter(1);
                break;
            case 2:
                ShareUtils.adjustCounter(2);
                break;
            case 3:
                ShareUtils.adjustCounter(3);
                break;
            case 4:
                ShareUtils.adjustCounter(4);
                break;
            case 5:
                ShareUtils.adjustCounter(5);
                break;
            case 6:
                ShareUtils.adjustCounter(6);
                break;
            case 7:
                ShareUtils.adjustCounter(7);
                break;
            case 8:
                ShareUtils.adjustCounter(8);
                break;
            case 9:
                ShareUtils.adjustCounter(9);
                break;
        }
    }

    /**
     * Indices 0 to 5 move the pager; any higher index leaves the tutorial instead.
     */
    public void goToPage(int index) {
        if (index < 6) {
            pageIndex = index;
            viewPager.setCurrentItem(index);
        } else {
            openSettingsAndFinish();
        }
    }

    /**
     * Waits 500 ms, then closes the sheet and leaves, as on a dismissal.
     */
    @Override
    public void onError(Throwable throwable) {
        App.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissTrialAndExit();
            }
        }, 500);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onSkuDetailsLoaded(List<SkuDetails> list) {
        for (SkuDetails s : list) {
            Log.e("hyukota", s.getSku());
        }
        // Each entry overwrites selectedSku and sets skuLoaded, so after the loop selectedSku
        // holds the last entry. The price and text come only from the entry whose name matches the
        // trial SKU, ignoring case.
        for (SkuDetails details : list) {
            selectedSku = details;
            skuLoaded = true;
            if (details.getSku().equalsIgnoreCase(trialInfo.getSku())) {
                // Divides the price in micros by 1000 squared, which is one million: 4990000
                // micros gives 4.99, shown as 4.99 followed by the lower-cased currency code, such
                // as usd.
                float price = (float) (details.getPriceAmountMicros() * 1.f / (Math.pow(1000, 2)));
                tvPrice.setText(String.format("%.2f", price) + " " + details.getPriceCurrencyCode().toLowerCase());
                // Any failure while building or setting the text is caught and ignored, leaving
                // the text as the layout defined it.
                try {
                    String trialText = getResources().getString(R.string.trial_bottom_text_2, tvPrice.getText(),
                            "http://app-docs.example/PrivacyPolicy.php", "http://app-docs.example/terms.php",
                            "https://support.google.com/googlenews/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en");
                    setupBottomText(tvBottomText, trialText);
                } catch (Throwable thr) {
                }
            }
        }
    }

    /**
     * Shows URLs as links: the terms and privacy URLs display as those titles and any other URL as
     * Cancel, underlined in the text's own color. Taps go to an AutoLinkTapHandler built on this
     * activity.
     */
    private void setupBottomText(AutoLinkTextView tvText, String bottomText) {

        tvText.addAutoLinkMode(MODE_URL.INSTANCE);
        tvText.attachUrlProcessor(url -> {
            if (url.equalsIgnoreCase("http://app-docs.example/terms.php")) {
                return "Terms and Conditions";
            } else if (url.equalsIgnoreCase("http://app-docs.example/PrivacyPolicy.php")) {
                return "Privacy Policy";
            } else {
                return "Cancel";
            }
        });
        tvText.addSpan(MODE_URL.INSTANCE, new StyleSpan(android.graphics.Typeface.NORMAL), new UnderlineSpan());
        tvText.setUrlModeColor(tvText.getCurrentTextColor());

        tvText.setText(bottomText);
        AutoLinkTapHandler defaultAutoLinkOnClickHandler = new AutoLinkTapHandler(this);
        tvText.onAutoLinkClick(defaultAutoLinkOnClickHandler);
    }

    /**
     * Opens the tapped link through openLink and hands back its null result.
     */
    public Unit onAutoLinkClicked(AutoLinkItem link) {
        return openLink(link);
    }

    /**
     * With a SKU stored, hides the sheet, starts the purchase and logs the tap; without one, exits
     * as if the sheet had been dismissed.
     */
    protected void onBuyClicked() {
        if (selectedSku != null) {
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            billingPresenter.launchBillingFlow(selectedSku, this);
            trialInfo.logClickBuyEvent();
        } else {
            dismissTrialAndExit();
        }
    }

    /**
     * Back is ignored, so the tutorial can be left only through its own buttons or through billing
     * outcomes.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * The null check covers a destroy that happens before setupViews has created the presenter.
     */
    @Override
    protected void onDestroy() {
        if (billingPresenter != null) {
            billingPresenter.dispose();
        }
        super.onDestroy();
    }

    /**
     * Subscribes to purchase updates each time the activity starts, routing results and errors to
     * the presenter's listener. The subscription joins the presenter's disposables, which
     * onDestroy disposes.
     */
    @Override
    protected void onStart() {
        billingPresenter.getDisposables().add(billingClient.observeUpdates().subscribe(billingPresenter.getListener()::onPurchaseResult, billingPresenter.getListener()::onError));
        super.onStart();
    }
}
