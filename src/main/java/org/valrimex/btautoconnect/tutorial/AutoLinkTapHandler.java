package org.valrimex.btautoconnect.tutorial;

import g.y.b.l;

import io.github.armcha.autolink.a;

/**
 * Routes a tapped auto-link item to the activity.
 */
public final class AutoLinkTapHandler implements l {
   public final TutorialActivity activity;

   public AutoLinkTapHandler(TutorialActivity activity) {
      this.activity = activity;
   }

   /**
    * The argument is cast to the link item type, so any other type throws ClassCastException. The
    * return value is always null.
    */
   @Override
   public final Object invoke(Object item) {
      this.activity.onAutoLinkClicked((a) item);
      return null;
   }
}
