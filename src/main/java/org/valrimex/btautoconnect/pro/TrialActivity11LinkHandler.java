/*
 * Adapts TrialActivity11's link click to a Kotlin Function1: invoke casts its argument to
 * AutoLinkItem, hands it to onLinkClicked, and returns null; any other argument type throws
 * ClassCastException.
 */
package org.valrimex.btautoconnect.pro;

import kotlin.jvm.functions.Function1;

import io.github.armcha.autolink.AutoLinkItem;

public final class TrialActivity11LinkHandler implements Function1 {
   public final TrialActivity11 activity;

   public TrialActivity11LinkHandler(TrialActivity11 activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object link) {
      this.activity.onLinkClicked((AutoLinkItem) link);
      return null;
   }
}
