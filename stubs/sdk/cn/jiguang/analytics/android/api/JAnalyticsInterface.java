// Stand-in for JAnalytics' cn.jiguang.analytics.android.api.JAnalyticsInterface (not served by a
// registry): with no analytics service to send to, an event goes to the log.
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

public class JAnalyticsInterface {

    public static void onEvent(Context context, CountEvent event) {
        Log.i("JAnalytics", "count event " + event.eventId + " " + event.extra);
    }
}
