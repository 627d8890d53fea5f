/*
 * Connects GreatSettingsActivity to its inflated layout. The constructor finds each required view
 * under source, stores the typed views in the activity's fields and attaches click listeners that
 * forward to the activity's handlers. It keeps a reference to every clickable view so that unbind
 * can remove the listeners and clear the fields. unbind may run once; a second call throws.
 */
package org.valrimex.btautoconnect;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appodeal.ads.BannerView;
import com.bluetooth.autoconnect.anybtdevices.R;
import com.google.android.gms.ads.AdView;

public class GreatSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here marks the bindings as already cleared.
   */
  private GreatSettingsActivity target;

  /**
   * Each of these fields holds one clickable row so unbind can detach its listener. llBecomePro
   * and llMigration are also stored on the target; the other rows are kept only here.
   */
  private View becomeProView;

  private View themesView;

  private View siteView;

  private View supportView;

  private View supportFbView;

  private View policyView;

  private View rateUsView;

  private View migrationView;

  private View guidesView;

  private View faqView;

  private View termOfUseView;

  private View shareView;

  /**
   * findRequiredView fails with an error naming the field or method from its description string
   * when an id is missing under source, so a layout lacking any of these views cannot be bound.
   * Each DebouncingOnClickListener forwards through doClick, which ButterKnife uses to drop
   * repeated taps that arrive before the first one is handled.
   */
  public GreatSettingsActivity_ViewBinding(final GreatSettingsActivity target, View source) {
    this.target = target;

    View view;
    // llBecomePro and llMigration are both fields and click targets, so the same found view is
    // cast into the field and also given a listener.
    view = Utils.findRequiredView(source, R.id.llBecomePro, "field 'llBecomePro' and method 'onBecomeProClicked'");
    target.llBecomePro = Utils.castView(view, R.id.llBecomePro, "field 'llBecomePro'", LinearLayout.class);
    becomeProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBecomeProClicked();
      }
    });
    // These views are only stored. The AsType lookup also checks the view's class, so
    // cbPersonalize, for example, must be a CheckBox.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    target.tvBecomePro = Utils.findRequiredViewAsType(source, R.id.tvBecomePro, "field 'tvBecomePro'", TextView.class);
    target.appodealBannerView = Utils.findRequiredViewAsType(source, R.id.appodealBannerView, "field 'appodealBannerView'", BannerView.class);
    target.cbPersonalize = Utils.findRequiredViewAsType(source, R.id.cbPersonalize, "field 'cbPersonalize'", CheckBox.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.llPersonalizeAd = Utils.findRequiredViewAsType(source, R.id.llPersonalizeAd, "field 'llPersonalizeAd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llMigration, "field 'llMigration' and method 'onMigrationClicked'");
    target.llMigration = Utils.castView(view, R.id.llMigration, "field 'llMigration'", LinearLayout.class);
    migrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMigrationClicked();
      }
    });
    // From here on the rows need only click handling, so each found view is kept in a field of
    // this binding and not assigned on the target.
    view = Utils.findRequiredView(source, R.id.llThemes, "method 'onThemesClicked'");
    themesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onThemesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llSite, "method 'onSiteClicked'");
    siteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSiteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llSupport, "method 'onSupportClicked'");
    supportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSupportClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llSupportFb, "method 'onSupportFbClicked'");
    supportFbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSupportFbClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llPolicy, "method 'onPolicyClicked'");
    policyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPolicyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llRateUs, "method 'onRateUsClicked'");
    rateUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRateUsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llGuides, "method 'onGuidesClicked'");
    guidesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGuidesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llFaq, "method 'onFaqClicked'");
    faqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFaqClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llTermOfUse, "method 'onTermOfUseClicked'");
    termOfUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTermOfUseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llShare, "method 'onShareClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GreatSettingsActivity target = this.target;
    // A null target means unbind already ran. Clearing this.target on the next line makes any
    // later call throw here before anything else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields the constructor assigned are nulled on the activity; nativeAdContainer and
    // textViews are set by the activity itself and left as they are.
    target.llBecomePro = null;
    target.llRoot = null;
    target.tvBecomePro = null;
    target.appodealBannerView = null;
    target.cbPersonalize = null;
    target.mAdView = null;
    target.llPersonalizeAd = null;
    target.llMigration = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that capture the activity.
    becomeProView.setOnClickListener(null);
    becomeProView = null;
    migrationView.setOnClickListener(null);
    migrationView = null;
    themesView.setOnClickListener(null);
    themesView = null;
    siteView.setOnClickListener(null);
    siteView = null;
    supportView.setOnClickListener(null);
    supportView = null;
    supportFbView.setOnClickListener(null);
    supportFbView = null;
    policyView.setOnClickListener(null);
    policyView = null;
    rateUsView.setOnClickListener(null);
    rateUsView = null;
    guidesView.setOnClickListener(null);
    guidesView = null;
    faqView.setOnClickListener(null);
    faqView = null;
    termOfUseView.setOnClickListener(null);
    termOfUseView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
