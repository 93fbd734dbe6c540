/*
 * Keeps one process-wide list of live activities. push appends an activity and pop removes the
 * given instance. containsActivity reports whether any live activity's class has the given fully
 * qualified name.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities alive now, in the order they were created. BaseActivity pushes and pops them.
 */
public class ActivityStack {

    private static final ActivityStack instance = new ActivityStack();
    /**
     * The list keeps insertion order. An activity pushed twice appears twice, and one pop removes
     * only its first entry.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public void pop(Activity activity) {
        activities.remove(activity);
    }

    public boolean containsActivity(Context context, String className) {
        for (Activity activity : activities) {
            // The match uses Class.getName, so className must include the package, and a subclass
            // does not match its parent's name.
            if (activity.getClass().getName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
