/*
 * Connects SaleActivity's fields and click handlers to views found under the given root view, and
 * removes those connections on unbind. Each lookup is required, so a layout missing any of these
 * ids fails at bind time rather than later. Clicks on ibBack and buttonBuy pass through debouncing
 * listeners to onBackClicked and onBuyClicked, and both views are kept so unbind can detach their
 * listeners.
 */
package org.valrimex.btautoconnect.pro;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bluetooth.autoconnect.anybtdevices.R;

import io.github.armcha.autolink.AutoLinkTextView;

public class SaleActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private SaleActivity target;

  private View backButtonView;

  private View buyButtonView;

  public SaleActivity_ViewBinding(SaleActivity target, View source) {
    this.target = target;

    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvAutomaticPay = Utils.findRequiredViewAsType(source, R.id.tvAutomaticPay, "field 'tvAutomaticPay'", AutoLinkTextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tvWeek, "field 'tvWeek'", TextView.class);
    View view;
    // One view serves as both the ibBack field and the back-click target, so the failure
    // description names both.
    view = Utils.findRequiredView(source, R.id.ibBack, "field 'ibBack' and method 'onBackClicked'");
    target.ibBack = Utils.castView(view, R.id.ibBack, "field 'ibBack'", ImageButton.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    target.flProgressBar = Utils.findRequiredViewAsType(source, R.id.flProgressBar, "field 'flProgressBar'", FrameLayout.class);
    // buttonBuy has no field in the activity; only a listener is attached, so its reference is
    // kept here for unbind.
    view = Utils.findRequiredView(source, R.id.buttonBuy, "method 'onBuyClicked'");
    buyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SaleActivity target = this.target;
    // Unbinding twice throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.tvOldPrice = null;
    target.tvPrice = null;
    target.tvAutomaticPay = null;
    target.tvWeek = null;
    target.ibBack = null;
    target.flProgressBar = null;

    // Removing the listeners stops the views from calling back into the activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    buyButtonView.setOnClickListener(null);
    buyButtonView = null;
  }
}
