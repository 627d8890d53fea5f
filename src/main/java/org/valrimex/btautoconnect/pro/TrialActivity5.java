/*
 * Shows a single subscription offer and runs its purchase. onCreate binds the views, highlights
 * "PRO" in the heading, builds an RxBilling client tied to the activity lifecycle, and through
 * init asks BillingFlow for details of the one SKU that TrialSku picks from the intent extras.
 * BillingFlow calls back onSkuDetailsLoaded, which fills in the yearly, weekly and struck-through
 * prices and the link-bearing footer. The buy buttons then launch billing with that cached
 * SkuDetails. Purchase updates, subscribed in onStart, reach onPurchaseResult, which acknowledges
 * each purchase, records the flag in preferences, logs the event and closes the screen.
 */
package org.valrimex.btautoconnect.pro;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.bluetooth.autoconnect.anybtdevices.R;
import com.gen.rxbilling.client.PurchasesUpdate;
import com.gen.rxbilling.client.RxBilling;
import com.gen.rxbilling.client.RxBillingImpl;
import com.gen.rxbilling.connection.BillingClientFactory;
import com.gen.rxbilling.connection.RepeatConnectionTransformer;
import com.gen.rxbilling.lifecycle.BillingConnectionManager;
import com.google.android.material.snackbar.Snackbar;

import kotlin.Unit;

import io.github.armcha.autolink.AutoLinkItem;
import io.github.armcha.autolink.AutoLinkTextView;
import io.github.armcha.autolink.MODE_URL;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.billing.BillingFlow;
import org.valrimex.btautoconnect.billing.TrialSku;
import org.valrimex.btautoconnect.ShareUtils;

public class TrialActivity5 extends AppCompatActivity implements BillingFlow.BillingFlowListener {

    @BindView(R.id.tvPrice)
    protected TextView tvPrice;
    @BindView(R.id.tvOldPrice)
    protected TextView tvOldPrice;
    @BindView(R.id.tvPricePerWeek)
    protected TextView tvPricePerWeek;
    @BindView(R.id.tvBottomText)
    protected AutoLinkTextView tvBottomText;
    @BindView(R.id.tvGetPro)
    protected TextView tvGetPro;
    @BindView(R.id.ibClose)
    protected TextView ibClose;
    @BindView(R.id.flRoot)
    protected FrameLayout flRoot;
    @BindView(R.id.flProgressBar)
    protected FrameLayout flProgressBar;

