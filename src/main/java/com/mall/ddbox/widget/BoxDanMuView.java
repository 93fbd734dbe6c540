/*
 * Plays a looping ticker of DanMuBean items across three stacked rows, reusing a fixed pool of
 * inflated views instead of creating new ones. The constructor builds five holders per row and
 * adds them all as hidden children. scrollTask then runs once a second on the Handler: it takes a
 * hidden holder of the current row, shows the next list entry in it and moves on to the next row.
 * Each holder's animation hides its view when it ends, which returns the holder to the pool. A
 * list must be supplied through setDanMuList before startScrolling.
 */
package com.mall.ddbox.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.base.DanMuBean;

import java.util.ArrayList;
import java.util.List;

import app.util2.LoginUtils;
import de.hdodenhof.circleimageview.CircleImageView;

public class BoxDanMuView extends FrameLayout {
    /**
     * Row for the next item, 0, 1 or 2, with -1 before the first run, which is treated like 0.
     */
    public int viewType = -1;
    /**
     * Index of the last shown item, or -1 before any is shown.
     */
    public int danMuPosition = -1;
    public List<DanMuBean> danMuList;
    public Handler handler;
    public List<DanMuItemHolder> viewHolders = new ArrayList<>();
    public BoxDanMuView(@NonNull Context context) {
        this(context, null);
    }

    public BoxDanMuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoxDanMuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The no-argument Handler uses the Looper of the constructing thread, so scrollTask runs
        // on that thread.
        handler = new Handler();
        // 初始化三行item，用作复用
        createHolders(0);
        createHolders(1);
        createHolders(2);
    }

    public Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // 获取可用的位置
            DanMuItemHolder viewHolder = getViewHolder();
            if (viewHolder != null) {
                // Position and row only advance when a free holder was found. If all five views of
                // the row are still animating, the same row and item are tried again a second
                // later.
                int position = getDanMuPosition();
                danMuPosition = position;
                // 更新内容数据
                viewHolder.bind(danMuList.get(position));
                // 执行动画
                viewHolder.show();
                // 交替显示内容
                if (viewType == 0 || viewType == -1) {
                    viewType = 1;
                } else {
                    if (viewType == 1) {
                        viewType = 2;
                    } else {
                        viewType = 0;
                    }
                }
            }
            // The task reposts itself every 1000 ms whether or not it showed anything, so the loop
            // runs until stopScrolling removes it.
            handler.postDelayed(scrollTask, 1000);
        }
    };

    private int getDanMuPosition() {
        int size = danMuList.size();
        // Wraps to 0 after the last item: with size 3, position 2 gives 3 >= 3, so 0 is returned;
        // -1 also starts at 0.
        if (danMuPosition + 1 >= size || danMuPosition == -1) {
            return 0;
        } else {
            return danMuPosition + 1;
        }
    }

    /**
     * Returns the first holder of the current row whose view is GONE, meaning not animating, or
     * null when all five are busy.
     */
    private DanMuItemHolder getViewHolder() {
        for (DanMuItemHolder holder : viewHolders) {
            if (viewType == 0 || viewType == -1) {
                if (holder.type == 0 && holder.view.getVisibility() == View.GONE) {
                    return holder;
                }
            } else {
                if (viewType == 1) {
                    if (holder.type == 1 && holder.view.getVisibility() == View.GONE) {
                        return holder;
                    }
                } else {
                    if (holder.type == 2 && holder.view.getVisibility() == View.GONE) {
                        return holder;
                    }
                }
            }
        }
        return null;
    }

    private void createHolders(int type) {
        // Five holders per row, 15 in all, cap how many items one row can show at once.
        for (int i = 0; i < 5; i++) {
            DanMuItemHolder danMuItemHolder = new DanMuItemHolder(type);
            viewHolders.add(danMuItemHolder);
        }
    }

    public int getCount() {
        if (danMuList != null) {
            return danMuList.size();
        }
        return 0;
    }

    public void setDanMuList(List<DanMuBean> danMuList) {
        // Null or empty lists are ignored and the previous list is kept, so once a list is set,
        // getDanMuPosition never sees size 0.
        if (danMuList != null && danMuList.size() != 0) {
            this.danMuList = danMuList;
        }
    }

    public void startScrolling() {
        // Removing the task first keeps repeated calls from stacking two loops on the handler.
        handler.removeCallbacks(scrollTask);
        handler.post(scrollTask);
    }

    public void stopScrolling() {
        handler.removeCallbacks(scrollTask);
    }

    public class DanMuItemHolder {
        public View view;
        public CircleImageView avatar;
        public RefreshView content;
        public Animation animation;
        public int type;

        public DanMuItemHolder(int type) {
            this.type = type;
            // The view is inflated without a parent; addView below attaches it with row-specific
            // params.
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_box_details, null);
            avatar = view.findViewById(R.id.civ_head);
            content = view.findViewById(R.id.tv_content);
            view.setVisibility(GONE);
            LayoutParams params = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Row 0 keeps a top margin of 0, while rows 1 and 2 sit 34 dp and 68 dp down.
            if (type == 1) {
                params.topMargin = (int) LoginUtils.dp2px(getContext(), 34);
            } else if (type == 2) {
                params.topMargin = (int) LoginUtils.dp2px(getContext(), 68);
            }
            // Each holder loads its own Animation, so its listener hides only its own view.
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate_dm);
            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {

                }

                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(GONE);
                    view.clearAnimation();
                }

                public void onAnimationRepeat(Animation animation) {

                }
            });
            addView(view, params);
        }

        public void show() {
            view.setVisibility(VISIBLE);
            view.startAnimation(animation);
        }

        public void bind(DanMuBean danMuBean) {
        }
    }
}
