/*
 * Backs the four-page statistics pager; StatisticFramentUtil.getFragment supplies each position's
 * fragment.
 */
package com.minotec.buybalpay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.minotec.buybalpay.util.StatisticFramentUtil;

/**
 * Desc: 统计：今日、昨日、本周、自定义
 */
public class StaticFragmentAdapter extends FragmentStatePagerAdapter {
    public StaticFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // StatisticFramentUtil is asked only for positions 0 to 3, one per period, so this count
        // and that method must change together.
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when a page needs a new fragment; off-screen fragments may be destroyed,
        // with their saved state kept.
        return StatisticFramentUtil.getFragment(position);
    }
}