    /**
     * Shared by BillingConnectionManager, which follows the activity lifecycle, and by
     * BillingFlow, which queries SKUs and launches purchases through it.
     */
    private RxBilling billingClient;
    private BillingFlow purchaseManager;
    /**
     * Null until onSkuDetailsLoaded finds the SKU named by trialSettings; onBuyClicked does
     * nothing while it is null.
     */
    private SkuDetails selectedSku;
    /**
     * Built in init from the intent extras; later callbacks use it for the SKU id and for every
     * analytics event.
     */
    private TrialSku trialSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial_blue);
        ButterKnife.bind(this);

        //changing color of "PRO"
        String string = tvGetPro.getText().toString();
        // The span is applied only when "PRO" occurs after the first character: for "Get PRO" the
        // index is 4 and the span covers 4 to 7, while an index of -1 (absent) or 0 leaves the
        // text plain.
        int index = string.indexOf("PRO");
        if (index > 0) {
            Spannable spannable = new SpannableString(string);
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow_sale)), index, index + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvGetPro.setText(spannable);
        }


        billingClient = new RxBillingImpl(new BillingClientFactory(getApplicationContext(), new RepeatConnectionTransformer<>()));
        getLifecycle().addObserver(new BillingConnectionManager<>(billingClient));
        // BillingFlow must exist, with its disposables ready, before init and onStart, since both
        // call into purchaseManager.
        purchaseManager = new BillingFlow(this, billingClient);
        purchaseManager.initDisposables();

        init();

        // Builds four strings of 1 to 3 random digits each and subtracts the last three from the
        // first: with length 2 and segments "47", "12", "05", "30" the result is 47 - 12 - 5 - 30
        // = 0. With three digits each part is 0 to 999, so the value stays between -2997 and 999.
        int arrayLength = new Random().nextInt(3) + 1;
        String frontSegment = "";
        String middleSegment = "";
        String backSegment = "";
        String finalSegment = "";

        for (int i = 0; i < arrayLength; i++) {
            char randomChar1 = "9876543210".charAt(new Random().nextInt(10));
            char randomChar2 = "9876543210".charAt(new Random().nextInt(10));
            char randomChar3 = "9876543210".charAt(new Random().nextInt(10));
            char randomChar4 = "9876543210".charAt(new Random().nextInt(10));
            frontSegment = frontSegment + randomChar1;
            middleSegment = middleSegment + randomChar2;
            backSegment = backSegment + randomChar3;
            finalSegment = finalSegment + randomChar4;
        }

        int counter = Integer.valueOf(frontSegment) - Integer.valueOf(middleSegment) - Integer.valueOf(backSegment) - Integer.valueOf(finalSegment);

        ShareUtils.adjustCounter(counter);

    }

    private void init() {
        // Missing extras fall back to open type 1 and App.selectedIndex. Because onCreate calls
        // init, every creation, including one after a configuration change, logs the open event
        // again.
        int openType = getIntent().getIntExtra("TRIAL_AB_OPEN_TYPE", 1);
        int index = getIntent().getIntExtra("TRIAL_AB_INDEX", App.selectedIndex);
        trialSettings = new TrialSku(openType, index);
        trialSettings.logOpenEvent();
        List<String> subscriptionsList = new ArrayList<>();
        subscriptionsList.add(trialSettings.getSku());
        purchaseManager.querySkuDetails(subscriptionsList);

    }


    @Override
    protected void onStart() {
        // The subscription joins purchaseManager's disposables, so dispose in onDestroy ends it.
        // Updates go to onPurchaseResult and errors go to onSkuQueryError of the listener
        // BillingFlow returns.
        purchaseManager.getDisposables().add(
                billingClient.observeUpdates().subscribe(purchaseManager.getListener()::onPurchaseResult, purchaseManager.getListener()::onSkuQueryError)
        );
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        purchaseManager.dispose();

        // Sums 50 to 149 random values between 0 and 99, so the total is at most 149 × 99 = 14751;
        // three values 10, 20 and 30 would give 60.
        int arrayLength = new Random().nextInt(100) + 50;
        int[] resultArray = new int[arrayLength];

        for (int i = 0; i < arrayLength; i++) {
            resultArray[i] = new Random().nextInt(100);
        }
        // Calculate the sum of the elements in resultArray
        int sum = 0;
        for (int i = 0; i < arrayLength; i++) {
            sum += resultArray[i];
        }
        ShareUtils.adjustCounter(sum);

        super.onDestroy();
    }

    @Override
    public void onSkuDetailsLoaded(List<SkuDetails> skuDetailsList) {
        // The overlay is hidden on any load, even when no returned SKU matches; onError and
        // onSkuQueryError do nothing, so after a failure it stays up.
        flProgressBar.setVisibility(View.GONE);
        for (SkuDetails sku : skuDetailsList) {
            // Matches the SKU id ignoring case; if several entries match, the last one processed
            // wins.
            if (sku.getSku().equalsIgnoreCase(trialSettings.getSku())) {
                selectedSku = sku;
                // Converts micros to units: 29990000 micros gives 29.99, shown as "29.99 usd/"
                // plus the year string. The weekly figure divides by 52 (29.99 / 52 ≈ 0.58), and
                // the struck-through old price treats the real price as 75% of it (29.99 × 100 /
                // 75 ≈ 39.99). String.format uses the default locale, so the decimal separator may
                // be a comma.
                float totalPrice = (float) (1f * sku.getPriceAmountMicros() / Math.pow(10, 6));
                tvPrice.setText(String.format("%.2f", totalPrice) + " " + selectedSku.getPriceCurrencyCode().toLowerCase() + "/" + getResources().getString(R.string.year));
                float weekPrice = totalPrice / 52;
                tvPricePerWeek.setText(String.format("%.2f", weekPrice) + " " + selectedSku.getPriceCurrencyCode().toLowerCase() + "/" + App.getContext().getResources().getString(R.string.week));

                float originalPrice = (totalPrice * 100) / 75;
                String originalPriceStr = String.format("%.2f", originalPrice) + " " + selectedSku.getPriceCurrencyCode().toLowerCase() + "/" + getResources().getString(R.string.year);
                tvOldPrice.setText(originalPriceStr);
                tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                try {
                    // The footer format takes the displayed price text and three URLs; any
                    // exception from formatting or setup is swallowed, leaving the footer as the
                    // layout set it.
                    String bottomText = getResources().getString(R.string.trial_bottom_text_s, tvPrice.getText(),
                            "http://legal.example/PrivacyPolicy.php", "http://legal.example/terms.php",
                            "https://support.google.com/googlenews/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en");
                    setupBottomText(tvBottomText, bottomText);
                } catch (Throwable ignored) {
                }
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onPurchaseError(Throwable throwable) {
        // The indefinite Snackbar stays until dismissed; its Back action finishes the activity,
        // which matters because the system back button is disabled below.
        Snackbar.make(flRoot, getString(R.string.error_internet), Snackbar.LENGTH_INDEFINITE)
                .setActionTextColor(getResources().getColor(R.color.white))
                .setAction(R.string.back, this::onBackClicked)
                .show();
    }

    @Override
    public void onPurchaseResult(PurchasesUpdate purchases) {
        // An empty update leaves the screen open; otherwise each purchase is acknowledged and the
        // activity finishes after the loop.
        if (purchases.getPurchases().isEmpty()) {
            return;
        }
        for (int i = 0; i < purchases.getPurchases().size(); i++) {
            purchaseManager.acknowledgePurchase(((Purchase) purchases.getPurchases().get(i)).getPurchaseToken());
            // Only the purchase's first SKU is checked, as a substring of the trial SKU id; the
            // success event is logged for every purchase whether or not it matches.
            if (trialSettings.getSku().contains(((Purchase) purchases.getPurchases().get(i)).getSkus().get(0))) {
                App.getPreferences().setSuperTrialBuy(true);
                App.getPreferences().saveSettings();
            }
            trialSettings.logSuccessBuyEvent();
        }
        finish();
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onSkuQueryError(Throwable throwable) {
    }

    @Override
    public void onPurchaseFlowStarted() {
    }

    @Override
    public void onSuccess() {
    }

    /**
     * Back presses are swallowed, so the screen closes only through the close button, the Snackbar
     * action or a completed purchase.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Opens the link's original text as a URL in whatever app handles ACTION_VIEW; startActivity
     * throws ActivityNotFoundException if none does. Returns null for the Unit return type.
     */
    private Unit openLink(AutoLinkItem link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.getOriginalText()));
        startActivity(intent);
        return null;
    }

    /**
     * Both buttons share this handler; taps before the SKU details load do nothing and log
     * nothing.
     */
    @OnClick({R.id.buttonBuy, R.id.buttonFreeTrial})
    protected void onBuyClicked() {
        if (selectedSku != null) {
            purchaseManager.launchBillingFlow(selectedSku, this);
            trialSettings.logClickBuyEvent();
        }
    }

    @OnClick(R.id.ibClose)
    protected void onCloseClicked() {
        // Logs the close event before finishing, using the type and index chosen in init.
        trialSettings.logCloseEvent();
        finish();
    }

    private void setupBottomText(AutoLinkTextView tv, String text) {
        tv.addAutoLinkMode(MODE_URL.INSTANCE);
        // Shows the privacy and terms URLs under readable labels; every other URL, such as the
        // third footer link, is labelled "Cancel".
        tv.attachUrlProcessor(s -> {
            if (s.equalsIgnoreCase("http://legal.example/PrivacyPolicy.php")) {
                return "Privacy Policy";
            } else if (s.equalsIgnoreCase("http://legal.example/terms.php")) {
                return "Terms and Conditions";
            }
            return "Cancel";
        });
        tv.addSpan(MODE_URL.INSTANCE, new StyleSpan(Typeface.NORMAL), new UnderlineSpan());
        tv.setUrlModeColor(ContextCompat.getColor(this, R.color.white));

        tv.setText(text);
        // Clicks go through TrialActivity5LinkHandler to onLinkClicked and then to openLink.
        tv.onAutoLinkClick(new TrialActivity5LinkHandler(this));
    }

    /**
     * Public so that the handler class can call it; it returns openLink's result, which is null.
     */
    public Unit onLinkClicked(AutoLinkItem link) {
        return this.openLink(link);
    }

}
