package org.valrimex.btautoconnect.pro;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.bluetooth.autoconnect.anybtdevices.R;

import io.github.armcha.autolink.AutoLinkTextView;

public class TrialActivity5_ViewBinding implements Unbinder {
  private TrialActivity5 target;

  private View ibCloseView;

  private View buttonBuyView;

  private View buttonFreeTrialView;

  public TrialActivity5_ViewBinding(final TrialActivity5 target, View source) {
    this.target = target;

    View view;
    target.tvPrice = c_2.c(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = c_2.c(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    target.tvPricePerWeek = c_2.c(source, R.id.tvPricePerWeek, "field 'tvPricePerWeek'", TextView.class);
    target.tvBottomText = c_2.c(source, R.id.tvBottomText, "field 'tvBottomText'", AutoLinkTextView.class);
    target.tvGetPro = c_2.c(source, R.id.tvGetPro, "field 'tvGetPro'", TextView.class);
    target.flRoot = c_2.c(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
    view = c_2.b(source, R.id.ibClose, "field 'ibClose' and method 'onCloseClicked'");
    target.ibClose = c_2.a(view, R.id.ibClose, "field 'ibClose'", TextView.class);
    ibCloseView = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View v) {
        target.onCloseClicked();
      }
    });
    target.flProgressBar = c_2.c(source, R.id.flProgressBar, "field 'flProgressBar'", FrameLayout.class);
    view = c_2.b(source, R.id.buttonBuy, "method 'onBuyClicked'");
    buttonBuyView = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View v) {
        target.onBuyClicked();
      }
    });
    view = c_2.b(source, R.id.buttonFreeTrial, "method 'onBuyClicked'");
    buttonFreeTrialView = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View v) {
        target.onBuyClicked();
      }
    });
  }
}
