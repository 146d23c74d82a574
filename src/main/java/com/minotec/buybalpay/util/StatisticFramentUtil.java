/*
 * Creates a StatisticFragment for one of four statistic periods and passes the period code to it
 * in its arguments.
 */
package com.minotec.buybalpay.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.minotec.buybalpay.fragment.StatisticFragment;

/**
 * 统计fragment   创建类
 */
public class StatisticFramentUtil {

	/**
	 * These codes, 0 to 3, are stored unchanged as the fragment's argument.
	 */
	public static final int TYPE_STATIS_TODY=0;
	public static final int TYPE_STATIS_YESTERDAY=1;
	public static final int TYPE_STATIS_THISWEEK=2;
	public static final int TYPE_STATIS_YOURSELTSET=3;
	/**
	 * Each case stores the matching code under the key "fragmetType". A mark outside 0 to 3
	 * matches no case and returns null.
	 */
	public static Fragment getFragment(int mark){
		Fragment fragment = null;
		Bundle bundle = null;
		switch (mark) {
			case TYPE_STATIS_TODY:
				fragment = new StatisticFragment();
				bundle = new Bundle();
				bundle.putInt("fragmetType", TYPE_STATIS_TODY);
				fragment.setArguments(bundle);
				break;
			case TYPE_STATIS_YESTERDAY:
				fragment = new StatisticFragment();
				bundle = new Bundle();
				bundle.putInt("fragmetType", TYPE_STATIS_YESTERDAY);
				fragment.setArguments(bundle);
				break;
			case TYPE_STATIS_THISWEEK:
				fragment = new StatisticFragment();
				bundle = new Bundle();
				bundle.putInt("fragmetType", TYPE_STATIS_THISWEEK);
				fragment.setArguments(bundle);
				break;
			case TYPE_STATIS_YOURSELTSET:
				fragment = new StatisticFragment();
				bundle = new Bundle();
				bundle.putInt("fragmetType", TYPE_STATIS_YOURSELTSET);
				fragment.setArguments(bundle);
				break;

		}
		return fragment;
	}

}
