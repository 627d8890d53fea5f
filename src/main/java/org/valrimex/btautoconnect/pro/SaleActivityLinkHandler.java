/*
 * Adapts SaleActivity's link click to the Kotlin Function1 the autolink view expects: invoke casts
 * its argument to AutoLinkItem, forwards it to onLinkClicked and returns null.
 */
package org.valrimex.btautoconnect.pro;

import kotlin.jvm.functions.Function1;

import io.github.armcha.autolink.AutoLinkItem;

public final class SaleActivityLinkHandler implements Function1 {
   public final SaleActivity activity;

   public SaleActivityLinkHandler(SaleActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object link) {
      this.activity.onLinkClicked((AutoLinkItem) link);
      return null;
   }
}
