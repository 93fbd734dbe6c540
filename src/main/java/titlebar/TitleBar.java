/*
 * Wraps the title bar found in an activity's layout. init must run first, after the content view
 * is set. It binds the back button, title and right action, pads the bar for the status bar, and
 * makes back finish the activity. The two setters then fill in the title and the optional right
 * icon.
 */
package titlebar;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mall.ddbox.R;

import app.util2.ActivityUtils;

/**
 * The top bar of a screen that includes layout_title_bar: back, title and an optional right icon.
 */
public class TitleBar {

    public Activity activity;
    public View barView;
    public View backView;
    public TextView titleView;
    public TextView rightView;

    /**
     * Nothing is bound here. Calling setTitle before init fails on null views.
     */
    public TitleBar(Activity activity) {
        this.activity = activity;
    }

    /**
     * Binds the bar below the status bar; back closes the screen.
     */
    public void init() {
        barView = activity.findViewById(R.id.title_bar);
        // The children are looked up inside the bar, so other views elsewhere in the layout that
        // share these ids can't be picked up.
        backView = barView.findViewById(R.id.iv_back);
        titleView = barView.findViewById(R.id.tv_title);
        rightView = barView.findViewById(R.id.tv_right);
        // This passes the bar to ActivityUtils.setTitleBarPadding so the bar clears the status
        // bar.
        ActivityUtils.setTitleBarPadding(activity, barView);
        backView.setOnClickListener(v -> activity.finish());
    }

    public void setTitle(boolean showBack, String title) {
        // GONE rather than INVISIBLE, so the space for the back button is also removed.
        backView.setVisibility(showBack ? View.VISIBLE : View.GONE);
        titleView.setText(title);
    }

    /**
     * The right icon's clicks go to the listener as R.id.tv_right.
     */
    public void setTitleWithAction(boolean showBack, String title, int iconRes, View.OnClickListener listener) {
        setTitle(showBack, title);
        // The icon is drawn on the left of the text view at its own size.
        rightView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        rightView.setVisibility(View.VISIBLE);
        // The view is made visible here. Screens that never call this keep tv_right as the layout
        // sets it.
        rightView.setOnClickListener(listener);
    }
}
