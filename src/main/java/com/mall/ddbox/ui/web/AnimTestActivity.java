/*
 * Test screen that plays a staged icon reveal followed by endless looping. initAnimations hides
 * the nine icons, builds one scale-in per icon plus a shared pulse and a vertical move, and chains
 * the scale-ins through end listeners. startIconAnims starts three chains at once, 4-3-2-1, 5-6-7
 * and 9-8; at 200 ms per step they end after 800, 600 and 400 ms. The end of icon one, the last
 * step of the longest chain, starts the pulse on every icon and the move on targetView.
 */
package com.mall.ddbox.ui.web;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseActivity;

/**
 * 动画测试
 */
public class AnimTestActivity extends BaseActivity {
    /**
     * Loops forever once started; only startAllAnimations starts it.
     */
    public TranslateAnimation translateAnim;
    public ScaleAnimation pulseAnim;
    /**
     * Each icon has its own scale-in because a listener belongs to one Animation instance, and a
     * shared instance could carry only one next step.
     */
    public ScaleAnimation firstIconAnim;
    public ScaleAnimation secondIconAnim;
    public ScaleAnimation thirdIconAnim;
    public ScaleAnimation fourthIconAnim;
    public ScaleAnimation fifthIconAnim;
    public ScaleAnimation sixthIconAnim;
    public ScaleAnimation seventhIconAnim;
    public ScaleAnimation eighthIconAnim;
    public ScaleAnimation ninthIconAnim;

    @Override
    public int getLayoutId() {
        // 0 makes BaseActivity skip setContentView, so no layout is inflated for this screen.
        return 0;
    }

    @Override
    public void initView() {
    }

    /**
     * Starts the three chains at the same moment: group one from four, group two from five, group
     * three from nine. Each icon is made visible before it animates because initAnimations hid it.
     * The rest of each chain runs only if the listeners are already bound. Otherwise just these
     * three icons appear.
     */
    private void startIconAnims() {
        // 显示每组的起始图标并开始动画
        iconFour.setVisibility(View.VISIBLE);
        iconFour.startAnimation(fourthIconAnim);

        iconFive.setVisibility(View.VISIBLE);
        iconFive.startAnimation(fifthIconAnim);

        iconNine.setVisibility(View.VISIBLE);
        // Nine starts in the same call as four and five, so the three chains run side by side.
        iconNine.startAnimation(ninthIconAnim);
    }

