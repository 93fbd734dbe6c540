/*
 * Sizes and fills a MsgView badge in a RelativeLayout, turning dp values into pixels with the
 * screen density. Both methods expect the view's layout params to already be
 * RelativeLayout.LayoutParams, or the cast throws, and both ignore a null view.
 */
package app.tab;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.mall.ddbox.widget.tab.MsgView;

public class MsgViewHelper {

    public static void setBadgeSize(MsgView view, int widthPx) {
        if (view == null) return;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.width = widthPx;
        // Height copies the width, so the badge becomes a widthPx square.
        lp.height = lp.width;
        view.setLayoutParams(lp);
    }

    public static void setBadgeCount(MsgView view, int count) {
        if (view == null) return;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        // Visibility is set first, so a zero count still shows a badge.
        view.setVisibility(View.VISIBLE);

        // A zero or negative count becomes a bare 5dp dot with no text or stroke; at density 3.0
        // that is 15 by 15 pixels.
        if (count <= 0) {
            view.setStrokeWidth(0);
            view.setText("");
            lp.width = (int) (5 * dm.density);
            lp.height = (int) (5 * dm.density);
            view.setLayoutParams(lp);

        } else {
            // Every positive count gets an 18dp height, which is 36 pixels at density 2.0.
            lp.height = (int) (18 * dm.density);
            if (count > 0 && count < 10) {//一位数,宽高相等
                lp.width = (int) (18 * dm.density);
                view.setText(count + "");
            } else if (count > 9 && count < 100) {//两位数,宽度自适应
                lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                view.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                view.setText(count + "");
            } else {//数字超过两位,显示99+
                lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                view.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                view.setText("99+");
            }
            view.setLayoutParams(lp);
        }
    }
}
