package org.valrimex.btautoconnect.pro;

import g.y.b.l;

import io.github.armcha.autolink.a;

public final class TrialActivity5LinkHandler implements l {
   public final TrialActivity5 activity;

   public TrialActivity5LinkHandler(TrialActivity5 activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object link) {
      this.activity.onLinkClicked((a) link);
      return null;
   }
}
