/*
 * Adapts a one-argument Kotlin function callback into a call on the activity: each tapped
 * AutoLinkItem goes to onAutoLinkClicked, and the function returns null.
 */
package org.valrimex.btautoconnect.tutorial;

import kotlin.jvm.functions.Function1;

import io.github.armcha.autolink.AutoLinkItem;

public final class AutoLinkTapHandler implements Function1 {
   public final TutorialActivity activity;

   public AutoLinkTapHandler(TutorialActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object item) {
      this.activity.onAutoLinkClicked((AutoLinkItem) item);
      return null;
   }
}
