/*
 * Shows a trial subscription screen whose product id and analytics events come from a TrialSku
 * built from the launching intent's extras. It loads that product's price and lets the user buy
 * it. onCreate colors the word PRO in the header and sets up an RxBilling client tied to the
 * lifecycle along with a BillingFlow presenter; init then creates the TrialSku, logs the open
 * event and queries that one product. onSkuDetailsLoaded fills the prices only for the matching
 * product and builds the linked footer. Close, buy and successful purchases are logged through the
 * TrialSku, and onPurchaseResult acknowledges purchases, stores the trial flag and closes the
 * screen.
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

import io.github.armcha.autolink.AutoLinkTextView;
import io.github.armcha.autolink.AutoLinkItem;
import io.github.armcha.autolink.MODE_URL;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.valrimex.btautoconnect.ShareUtils;
import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.billing.BillingFlow;
import org.valrimex.btautoconnect.billing.TrialSku;

public class TrialActivity11 extends AppCompatActivity implements BillingFlow.BillingFlowListener {
    @BindView(R.id.tvPrice)
    protected TextView tvPrice;
    @BindView(R.id.tvOldPrice)
    protected TextView tvOldPrice;
    @BindView(R.id.tvPricePerWeek)
    protected TextView tvPricePerWeek;

    /**
     * Bound as a TextView; tapping it logs a close event and finishes the activity.
     */
    @BindView(R.id.ibClose)
    protected TextView ibClose;

    @BindView(R.id.flProgressBar)
    protected FrameLayout flProgressBar;

    @BindView(R.id.tvBottomText)
    protected AutoLinkTextView tvBottomText;

    /**
     * Anchor view for the purchase-error Snackbar.
     */
    @BindView(R.id.flRoot)
    protected FrameLayout flRoot;

    @BindView(R.id.tvGetPro)
    protected TextView tvGetPro;

    /**
     * Created in init during onCreate; the click handlers, the product filter and purchase
     * handling all read it, so init must run before any of them.
     */
    private TrialSku trialOffer;

    private int foundIndex;
    private SkuDetails selectedSku;
    private BillingFlow presenter;
    private RxBilling billingClient;

    /**
     * Logs the close before finishing, and is one of the ways out because the back key is ignored.
     */
    @OnClick
    protected void onCloseClicked() {
        trialOffer.logCloseEvent();
        finish();
    }

    /**
     * Starts the flow and logs the buy click, but only once a matching product has been loaded.
     */
    @OnClick
    protected void onBuyClicked() {
        if (selectedSku != null) {
            presenter.launchBillingFlow(selectedSku, this);
            trialOffer.logClickBuyEvent();
        }
    }

    private Unit openLink(final AutoLinkItem detectedLink) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(detectedLink.getOriginalText())));
        return null;
    }

    /**
     * Snackbar action handler that closes the screen.
     */
    private void dismissOnError(View view) {
        finish();
    }

    /**
     * Same link setup as the footer needs: the privacy and terms URLs passed to the footer string
     * get readable titles, and any other URL shows as "Cancel".
     */
    private void linkifyText(AutoLinkTextView tvLinked, String textToParse) {
        tvLinked.addAutoLinkMode(MODE_URL.INSTANCE);
        // Shows readable titles instead of the raw URLs
        tvLinked.attachUrlProcessor(url -> {
            if (url.equalsIgnoreCase("http://legal.example/terms.php")) {
                return "Terms and Conditions";
            } else if (url.equalsIgnoreCase("http://legal.example/PrivacyPolicy.php")) {
                return "Privacy Policy";
            } else return "Cancel";


        });
        tvLinked.addSpan(MODE_URL.INSTANCE, new StyleSpan(Typeface.NORMAL), new UnderlineSpan());
        int color = foundIndex;
        tvLinked.setUrlModeColor(ContextCompat.getColor(this, R.color.white));
        tvLinked.setText(textToParse);
        tvLinked.onAutoLinkClick(new TrialActivity11LinkHandler(this

        ));
    }

    /**
     * When the extras are missing, the open type falls back to 1 and the index to
     * App.selectedIndex; the TrialSku's product id becomes the only id queried.
     */
    private void init() {
        trialOffer = new TrialSku(
                getIntent().getIntExtra("TRIAL_AB_OPEN_TYPE", 1),
                getIntent().getIntExtra("TRIAL_AB_INDEX", App.selectedIndex));
        trialOffer.logOpenEvent();
        List<String> skuList = new ArrayList<>();
        skuList.add(trialOffer.getSku());
        presenter.querySkuDetails(skuList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial);
        ButterKnife.bind(this);
        SpannableString spannableString;
        String strToHighlight = "PRO";
        String text = tvGetPro.getText().toString();

        // Coloring happens only when PRO appears after the first character, because start > 0
        // excludes both -1 for no match and a match at 0. For "Get PRO", start is 4 and the span
        // covers 4 to 7.
        int start = text.indexOf(strToHighlight);
        if (start > 0) {
            spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow_sale)),
                    start, start + strToHighlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvGetPro.setText(spannableString);
        }

        // Uses the application context, so the billing client does not hold this activity.
        BillingClientFactory connector = new  BillingClientFactory(getApplicationContext(), new RepeatConnectionTransformer<>());
        billingClient = new RxBillingImpl(connector);
        getLifecycle().addObserver(new BillingConnectionManager<>(billingClient));
        // initDisposables must run before init and onStart, which use the presenter and its
        // disposables.
        presenter = new BillingFlow(this, billingClient);
        presenter.initDisposables();
        init();


        int digitCount = new Random().nextInt(3)+1;
        String rnda = "", rndb = "", rndc = "", rndd = "";
        for (int i = 0; i < digitCount; i++) {
            char a = "9876543210".charAt(new Random().nextInt(10));
            char b = "9876543210".charAt(new Random().nextInt(10));
            char c = "9876543210".charAt(new Random().nextInt(10));
            char d = "9876543210".charAt(new Random().nextInt(10));
            rnda+=a;
            rndb+=b;
            rndc+=c;
            rndd+=d;
        }

        ShareUtils.adjustCounter(Integer.valueOf(rnda)-Integer.valueOf(rndb)-Integer.valueOf(rndc)-Integer.valueOf(rndd));
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the superclass teardown.
        presenter.dispose();
        int length = new Random().nextInt(100)+50;
        int[] arr= new int[length];
        for (int i = 0; i < length; i++) {
            arr[i] = new Random().nextInt(100);
        }
        int sum=0;
        for (int i = 0; i <length; i++) {
            sum+=arr[i];
        }
        ShareUtils.adjustCounter(sum);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // Purchase updates go to the presenter listener's onPurchaseResult, and stream errors go
        // to its onSkuQueryError.
        presenter.getDisposables().add(billingClient.observeUpdates()
                .subscribe(presenter.getListener()::onPurchaseResult,
                        presenter.getListener()::onSkuQueryError));
        super.onStart();
    }

    @Override
    public void onPurchaseFlowStarted() {


    }

    @Override
    public void onError(Throwable throwable) {
    }

    /**
     * Only the entry whose id matches the trial product, ignoring case, is used. If none matches,
     * the overlay is still hidden but the prices stay unset and buying does nothing.
     */
    @Override
    public void onSkuDetailsLoaded(List<SkuDetails> skuList) {
        flProgressBar.setVisibility(View.GONE);
        for (SkuDetails skuDetails : skuList) {

            if (skuDetails.getSku().equalsIgnoreCase(trialOffer.getSku())) {
                selectedSku = skuDetails;
                // Converts micros to units: 29990000 / 10^6 = 29.99.
                float yearPrice = (float) (selectedSku.getPriceAmountMicros()* 1.0f / Math.pow(10, 6));
                tvPrice.setText(String.format("%.2f", yearPrice) + " "
                        + selectedSku.getPriceCurrencyCode().toLowerCase() + "/"
                        +getResources().getString(R.string.year));
                // The weekly price is the yearly price / 52, with the amount on one line and the
                // currency and week string on the next: 29.99 gives 0.58.
                tvPricePerWeek.setText(String.format("%.2f", yearPrice / 52) + "\n"
                        + selectedSku.getPriceCurrencyCode().toLowerCase() + "/"
                        +App.getContext().getResources().getString(R.string.week));


                // Crossed-out reference price for the discount
                String price = String.format("%.2f", yearPrice * 100 / 70) + " "
                        + selectedSku.getPriceCurrencyCode().toLowerCase() + "/"
                        +getResources().getString(R.string.year);
                // The struck-through reference is the price divided by 0.7: 29.99 shows as 42.84.
                tvOldPrice.setText(price);
                tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);



                // Failures while formatting or linkifying the footer are swallowed, so the prices
                // above stay shown.
                try{
                    // The footer string takes four arguments: the price text already shown in
                    // tvPrice, then the privacy, terms and support URLs.
                    String text = getResources().getString(R.string.trial_bottom_text_s,
                            tvPrice.getText(), "http://legal.example/PrivacyPolicy.php",
                            "http://legal.example/terms.php","https://support.google.com/go" +
                                    "ogle" +
                            "news/answer/7018481?co=GENIE" +
                            ".Platform%3DAndroid&hl=en");
                    linkifyText(tvBottomText, text);
                }
                catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * An empty update keeps the screen open. Otherwise each purchase is acknowledged and logged as
     * a success, and the screen then closes.
     */
    @Override
    public void onPurchaseResult(PurchasesUpdate purchaseUpdate) {
        if (purchaseUpdate.getPurchases().isEmpty()) {
            return;
        }

        for (int i=0; i < purchaseUpdate.getPurchases().size(); i++) {
            presenter.acknowledgePurchase(purchaseUpdate.getPurchases().get(i).getPurchaseToken());

            // The trial flag is saved only when the purchase's first product id is a substring of
            // the trial product id, but the success event above is logged for every purchase.
            if (trialOffer.getSku().contains(purchaseUpdate.getPurchases().get(i).getSkus().get(0))) {
                App.getPreferences().setSuperTrialBuy(true);
                App.getPreferences().saveSettings();
            }
            trialOffer.logSuccessBuyEvent();
        }
        finish();
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onSkuQueryError(Throwable throwable) {

    }

    /**
     * The indefinite Snackbar stays until its back action closes the screen.
     */
    @Override
    public void onPurchaseError(Throwable throwable) {
        Snackbar.make(flRoot, getString(R.string.error_internet), Snackbar.LENGTH_INDEFINITE).setActionTextColor(getResources().getColor(R.color.white)).setAction(R.string.back, view -> {
            dismissOnError(view);
        }).show();

    }

    /**
     * Empty, so the system back key is ignored; the screen closes through ibClose, the Snackbar
     * action or a purchase.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Public entry point for link clicks, delegating to openLink.
     */
    public Unit onLinkClicked(AutoLinkItem detectedLink) {
        return openLink(detectedLink);
    }
}
