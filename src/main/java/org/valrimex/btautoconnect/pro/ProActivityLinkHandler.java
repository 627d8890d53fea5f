package org.valrimex.btautoconnect.pro;

import g.y.b.l;

import io.github.armcha.autolink.a;

public final class ProActivityLinkHandler implements l {
   public final ProActivity activity;

   public ProActivityLinkHandler(ProActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object link) {
      this.activity.onLinkClick((a) link);
      return null;
   }
}
