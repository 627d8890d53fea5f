/*
 * Forwards each event name unchanged to the d.e.a.b_2.d call.
 */
package org.valrimex.btautoconnect.analytics;

public class AnalyticsLogger {

   public static void log(String event) {
      d.e.a.b_2.d(event);
   }

}
