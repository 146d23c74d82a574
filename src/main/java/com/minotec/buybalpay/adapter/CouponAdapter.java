/*
 * Pages a ViewPager through two coupon-list fragments, each built by CouponFragmentUtil from the
 * page position and the type fixed at construction.
 */
package com.minotec.buybalpay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.minotec.buybalpay.util.CouponFragmentUtil;

/**
 * Desc: 我的优惠券列表
 */
public class CouponAdapter extends FragmentStatePagerAdapter {
    private int type;
    public CouponAdapter(FragmentManager fm,int type) {
        super(fm);
        this.type =type;
    }

    @Override
    public int getCount() {
        // Fixed at two, so getItem is asked only for positions 0 and 1.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        return CouponFragmentUtil.getFragment(position,type);
    }
}
