package org.valrimex.btautoconnect.pro;

import g.y.b.l;

import io.github.armcha.autolink.a;

public final class SaleActivityLinkHandler implements l {
   public final SaleActivity activity;

   public SaleActivityLinkHandler(SaleActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object link) {
      this.activity.onLinkClicked((a) link);
      return null;
   }
}
