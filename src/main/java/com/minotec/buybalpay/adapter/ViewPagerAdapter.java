/*
 * Pages through a fixed list of prebuilt Views in a ViewPager, adding and removing each page from
 * the container as the pager asks. Each page's key object is the View itself, which
 * isViewFromObject matches by identity. When the last page is instantiated, its login button gets
 * a handler. That handler records in SharedPreferences that the first launch is done, opens
 * LoginActivity and finishes the host activity.
 */
package com.minotec.buybalpay.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.activity.LoginActivity;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> pages;
    private Activity activity;

    public ViewPagerAdapter(List<View> pages, Activity activity) {
        super();
        this.pages = pages;
        this.activity = activity;
    }

    /* 销毁position位置的界面 */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    /* 获取当前窗体界面数 */
    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return pages != null ? pages.size() : 0;
    }

    /* 初始化position位置的界面 */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position), 0);
        // Only the last page gets the handler. container.findViewById searches every attached
        // page, including the one just added.
        if (position == pages.size() - 1) {
            LinearLayout startBtn = (LinearLayout ) container.findViewById(R.id.user_login_ll);
            startBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    markFirstLaunchDone();
                    gotoLogin();
                }
            });
        }
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page View itself.
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved, and restoreState ignores what it receives.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    /**
     * Writes isFirstIn = false into the private "first_pref" preferences. commit writes
     * synchronously before the login screen starts.
     */
    private void markFirstLaunchDone() {
        SharedPreferences sharedPreferences = activity
                .getSharedPreferences("first_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isFirstIn", false);
        editor.commit();
    }

    /**
     * Finishing the activity removes it from the back stack, so Back from the login screen does
     * not return to these pages.
     */
    private void gotoLogin() {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
