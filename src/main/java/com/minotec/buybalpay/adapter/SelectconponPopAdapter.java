/*
 * Pages a caller-built list of views for a coupon popup in a ViewPager, each page taking 80% of
 * the pager width. instantiateItem adds the page to the container, sets its title text and type
 * image, and returns the view itself as the page key. isViewFromObject compares by identity
 * against that key, and destroyItem removes the same view so it can be added again later.
 */
package com.minotec.buybalpay.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minotec.buybalpay.R;

import java.util.List;

/**
 * 优惠卡券Popwindow的ViewPager适配器
 *
 */
public class SelectconponPopAdapter extends PagerAdapter {
    private List<View> views;
    private Context context;
    private List<String> titles;
    public SelectconponPopAdapter(Context context,List<View> views,List<String> titles){
        this.context = context;
        this.views = views;
        this.titles = titles;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);

    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public float getPageWidth(int position) {

        // 0.8f gives each page four fifths of the width, so part of the next page shows beside it.
        return 0.8f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view with a parent cannot be added again, so this relies on destroyItem having removed
        // the page before it returns.
        container.addView(views.get(position));
        ImageView typeImage = (ImageView) views.get(position).findViewById(R.id.conpon_type_iv);
        TextView titleText = (TextView) views.get(position).findViewById(R.id.title1_tv);
        // Page 0 shows titles[2] only when there are exactly three titles and gets the discount
        // logo. Every other page shows titles[0] when any title exists and gets the voucher logo.
        // With two titles, page 0 keeps its layout's own text and page 1 shows titles[0].
        if(position ==0){
            if(titles != null && titles.size() ==  3){
                titleText.setText(titles.get(2));
            }
            typeImage.setBackgroundResource(R.drawable.new_zhekou_logo);
        }else{
            if(titles != null && titles.size() > 0){
                titleText.setText(titles.get(0));
            }
            typeImage.setBackgroundResource(R.drawable.new_daijin_logo);
        }
        // Returning the view itself makes it the key that isViewFromObject compares against.
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }
}
