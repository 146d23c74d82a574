package com.minotec.buybalpay.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.minotec.buybalpay.fragment.CouPonProcingFragment;

/**
 * 优惠券字体界面
 */

public class CouponFragmentUtil {

    /**
     * Both positions build the same fragment and differ only in "frgmenType" (0 or 1).
     * "conponType" carries couponType as is. Other positions return null, and the keys must match
     * what the fragment reads.
     */
    public static Fragment getFragment(int position,int couponType){
        Fragment fragment = null;
        switch (position){
            case 0:
                //待使用
                fragment = new CouPonProcingFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("frgmenType",0);
                bundle.putInt("conponType",couponType);
                fragment.setArguments(bundle);
                break;
            case 1:
                fragment = new CouPonProcingFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putInt("frgmenType",1);
                bundle1.putInt("conponType",couponType);
                fragment.setArguments(bundle1);
                break;
        }
        return fragment;
    }
}
