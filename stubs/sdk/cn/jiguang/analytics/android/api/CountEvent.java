// Stand-in for JAnalytics' cn.jiguang.analytics.android.api.CountEvent (not served by a registry):
// a named count event with key/value extras.
package cn.jiguang.analytics.android.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class CountEvent {

    public final String eventId;
    public final Map<String, String> extra = new LinkedHashMap<>();

    public CountEvent(String eventId) {
        this.eventId = eventId;
    }

    public CountEvent addKeyValue(String key, String value) {
        extra.put(key, value);
        return this;
    }
}
