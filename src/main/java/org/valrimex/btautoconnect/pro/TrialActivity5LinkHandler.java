/*
 * Adapts TrialActivity5's link click to a Kotlin Function1: invoke casts its argument to
 * AutoLinkItem, calls onLinkClicked, drops that result and returns null.
 */
package org.valrimex.btautoconnect.pro;

import kotlin.jvm.functions.Function1;

import io.github.armcha.autolink.AutoLinkItem;

public final class TrialActivity5LinkHandler implements Function1 {
   public final TrialActivity5 activity;

   public TrialActivity5LinkHandler(TrialActivity5 activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object link) {
      this.activity.onLinkClicked((AutoLinkItem) link);
      return null;
   }
}
