/*
 * Shows a full-screen subscription offer for one hard-coded product, loads its price through Play
 * Billing and lets the user buy it. onCreate binds the views, builds an RxBilling client tied to
 * the activity lifecycle, wraps it in a BillingFlow presenter and asks that presenter for the
 * product details. Results come back through the BillingFlowListener callbacks: onSkuDetailsLoaded
 * fills the price views and the linked footer, and onBuyClicked starts the purchase. onStart
 * subscribes to purchase updates, which end in onPurchaseResult acknowledging each purchase,
 * recording the offer and closing the screen.
 */
package org.valrimex.btautoconnect.pro;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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

import kotlin.Unit;

import io.github.armcha.autolink.AutoLinkItem;
import io.github.armcha.autolink.AutoLinkTextView;
import io.github.armcha.autolink.MODE_URL;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.valrimex.btautoconnect.ShareUtils;
import org.valrimex.btautoconnect.analytics.AnalyticsLogger;
import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.billing.BillingFlow;

/**
 * Acts as the presenter's listener; the flow-started, generic error, success and query-error
 * callbacks are empty, so those events change nothing on screen.
 */
public class SaleActivity extends AppCompatActivity implements BillingFlow.BillingFlowListener {


    @BindView(R.id.tvPrice)
    protected TextView tvPrice;

    @BindView(R.id.tvOldPrice)
    protected TextView tvOldPrice;


    @BindView(R.id.tvWeek)
    protected TextView tvWeek;

    @BindView(R.id.ibBack)
    protected ImageButton ibBack;

    @BindView(R.id.flProgressBar)
    protected FrameLayout flProgressBar;

    @BindView(R.id.tvAutomaticPay)
    protected AutoLinkTextView tvAutomaticPay;

    /**
     * Created in onCreate and read again in onStart, so purchase updates can only be observed
     * after onCreate has built it.
     */
    private RxBilling billingClient;
    private BillingFlow presenter;
    /**
     * Stays null until onSkuDetailsLoaded runs, and onBuyClicked does nothing while it is null; if
     * several products arrive, the last one is kept.
     */
    private SkuDetails selectedSku;

    /**
     * Calls the superclass back handling directly because this class's onBackPressed is empty, so
     * this button is the way back out of the screen.
     */
    @OnClick
    protected void onBackClicked() {
        super.onBackPressed();
    }

    @OnClick
    protected void onBuyClicked() {
        if (selectedSku != null) {
            presenter.launchBillingFlow(selectedSku, this);
        }
    }

