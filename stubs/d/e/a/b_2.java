// Stand-in for the app's analytics library (its name is unknown; the class keeps its shortened
// name d.e.a.b_2): d(event) only writes the event to logcat.
package d.e.a;

import android.util.Log;

public final class b_2 {

    private b_2() {
    }

    public static void d(String event) {
        Log.i("Analytics", "event: " + event);
    }
}
