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
import com.gen.rxbilling.lifecycle.BillingConnectionManager;
import com.google.android.material.snackbar.Snackbar;

import g.s;

import io.github.armcha.autolink.AutoLinkTextView;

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

    private d.f.a.a.b_2 billingClient;
    private BillingFlow purchaseManager;
    private SkuDetails selectedSku;
    private TrialSku trialSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial_blue);
        ButterKnife.a(this);

        //changing color of "PRO"
        String string = tvGetPro.getText().toString();
        int index = string.indexOf("PRO");
        if (index > 0) {
            Spannable spannable = new SpannableString(string);
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow_sale)), index, index + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvGetPro.setText(spannable);
        }


        billingClient = new d.f.a.a.c_2(new d.f.a.b.a(getApplicationContext(), new d.f.a.b.b_2<>()));
        getLifecycle().a(new BillingConnectionManager<>(billingClient));
        purchaseManager = new BillingFlow(this, billingClient);
        purchaseManager.initDisposables();

        init();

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

        int counter = (int) Integer.valueOf(frontSegment) - (int) Integer.valueOf(middleSegment) - (int) Integer.valueOf(backSegment) - (int) Integer.valueOf(finalSegment);

        ShareUtils.adjustCounter(counter);

    }

    private void init() {
        int openType = getIntent().getIntExtra("TRIAL_AB_OPEN_TYPE", 1);
        int index = getIntent().getIntExtra("TRIAL_AB_INDEX", App.selectedIndex);
        trialSettings = new TrialSku(openType, index);
        trialSettings.onScreenOpened();
        List<String> subscriptionsList = new ArrayList<>();
        subscriptionsList.add(trialSettings.getSku());
        purchaseManager.querySkuDetails(subscriptionsList);

    }


    @Override
    protected void onStart() {
        purchaseManager.getDisposables().b(
                billingClient.c().A(purchaseManager.getListener()::onPurchaseResult, purchaseManager.getListener()::onSkuQueryError)
        );
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        purchaseManager.dispose();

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
        flProgressBar.setVisibility(View.GONE);
        for (SkuDetails sku : skuDetailsList) {
            if (sku.d().equalsIgnoreCase(trialSettings.getSku())) {
                selectedSku = sku;
                float totalPrice = (float) (1f * sku.b() / Math.pow(10, 6));
                tvPrice.setText(String.format("%.2f", totalPrice) + " " + selectedSku.c().toLowerCase() + "/" + getResources().getString(R.string.year));
                float weekPrice = totalPrice / 52;
                tvPricePerWeek.setText(String.format("%.2f", weekPrice) + " " + selectedSku.c().toLowerCase() + "/" + App.getContext().getResources().getString(R.string.week));

                float originalPrice = (totalPrice * 100) / 75;
                String originalPriceStr = String.format("%.2f", originalPrice) + " " + selectedSku.c().toLowerCase() + "/" + getResources().getString(R.string.year);
                tvOldPrice.setText(originalPriceStr);
                tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                try {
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
        Snackbar.X(flRoot, getString(R.string.error_internet), Snackbar.LENGTH_INDEFINITE)
                .a0(getResources().getColor(R.color.white))
                .Y(R.string.back, this::onBackClicked)
                .N();
    }

    @Override
    public void onPurchaseResult(d.f.a.a.a purchases) {
        if (purchases.a().isEmpty()) {
            return;
        }
        for (int i = 0; i < purchases.a().size(); i++) {
            purchaseManager.queryPurchase(((Purchase) purchases.a().get(i)).b());
            if (trialSettings.getSku().contains(((Purchase) purchases.a().get(i)).d())) {
                App.getPreferences().setPurchased(true);
                App.getPreferences().save();
            }
            trialSettings.onPurchaseCompleted();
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
    public void onBillingReady() {
    }

    @Override
    public void onBackPressed() {
    }

    private s openLink(io.github.armcha.autolink.a link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.c()));
        startActivity(intent);
        return null;
    }

    @OnClick({R.id.buttonBuy, R.id.buttonFreeTrial})
    protected void onBuyClicked() {
        if (selectedSku != null) {
            purchaseManager.launchBillingFlow(selectedSku, this);
            trialSettings.onBuyClicked();
        }
    }

    @OnClick(R.id.ibClose)
    protected void onCloseClicked() {
        trialSettings.onScreenClosed();
        finish();
    }

    private void setupBottomText(AutoLinkTextView tv, String text) {
        tv.c(io.github.armcha.autolink.d_2.b);
        tv.f(s -> {
            if (s.equalsIgnoreCase("http://legal.example/PrivacyPolicy.php")) {
                return "Privacy Policy";
            } else if (s.equalsIgnoreCase("http://legal.example/terms.php")) {
                return "Terms and Conditions";
            }
            return "Cancel";
        });
        tv.e(io.github.armcha.autolink.d_2.b, new StyleSpan(Typeface.NORMAL), new UnderlineSpan());
        tv.setUrlModeColor(ContextCompat.getColor(this, R.color.white));

        tv.setText(text);
        tv.j(new TrialActivity5LinkHandler(this));
    }

    public s onLinkClicked(io.github.armcha.autolink.a link) {
        return this.openLink(link);
    }

}
