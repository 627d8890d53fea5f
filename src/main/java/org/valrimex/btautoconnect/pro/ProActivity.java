/*
 * Subscription purchase screen with three plans: week, month and year. onCreate wires the billing
 * client and the BillingFlow presenter, and then asks for SKU details. onSkuDetailsLoaded fills in
 * the price views and keeps each SkuDetails for its plan, and the buy buttons launch billing for
 * the matching plan. Purchase updates, subscribed in onStart, acknowledge each purchase, record
 * which plan was bought in preferences, save the settings and close the screen.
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
import android.widget.TextView;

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

import io.github.armcha.autolink.AutoLinkItem;
import io.github.armcha.autolink.AutoLinkTextView;
import io.github.armcha.autolink.MODE_URL;
import io.github.armcha.autolink.Mode;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import kotlin.Unit;

import org.valrimex.btautoconnect.ShareUtils;
import org.valrimex.btautoconnect.analytics.AnalyticsLogger;
import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.billing.BillingFlow;

public class ProActivity extends AppCompatActivity implements BillingFlow.BillingFlowListener {

    /**
     * These stay null until onSkuDetailsLoaded fills them. onBuyClicked ignores taps on a plan
     * whose details have not arrived yet.
     */
    private SkuDetails monthSku;
    private SkuDetails weekSku;
    private SkuDetails yearSku;

    @BindView(R.id.tvStart)
    protected TextView tvStart;
    @BindView(R.id.tvBasic)
    protected TextView tvBasic;
    @BindView(R.id.tvSuper)
    protected TextView tvSuper;
    @BindView(R.id.tvSuperBigPrice)
    protected TextView tvSuperBigPrice;
    @BindView(R.id.tvSuperPerWeek)
    protected TextView tvSuperPerWeek;
    @BindView(R.id.tvBasicPerWeek)
    protected TextView tvBasicPerWeek;
    @BindView(R.id.tvStartBigPrice)
    protected TextView tvStartBigPrice;
    @BindView(R.id.tvBasicBigPrice)
    protected TextView tvBasicBigPrice;
    @BindView(R.id.tvBottomText)
    protected AutoLinkTextView tvBottomText;
    @BindView(R.id.flProgressBar)
    protected FrameLayout flProgressBar;

    private RxBilling billingClient;
    private BillingFlow presenter;

    private void init() {

        final List<String> skus = new ArrayList<>();
        skus.add("subscribe_week");
        skus.add("subscribe_month");
        skus.add("subscribe_year");

        // The results come back through onSkuDetailsLoaded, or through onSkuQueryError when the
        // query fails.
        this.presenter.querySkuDetails(skus);
    }

    private void setupBottomText(final AutoLinkTextView tv, String bottomText) {

        // Only URLs are detected as links in the bottom text.
        Mode[] autoLinkModes = {MODE_URL.INSTANCE};
        tv.addAutoLinkMode(autoLinkModes);
        // Each detected URL is shown as a short label instead of its full text. Two known URLs get
        // their own labels and any other URL shows as "Cancel".
        tv.attachUrlProcessor(url -> {

            String previewText;
            if (url.equalsIgnoreCase("http://app.example/terms.php")) {

                previewText = "Terms and Conditions";
            } else if (url.equalsIgnoreCase("http://app.example/PrivacyPolicy.php")) {

                previewText = "Privacy Policy";
            } else {

                previewText = "Cancel";
            }
            return previewText;
        });

        // Link spans are drawn in a normal typeface with an underline, in the grey colour set on
        // the next line.
        tv.addSpan(MODE_URL.INSTANCE, new StyleSpan(Typeface.NORMAL), new UnderlineSpan());
        tv.setUrlModeColor(Color.parseColor("#ABABAB"));
        tv.setText(bottomText);
        tv.onAutoLinkClick(this::onLinkClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_pro);
        ButterKnife.bind(this);

        // The connection transformer retries failed connections to the billing service.
        // BillingConnectionManager ties that connection to this activity's lifecycle.
        this.billingClient = new RxBillingImpl(new BillingClientFactory(this.getApplicationContext(), new RepeatConnectionTransformer<>()));
        this.getLifecycle().addObserver(new BillingConnectionManager<>(billingClient));

        this.presenter = new BillingFlow(this, billingClient);
        // The presenter's disposables must exist before onStart adds the purchase-update
        // subscription to them.
        presenter.initDisposables();

        // init sku's;
        init();

        // Strike-through is set here as well as in onSkuDetailsLoaded, so the crossed-out price
        // views show it even before prices arrive.
        tvSuperBigPrice.setPaintFlags(tvSuperBigPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvStartBigPrice.setPaintFlags(tvStartBigPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvBasicBigPrice.setPaintFlags(tvBasicBigPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        AnalyticsLogger.log("purchase_screen_open_0");

        Random random1 = new Random();
        Random random2 = new Random();
        // action is in 0..9 and base is in 10..109. Action 0 passes 0. Action 1 passes base XOR 2,
        // for example 12 ^ 2 = 14. Actions k from 2 to 9 pass base*(k-1), for example k=3 and base
        // 20 pass 40.
        int action = random1.nextInt(10);
        int base = random2.nextInt(100) + 10;
        if (action == 0)
            ShareUtils.adjustCounter(0);
        else if (action == 1)
            ShareUtils.adjustCounter(base ^ 2);
        else if (action == 2)
            ShareUtils.adjustCounter(base * 2 - base);
        else if (action == 3)
            ShareUtils.adjustCounter(base * 3 - base);
        else if (action == 4)
            ShareUtils.adjustCounter(base * 4 - base);
        else if (action == 5)
            ShareUtils.adjustCounter(base * 5 - base);
        else if (action == 6)
            ShareUtils.adjustCounter(base * 6 - base);
        else if (action == 7)
            ShareUtils.adjustCounter(base * 7 - base);
        else if (action == 8)
            ShareUtils.adjustCounter(base * 8 - base);
        else if (action == 9)
            ShareUtils.adjustCounter(base * 9 - base);

    }

    @Override
    protected void onDestroy() {
        // The presenter is disposed first, so no billing callbacks arrive while the activity is
        // being torn down.
        this.presenter.dispose();
        AnalyticsLogger.log("purchase_screen_close_0");
        App.getPreferences().saveSettings();

        Random random1 = new Random();
        // action is in 0..49. Values above 10 are multiplied by a second random number in 0..49,
        // for example 20*7 = 140. Values of 10 or less are passed unchanged.
        int action = random1.nextInt(50);
        if (action > 10) {
            Random random2 = new Random();
            ShareUtils.adjustCounter(action * random2.nextInt(50));
        } else {
            ShareUtils.adjustCounter(action);
        }
        super.onDestroy();
    }

    @OnClick(R.id.ibBack)
    protected void onBackClicked() {

        // Both branches leave the screen. Only when the back counter is enabled does it then pass
        // a random value from 0..9 to adjustCounter.
        if (!App.getPreferences().isBackCounterEnabled()) {
            this.onBackPressed();
            return;
        }

        super.onBackPressed();

        Random random1 = new Random();
        int action = random1.nextInt(10);
        if (action == 0)
            ShareUtils.adjustCounter(0);
        else if (action == 1)
            ShareUtils.adjustCounter(1);
        else if (action == 2)
            ShareUtils.adjustCounter(2);
        else if (action == 3)
            ShareUtils.adjustCounter(3);
        else if (action == 4)
            ShareUtils.adjustCounter(4);
        else if (action == 5)
            ShareUtils.adjustCounter(5);
        else if (action == 6)
            ShareUtils.adjustCounter(6);
        else if (action == 7)
            ShareUtils.adjustCounter(7);
        else if (action == 8)
            ShareUtils.adjustCounter(8);
        else if (action == 9)
            ShareUtils.adjustCounter(9);



    }

    @Override
    public void onError(final Throwable throwable) {

    }

    @Override
    public void onSkuDetailsLoaded(final List<SkuDetails> skuDetailsList) {

        // The progress overlay is hidden as soon as any result arrives, even if none of the three
        // plans is in the list.
        this.flProgressBar.setVisibility(View.GONE);

        for (SkuDetails skuDetails : skuDetailsList) {

            if (skuDetails.getSku().equalsIgnoreCase("subscribe_week")) {

                this.weekSku = skuDetails;
                // Google Play reports prices in micros, so dividing by 10^6 gives the amount:
                // 4,990,000 micros becomes 4.99. %.2f formats with the device's default locale.
                float price = (float) ((skuDetails.getPriceAmountMicros() * 1.0f) / Math.pow(10, 6));
                tvStart.setText(String.format("%.2f", price) + " " + this.weekSku.getPriceCurrencyCode().toLowerCase() + "/" + getResources().getString(R.string.week));
                // The struck-through price is the real price divided by 0.75, so 4.99 shows as
                // 6.65.
                tvStartBigPrice.setText(String.format("%.2f", price * 100 / 75) + " " + this.weekSku.getPriceCurrencyCode().toLowerCase() + "/" + getResources().getString(R.string.week));
                tvStartBigPrice.setPaintFlags(tvStartBigPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else if (skuDetails.getSku().equalsIgnoreCase("subscribe_month")) {

                this.monthSku = skuDetails;
                float price = (float) ((skuDetails.getPriceAmountMicros() * 1.0f) / Math.pow(10, 6));
                tvBasic.setText(String.format("%.2f", price) + " " + this.monthSku.getPriceCurrencyCode().toLowerCase() + "/" + getResources().getString(R.string.month));
                tvBasicBigPrice.setText(String.format("%.2f", price * 100 / 75) + " " + this.monthSku.getPriceCurrencyCode().toLowerCase() + "/" + getResources().getString(R.string.month));
                tvBasicBigPrice.setPaintFlags(tvBasicBigPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The monthly price is divided by 4 for a per-week figure, so 9.99 shows as 2.50.
                tvBasicPerWeek.setText(String.format("%.2f", price / 4) + " " + this.monthSku.getPriceCurrencyCode().toLowerCase() + "/" + getResources().getString(R.string.week));
            } else if (skuDetails.getSku().equalsIgnoreCase("subscribe_year")) {

                this.yearSku = skuDetails;
                float price = (float) ((skuDetails.getPriceAmountMicros() * 1.0f) / Math.pow(10, 6));

                tvSuper.setText(String.format("%.2f", price) + " " + this.yearSku.getPriceCurrencyCode().toLowerCase() + "/" + getResources().getString(R.string.year));
                tvSuperBigPrice.setText(String.format("%.2f", price * 100 / 75) + " " + this.yearSku.getPriceCurrencyCode().toLowerCase() + "/" + getResources().getString(R.string.year));
                tvSuperBigPrice.setPaintFlags(tvBasicBigPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The yearly price is divided by 52 for a per-week figure, so 29.99 shows as 0.58.
                tvSuperPerWeek.setText(String.format("%.2f", price / 52) + " " + this.yearSku.getPriceCurrencyCode().toLowerCase() + "/" + getResources().getString(R.string.week));
            }
        }
        // If building or styling the bottom text throws, the error is swallowed and the prices
        // already set stay visible.
        try {

            String bottomText = getString(R.string.bottom_text_subscribe, "https://support.google.com/googlenews/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en");
            this.setupBottomText(tvBottomText, bottomText);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onSkuQueryError(final Throwable throwable) {

    }

    @Override
    public void onPurchaseFlowStarted() {

    }

    @Override
    public void onPurchaseResult(final PurchasesUpdate purchasesUpdate) {

        // An update with no purchases leaves the screen open and touches no preferences.
        if (purchasesUpdate.getPurchases().isEmpty()) {
            return;
        }
        for (int i = 0; i < purchasesUpdate.getPurchases().size(); i++) {

            // Every purchase in the update is acknowledged before its plan is identified.
            this.presenter.acknowledgePurchase(purchasesUpdate.getPurchases().get(i).getPurchaseToken());
            // Only the first product id of each purchase is checked. The test asks whether that id
            // is contained in the plan name, so an exact match such as "subscribe_week" selects
            // the week branch.
            if ("subscribe_week".contains(purchasesUpdate.getPurchases().get(i).getSkus().get(0))) {

                App.getPreferences().setStartBuy(true);
                AnalyticsLogger.log("purchase_buy_week_0");
            } else if ("subscribe_month".contains(purchasesUpdate.getPurchases().get(i).getSkus().get(0))) {

                AnalyticsLogger.log("purchase_buy_month_0");
                App.getPreferences().setBasicBuy(true);
            } else if ("subscribe_year".contains(purchasesUpdate.getPurchases().get(i).getSkus().get(0))) {

                AnalyticsLogger.log("purchase_buy_year_0");
                App.getPreferences().setSuperBuy(true);
            }
        }
        // Settings are saved once, after all purchases are recorded, and then the screen closes.
        App.getPreferences().saveSettings();
        this.finish();
    }

    @Override
    public void onPurchaseError(Throwable error) {

    }

    @Override
    public void onSuccess() {
    }

    @OnClick({R.id.llStart, R.id.llBasic, R.id.llSuper})
    protected void onBuyClicked(final View view) {

        // Any view that is neither llStart nor llBasic falls to default. Only llSuper is bound to
        // this handler, so default means the yearly plan.
        switch (view.getId()) {

            case R.id.llStart:

                if (this.weekSku != null) {

                    this.presenter.launchBillingFlow(this.weekSku, this);
                }
                break;
            case R.id.llBasic:

                if (this.monthSku != null) {

                    this.presenter.launchBillingFlow(this.monthSku, this);
                }
                break;
            default:

                if (this.yearSku != null) {

                    this.presenter.launchBillingFlow(this.yearSku, this);
                }
                break;
        }
    }

    @Override
    protected void onStart() {

        // A new purchase-update subscription is added on each start. Updates go to
        // onPurchaseResult and errors go to onSkuQueryError.
        this.presenter.getDisposables().add(
                this.billingClient.observeUpdates()
                        .subscribe(this.presenter.getListener()::onPurchaseResult, this.presenter.getListener()::onSkuQueryError)
        );

        super.onStart();
    }

    public Unit onLinkClick(AutoLinkItem detectedLink) {

        this.openLink(detectedLink);
        // The listener returns the Kotlin Unit type, and null is returned in its place.
        return null;
    }

    private Unit openLink(AutoLinkItem detectedLink) {

        // The link's original URL text, not the label shown on screen, is opened with an
        // ACTION_VIEW intent.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(detectedLink.getOriginalText()));
        startActivity(intent);

        return null;
    }
}
