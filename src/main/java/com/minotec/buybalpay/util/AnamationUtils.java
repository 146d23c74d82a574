/*
 * Slides a view open or shut by animating its layout height. The constructor converts a height in
 * dp to pixels once. animateOpen and animateClose each build a height animator through
 * createHeightAnimator and start it at once.
 */
package com.minotec.buybalpay.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 首页弹出框的动画处理类
 */

public class AnamationUtils {
    private Context context;
    private float density;
    private int heightPx; //头部布局的高度


    /**
     * 动画的构造器
     * @param context
     * @param heightDp 头部布局，在代码中的高度
     */
    public AnamationUtils(Context context, int heightDp) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;

        /**
         * 获取从上到下滑动的距离长度，
         */
        this.heightPx = (int) (density * heightDp + 0.5);
    }

    /**
     * 产生一个值动画
     * @param target
     * @param start
     * @param end
     * @return
     */
    private ValueAnimator createHeightAnimator(final View target, int start, int end) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            /**
             * 设置更新的监听器
             * @param animation
             */
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
               int value =  (Integer) animation.getAnimatedValue();
               /**
                * 获取组件布件set的layer布局，更新它height;
                */
                ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                layoutParams.height = value;
                // Setting the params back is what requests a new layout; changing the height field
                // alone would not resize the view on screen.
                target.setLayoutParams(layoutParams);
            }
        });
        return valueAnimator;
    }

    /**
     * 动画结束
     * @param view
     */
    public void animateClose(final View view) {
        // Closing starts from the current measured height, so a partly open view shrinks from
        // where it is.
        int height = view.getHeight();
        ValueAnimator valueAnimator = createHeightAnimator(view, height, 0);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE at the end keeps the collapsed view from taking any space in layout.
                view.setVisibility(View.GONE);
            }
        });
        valueAnimator.start();

    }

    /**
     * 动画打开执行
     * @param view
     */
    public void animateOpen(View view) {
        // Made visible first so the growing frames are drawn; the open height is always heightPx,
        // whatever the content needs.
        view.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = createHeightAnimator(view, 0, heightPx);
        valueAnimator.start();
    }

}