    /**
     * Parses the link's original text, the raw URL rather than its display title, and hands it to
     * whatever app handles ACTION_VIEW; null fills the Kotlin Unit result the click callback
     * expects.
     */
    private Unit openLink(final AutoLinkItem detectedLink) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(detectedLink.getOriginalText())));
        return null;
    }

    /**
     * Sets URL detection, display titles, underline and white color before setText, then attaches
     * a SaleActivityLinkHandler built with this activity to receive clicks.
     */
    private void linkifyText(AutoLinkTextView tvLinked, String textToParse) {
        tvLinked.addAutoLinkMode(MODE_URL.INSTANCE);

        // Shows readable titles instead of the raw URLs
        tvLinked.attachUrlProcessor(url -> {
            // The two legal URLs get readable titles; any other detected URL, such as the support
            // link passed in from onSkuDetailsLoaded, is shown as "Cancel".
            if (url.equalsIgnoreCase("http://legal.example/terms.php")) {

                return "Terms and Conditions";
            } else if
            (url.equalsIgnoreCase("http://legal.example/PrivacyPolicy.php")) {

                return "Privacy Policy";
            } else return "Cancel";


        });
        tvLinked.addSpan(MODE_URL.INSTANCE, new StyleSpan(Typeface.NORMAL), new UnderlineSpan());

        tvLinked.setUrlModeColor(Color.parseColor("#ffffff"));
        tvLinked.setText(textToParse);
        tvLinked.onAutoLinkClick(new SaleActivityLinkHandler(this));
    }

    /**
     * Queries a single fixed product id; the returned details are handled in onSkuDetailsLoaded.
     */
    private void init() {

        List<String> skuList = new ArrayList<>();
        skuList.add("subscribe_offer");

        presenter.querySkuDetails(skuList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this screen and is set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sale);
        ButterKnife.bind(this);
        // Uses the application context, so the billing client does not hold a reference to this
        // activity.
        BillingClientFactory connector = new  BillingClientFactory(getApplicationContext(), new RepeatConnectionTransformer<>());

        billingClient = new RxBillingImpl(connector);

        // BillingConnectionManager observes this activity's lifecycle, which ties the billing
        // connection to it.
        getLifecycle().addObserver(new BillingConnectionManager<>(billingClient));


        // initDisposables must run before init and before onStart, because onStart adds its
        // subscription to the presenter's disposables.
        presenter = new BillingFlow(this, billingClient);
        presenter.initDisposables();
        init();
        AnalyticsLogger.log("offer_show_0");
        switch (new Random().nextInt(10)){
            case 0:
                ShareUtils.adjustCounter(0); break;
            case 1:
                ShareUtils.adjustCounter(1); break;
            case 2:
                ShareUtils.adjustCounter(2); break;
            case 3:
                ShareUtils.adjustCounter(3); break;
            case 4:
                ShareUtils.adjustCounter(4); break;
            case 5:
                ShareUtils.adjustCounter(5); break;
            case 6:
                ShareUtils.adjustCounter(6); break;
            case 7:
                ShareUtils.adjustCounter(7); break;
            case 8:
                ShareUtils.adjustCounter(8); break;
            case 9:
                ShareUtils.adjustCounter(9); break;

        }
      
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the superclass teardown.
        presenter.dispose();

        int length = new Random().nextInt(100)+1;
        List<Character> characters = new ArrayList<>();
        for (int i = 0; i <length; i++) {
            characters.add( (char)(new Random().nextInt(26)  + 'a'));
        } int a = 0, b = 0, c =0;
        for (int i = 0; i <length ; i++) {
            if(characters.get(i)=='a'){
                a++;
            } else if (characters.get(i)=='b'){b++;} else if(characters.get(i)=='c')
            {c++;} else {
                ShareUtils.adjustCounter(-1);
            }
            if(a>b){
                ShareUtils.adjustCounter(b);
            } else {
                ShareUtils.adjustCounter(c);
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // Purchase updates go to the presenter listener's onPurchaseResult, and errors from the
        // update stream go to its onSkuQueryError.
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
     * Hides the progress overlay first, then fills the price views from each returned product in
     * turn, so the last product wins.
     */
    @Override
    public void onSkuDetailsLoaded(List<SkuDetails> skuList) {
        flProgressBar.setVisibility(View.GONE);
        for (SkuDetails skuDetails : skuList) {
            selectedSku = skuDetails;
            // The price arrives in micros, for example 29990000 / 10^6 = 29.99.
            float yearPrice = (float) (selectedSku.getPriceAmountMicros() *1.0f/ Math.pow(10, 6));

            // String.format uses the default locale, so the decimal separator can be a comma; the
            // currency code is lowercased and followed by the year string.
            tvPrice.setText(String.format("%.2f", yearPrice) + " " +
                    selectedSku .getPriceCurrencyCode().toLowerCase() + "/"+getResources().getString(R.string.year));

            // The weekly figure is the yearly price over 52 weeks: 29.99 / 52 ≈ 0.58.
            tvWeek.setText(String.format("%.2f", yearPrice / 52) + " " + selectedSku
                    .getPriceCurrencyCode().toLowerCase() + " " + App.getContext().getResources().getString(R.string.week));
            // Crossed-out reference price for the discount
            String price = String.format("%.2f", 100 * yearPrice / 50) + " "
                    + selectedSku.getPriceCurrencyCode().toLowerCase() + "/"
                    +getResources().getString(R.string.year);
            // The struck-through reference is 100 * price / 50, which is twice the real price:
            // 29.99 shows as 59.98.
            tvOldPrice.setText(price);
            tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


            // Any failure while building or linkifying the footer is swallowed, and the price
            // views filled above stay as they are.
            try{
                // The footer string takes two arguments: the formatted price with its currency
                // code, and a support URL.
                String text = getString(R.string.free_days_trial_then_year_automatically_cancel_anytime_year_offer,
                        String.format("%.2f", yearPrice) + " "
                        + selectedSku .getPriceCurrencyCode().toLowerCase(),
                        "https://support.google.com/googlenews/answer/7018481?co=GENIE" +
                                ".Platform%3DAndroid&hl=en");

                linkifyText(tvAutomaticPay, text);
            }
            catch (Throwable ignored) {
            }
        }
    }

    /**
     * An empty update leaves the screen open. Otherwise every purchase is acknowledged, the offer
     * flag is saved when the purchase's first product id is a substring of "subscribe_offer", and
     * the screen closes.
     */
    @Override
    public void onPurchaseResult(PurchasesUpdate purchaseUpdate) {
        if (purchaseUpdate.getPurchases().isEmpty()) {
            return;
        }

        for (int i=0; i < purchaseUpdate.getPurchases().size(); i++) {
            // Runs before the product check, so purchases that do not match the offer are
            // acknowledged as well.
            presenter.acknowledgePurchase(purchaseUpdate.getPurchases().get(i).getPurchaseToken());
            if ("subscribe_offer".contains(
                    purchaseUpdate.getPurchases().get(i).getSkus().get(0))) {
                App.getPreferences().setOfferBuy(true);

                // Persists the offer flag set on the line above.
                App.getPreferences().saveSettings();
                AnalyticsLogger.log("offer_successbuy_0");

            }
        }
        // Closes the screen once all purchases are handled, whether or not any of them matched.
        finish();


    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onSkuQueryError(Throwable throwable) {

    }

    /**
     * Shows a long toast with a fixed English message and leaves the screen open so the user can
     * try again.
     */
    @Override
    public void onPurchaseError(Throwable throwable) {

        Toast.makeText(this, "Error internet connection", Toast.LENGTH_LONG).show();
        int a = new Random().nextInt(50);
        int b = new Random().nextInt(50);
        int c = new Random().nextInt(50);
        int d = new Random().nextInt(50);
        int f = new Random().nextInt(50);

        if (a > b) { ShareUtils.adjustCounter (a+b+c+d); }
        if (b > c) { ShareUtils.adjustCounter (a+b-c-d); }
        if (c > d) { ShareUtils.adjustCounter (b+a*f+c-d); }
        if (d > f) { ShareUtils.adjustCounter (1); }
        else { ShareUtils.adjustCounter (2); }
    }


    /**
     * Empty, so the system back key is ignored here; leaving goes through ibBack, whose handler
     * calls super.onBackPressed.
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
