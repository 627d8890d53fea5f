/*
 * Adapts ProActivity's link click to the Kotlin Function1 the autolink view expects: invoke casts
 * its argument to AutoLinkItem, forwards it to onLinkClick and returns null.
 */
package org.valrimex.btautoconnect.pro;

import kotlin.jvm.functions.Function1;

import io.github.armcha.autolink.AutoLinkItem;

public final class ProActivityLinkHandler implements Function1 {
   public final ProActivity activity;

   public ProActivityLinkHandler(ProActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object link) {
      this.activity.onLinkClick((AutoLinkItem) link);
      return null;
   }
}
