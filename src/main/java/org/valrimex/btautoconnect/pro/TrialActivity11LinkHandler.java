package org.valrimex.btautoconnect.pro;

import g.y.b.l;

import io.github.armcha.autolink.a;

public final class TrialActivity11LinkHandler implements l {
   public final TrialActivity11 activity;

   public TrialActivity11LinkHandler(TrialActivity11 activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object link) {
      this.activity.onLinkClicked((a) link);
      return null;
   }
}
