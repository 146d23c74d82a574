/*
 * Backs the three-page home pager; HomeFragmentUtil.getFragment supplies each position's fragment.
 */
package com.minotec.buybalpay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.minotec.buybalpay.util.HomeFragmentUtil;

/**
 * Desc: 首页底部三个页面
 */
public class HomeAdapter extends FragmentStatePagerAdapter {
    public HomeAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // HomeFragmentUtil is asked only for positions 0 to 2, so this count and that method must
        // change together.
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when a page needs a new fragment; off-screen fragments may be destroyed,
        // with their saved state kept.
        return HomeFragmentUtil.getFragment(position);
    }
}
