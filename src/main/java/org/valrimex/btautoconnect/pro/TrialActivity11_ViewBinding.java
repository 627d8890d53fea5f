/*
 * Connects TrialActivity11's fields and click handlers to views found under the given root, and
 * detaches them on unbind. Every lookup is required, so a missing id fails at bind time. ibClose
 * routes to onCloseClicked, while both buttonBuy and buttonFreeTrial route to onBuyClicked through
 * debouncing listeners, so the two buttons start the same purchase and log the same click. The
 * three clickable views are kept so unbind can clear their listeners.
 */
package org.valrimex.btautoconnect.pro;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bluetooth.autoconnect.anybtdevices.R;

import io.github.armcha.autolink.AutoLinkTextView;

public class TrialActivity11_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private TrialActivity11 target;

  private View closeView;

  private View buyView;

  private View freeTrialView;

  public TrialActivity11_ViewBinding(TrialActivity11 target, View source) {
    this.target = target;

    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    target.tvPricePerWeek = Utils.findRequiredViewAsType(source, R.id.tvPricePerWeek, "field 'tvPricePerWeek'", TextView.class);
    target.tvBottomText = Utils.findRequiredViewAsType(source, R.id.tvBottomText, "field 'tvBottomText'", AutoLinkTextView.class);
    target.tvGetPro = Utils.findRequiredViewAsType(source, R.id.tvGetPro, "field 'tvGetPro'", TextView.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
    View view;
    // The close view is cast to TextView to match the activity's field type; a view of another
    // type fails here.
    view = Utils.findRequiredView(source, R.id.ibClose, "field 'ibClose' and method 'onCloseClicked'");
    target.ibClose = Utils.castView(view, R.id.ibClose, "field 'ibClose'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });
    target.flProgressBar = Utils.findRequiredViewAsType(source, R.id.flProgressBar, "field 'flProgressBar'", FrameLayout.class);
    // buttonBuy has no field in the activity; only its listener is attached, and the view is kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.buttonBuy, "method 'onBuyClicked'");
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClicked();
      }
    });
    // The free-trial button shares onBuyClicked with buttonBuy, so both launch billing for the
    // same product.
    view = Utils.findRequiredView(source, R.id.buttonFreeTrial, "method 'onBuyClicked'");
    freeTrialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TrialActivity11 target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.tvPricePerWeek = null;
    target.tvBottomText = null;
    target.tvGetPro = null;
    target.flRoot = null;
    target.ibClose = null;
    target.flProgressBar = null;

    // Removing each listener stops the views from calling back into the activity.
    closeView.setOnClickListener(null);
    closeView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    freeTrialView.setOnClickListener(null);
    freeTrialView = null;
  }
}