    /**
     * 第三组图标：九、八
     */
    private void bindFinalListeners() {
        // When nine ends, eight appears; eight's listener does nothing, so group three stops at
        // 400 ms.
        ninthIconAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iconEight.setVisibility(View.VISIBLE);
                iconEight.startAnimation(eighthIconAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Empty: group three has no step after eight.
        eighthIconAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 第二组图标：五、六、七
     */
    private void bindSecondListeners() {
        // Five leads to six and six to seven; seven's listener is empty, so group two ends at 600
        // ms.
        fifthIconAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iconSix.setVisibility(View.VISIBLE);
                iconSix.startAnimation(sixthIconAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Seven appears 400 ms after five started.
        sixthIconAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iconSeven.setVisibility(View.VISIBLE);
                iconSeven.startAnimation(seventhIconAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        seventhIconAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 第一组图标：四、三、二、一
     */
    private void bindFirstListeners() {
        // Four leads to three, three to two and two to one, 200 ms each, so icon one finishes 800
        // ms after the start.
        fourthIconAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iconThree.setVisibility(View.VISIBLE);
                iconThree.startAnimation(thirdIconAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        thirdIconAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iconTwo.setVisibility(View.VISIBLE);
                iconTwo.startAnimation(secondIconAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        secondIconAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iconOne.setVisibility(View.VISIBLE);
                iconOne.startAnimation(firstIconAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The only trigger of startAllAnimations. Group one is the longest chain, so groups two
        // and three have already finished when it fires, given that the three chains started
        // together.
        firstIconAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 第一组最后一个图标出现后，开始循环动画
                startAllAnimations();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    /**
     * All icons start hidden so each scale-in reveals its icon. The listeners are bound after the
     * animations are created because bind methods dereference those fields.
     */
    private void initAnimations() {
        // INVISIBLE rather than GONE keeps each icon's space in the layout, so nothing shifts when
        // an icon appears.
        iconOne.setVisibility(View.INVISIBLE);
        iconTwo.setVisibility(View.INVISIBLE);
        iconThree.setVisibility(View.INVISIBLE);
        iconFour.setVisibility(View.INVISIBLE);
        iconFive.setVisibility(View.INVISIBLE);
        iconSix.setVisibility(View.INVISIBLE);
        iconSeven.setVisibility(View.INVISIBLE);
        iconEight.setVisibility(View.INVISIBLE);
        iconNine.setVisibility(View.INVISIBLE);

        // 创建移动图标的动画
        translateAnim = createMoveAnim(getDimensionPixelSize(R.dimen.dimen_20dp));

        // 创建缩放动画
        pulseAnim = createPulseAnim();

        // 创建每个图标单独的动画
        firstIconAnim = createScaleInAnim();
        secondIconAnim = createScaleInAnim();
        thirdIconAnim = createScaleInAnim();
        fourthIconAnim = createScaleInAnim();
        fifthIconAnim = createScaleInAnim();
        sixthIconAnim = createScaleInAnim();
        seventhIconAnim = createScaleInAnim();
        eighthIconAnim = createScaleInAnim();
        ninthIconAnim = createScaleInAnim();

        // 设置每个图标动画的监听器，以便在动画结束时执行下一个动画
        bindFirstListeners();

        // The three bind calls touch separate animations, so their order among themselves does not
        // matter; they only need to follow the creation above.
        bindSecondListeners();

        bindFinalListeners();
    }

    /**
     * startAnimation swaps each icon's ended scale-in for the pulse; nothing in this class stops
     * the pulse or the move once begun.
     */
    public void startAllAnimations() {
        // All nine icons share one pulse instance, so they shrink and grow in step. An icon
        // needing its own timing needs its own instance.
        iconOne.startAnimation(pulseAnim);
        iconTwo.startAnimation(pulseAnim);
        iconThree.startAnimation(pulseAnim);
        iconFour.startAnimation(pulseAnim);
        iconFive.startAnimation(pulseAnim);
        iconSix.startAnimation(pulseAnim);
        iconSeven.startAnimation(pulseAnim);
        iconEight.startAnimation(pulseAnim);
        iconNine.startAnimation(pulseAnim);
        // Started together with the pulse and with the same 1000 ms half-cycle, so the move and
        // the pulse stay in step.
        targetView.startAnimation(translateAnim);
    }

    /**
     * Grows from nothing to full size around the view's centre (pivot 0.5 of its own width and
     * height) in 200 ms. The chains depend on this duration.
     */
    public ScaleAnimation createScaleInAnim() {
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        // Changing this shifts the end of every chain; at 300 ms, for example, group one would end
        // at 1200 ms and the loop would start then.
        anim.setDuration(200);
        return anim;
    }

    /**
     * Shrinks to 90% and back. REVERSE with INFINITE gives a 2000 ms cycle (1000 ms each way) that
     * never ends by itself.
     */
    public ScaleAnimation createPulseAnim() {
        // Pivot at the centre on both axes, so the icon stays centred as it shrinks to 0.9.
        ScaleAnimation anim = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        // With INFINITE the pulse never reaches its end, so no end listener could follow it.
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        return anim;
    }


    /**
     * The deltas count from the view's own place and fromX equals toX, so the only motion is
     * vertical, distance pixels down and back. REVERSE with INFINITE repeats this every
     * 2000 ms.
     */
    private TranslateAnimation createMoveAnim(int distance) {
        // 设置循环执行的动画效果
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, distance);
        anim.setDuration(1000);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        return anim;
    }


    /**
     * initAnimations, startIconAnims and the listeners dereference these, so they must hold views
     * before initAnimations runs.
     */
    public AppCompatImageView iconOne;
    public AppCompatImageView iconTwo;
    public AppCompatImageView iconThree;
    public AppCompatImageView iconFour;
    public AppCompatImageView iconFive;
    public AppCompatImageView iconSix;
    public AppCompatImageView iconSeven;
    public AppCompatImageView iconEight;
    public AppCompatImageView iconNine;

    /**
     * Read by createMoveAnim and startAllAnimations, so it must be set before either runs.
     */
    public View targetView;

    /**
     * presenter stays null, so BaseActivity.onDestroy skips the destroy call.
     */
    @Override
    public void initPresenter() {

    }
}
