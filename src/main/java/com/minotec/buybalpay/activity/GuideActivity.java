/*
 * Inflates the three guide pages and hands them to a ViewPager through ViewPagerAdapter; swipe
 * order follows the order in which the pages are added to the list.
 */
package com.minotec.buybalpay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * First-run guide: three swipeable pages. The button on the last page (wired by
 * ViewPagerAdapter) marks the guide as seen and opens LoginActivity.
 */
public class GuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        LayoutInflater inflater = LayoutInflater.from(this);
        List<View> pages = new ArrayList<View>();
        pages.add(inflater.inflate(R.layout.guide_page_one, null));
        pages.add(inflater.inflate(R.layout.guide_page_two, null));
        pages.add(inflater.inflate(R.layout.guide_page_three, null));
        ViewPager guidePager = (ViewPager) findViewById(R.id.guide_pager);
        // The activity is passed in with the pages so the adapter can act on it from the last
        // page.
        guidePager.setAdapter(new ViewPagerAdapter(pages, this));
    }
}
