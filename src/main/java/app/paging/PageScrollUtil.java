/*
 * Scrolls a RecyclerView driven by ViewPagerLayoutManager so that a given position or child is
 * brought into place. It asks the manager for the pixel offset to that position and passes it to
 * smoothScrollBy along the manager's orientation.
 */
package app.paging;

import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.mall.ddbox.widget.autorv.ViewPagerLayoutManager;

public class PageScrollUtil {
    public static void smoothScrollToPosition(RecyclerView recyclerView,ViewPagerLayoutManager layoutManager, int position ,int time){
        // The same offset is used as the vertical distance when the orientation is vertical.
        int dx = layoutManager.getOffsetToPosition(position);
        if (layoutManager.getOrientation()==RecyclerView.VERTICAL) {
            // A time of 0 uses RecyclerView's default smooth-scroll duration and interpolator. Any
            // other value scrolls linearly over that many milliseconds.
            if(time == 0) {
                recyclerView.smoothScrollBy(0, dx);
            } else  {
                recyclerView.smoothScrollBy(0, dx, new LinearInterpolator(), time);
            }
        } else {
            if(time == 0) {
                recyclerView.smoothScrollBy(dx,0);
            } else  {
                recyclerView.smoothScrollBy(dx, 0, new LinearInterpolator(),time);
            }
        }
    }
    public static void smoothScrollToChild(RecyclerView recyclerView , final View view) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Any other layout manager leaves the list unscrolled.
        if (layoutManager instanceof ViewPagerLayoutManager){
            ViewPagerLayoutManager manager = (ViewPagerLayoutManager) layoutManager;
            int position = manager.getPositionOfChild(view);
            PageScrollUtil.smoothScrollToPosition(recyclerView, manager,position,0);
        }
    }

}
