/*
 * Connects a TutorialActivity to the views of its inflated layout. The constructor looks up each
 * required view under source, stores it in the activity's fields, and attaches debounced click
 * listeners that forward taps to the activity's handler methods. The binder keeps the activity and
 * the three clickable views so that unbind can later clear those fields and detach the listeners.
 * Unbind may run only once per binding.
 */
package org.valrimex.btautoconnect.tutorial;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bluetooth.autoconnect.anybtdevices.R;

import io.github.armcha.autolink.AutoLinkTextView;

public class TutorialActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private TutorialActivity target;

  /**
   * Kept only so unbind can remove the listener; these three views are the only ones given click
   * handlers.
   */
  private View viewTvSkipTutorial;

  private View viewBtnNext;

  private View viewIvSkipTutorial;

  public TutorialActivity_ViewBinding(final TutorialActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type; the quoted
    // text only names the field or method in that error.
    target.loadingPager1 = Utils.findRequiredViewAsType(source, R.id.loadingPage1, "field 'loadingPager1'", ImageView.class);
    target.loadingPager2 = Utils.findRequiredViewAsType(source, R.id.loadingPage2, "field 'loadingPager2'", ImageView.class);
    target.loadingPager3 = Utils.findRequiredViewAsType(source, R.id.loadingPage3, "field 'loadingPager3'", ImageView.class);
    target.loadingPager4 = Utils.findRequiredViewAsType(source, R.id.loadingPage4, "field 'loadingPager4'", ImageView.class);
    target.loadingPager5 = Utils.findRequiredViewAsType(source, R.id.loadingPage5, "field 'loadingPager5'", ImageView.class);
    target.loadingPager6 = Utils.findRequiredViewAsType(source, R.id.loadingPage6, "field 'loadingPager6'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvSkipTutorial, "field 'tvSkipTutorial' and method 'ontvSkipClicked'");
    target.tvSkipTutorial = Utils.castView(view, R.id.tvSkipTutorial, "field 'tvSkipTutorial'", TextView.class);
    viewTvSkipTutorial = view;
    // Butter Knife's debouncing listener drops clicks that arrive before the main thread has
    // re-enabled it after the previous click, so a rapid double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ontvSkipClicked();
      }
    });
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'tvNext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onNextClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", LinearLayout.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClicked();
      }
    });
    target.flFader = Utils.findRequiredViewAsType(source, R.id.flFader, "field 'flFader'", LinearLayout.class);
    target.clTrial = Utils.findRequiredViewAsType(source, R.id.clTrial, "field 'clTrial'", ConstraintLayout.class);
    target.ibClose = Utils.findRequiredViewAsType(source, R.id.ibClose, "field 'ibClose'", ImageView.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btnBuy, "field 'btnBuy'", AppCompatButton.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvBottomText = Utils.findRequiredViewAsType(source, R.id.tvBottomText, "field 'tvBottomText'", AutoLinkTextView.class);
    // This view is bound only for its click handler; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.ivSkipTutorial, "method 'onSkipClicked'");
    viewIvSkipTutorial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TutorialActivity target = this.target;
    // Because target is cleared right after this check, a repeated unbind throws here instead of
    // touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingPager1 = null;
    target.loadingPager2 = null;
    target.loadingPager3 = null;
    target.loadingPager4 = null;
    target.loadingPager5 = null;
    target.loadingPager6 = null;
    target.tvSkipTutorial = null;
    target.tvNext = null;
    target.btnNext = null;
    target.flFader = null;
    target.clTrial = null;
    target.ibClose = null;
    target.btnBuy = null;
    target.tvPrice = null;
    target.tvBottomText = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    viewTvSkipTutorial.setOnClickListener(null);
    viewTvSkipTutorial = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewIvSkipTutorial.setOnClickListener(null);
    viewIvSkipTutorial = null;
  }
}
