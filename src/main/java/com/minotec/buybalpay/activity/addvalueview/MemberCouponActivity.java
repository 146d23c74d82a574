/*
 * Coupon screen with two pages, a processing list and an ended list, held in a ViewPager. Radio
 * buttons and underline bars are kept in step with the page both ways. A swipe updates the radio
 * buttons and bars through onPageSelected, and a tap moves the pager through onClick. The intent's
 * coupon type goes to CouponAdapter and also picks the title.
 */
package com.minotec.buybalpay.activity.addvalueview;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.adapter.CouponAdapter;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.weight.HomeViewPager;

/**
 * 优惠券界面
 *
 */
public class MemberCouponActivity extends BaseFragmentActivity implements View.OnClickListener{

    private LinearLayout backLayout;
    private TextView titleView;

    private RadioButton processingRadio;
    private RadioButton endedRadio;
    private HomeViewPager viewPager;
    private LinearLayout firstLine;
    private LinearLayout secondLine;
	private CouponAdapter adapter;
    /**
     * Read in initData before the adapter is built. A value of 0 gives the member coupon title,
     * and any other value gives the activity discount title.
     */
    private int couponType;
	@Override
	protected void initData() {
		// The extra key is spelled "conponType", and callers must use the same spelling. If the
		// extra is missing, the type is 0.
		couponType=getIntent().getIntExtra("conponType",0);
		adapter = new CouponAdapter(getSupportFragmentManager(),couponType ); 	
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_couponmember);
		backLayout = (LinearLayout) findViewById(R.id.action_bar_left);
		titleView = (TextView) findViewById(R.id.action_bar_title);

		processingRadio = (RadioButton) findViewById(R.id.proceing_rb);
		endedRadio = (RadioButton) findViewById(R.id.ended_rb);
		viewPager = (HomeViewPager)findViewById(R.id.member_coupon_hvp);
		firstLine = (LinearLayout) findViewById(R.id.first_line_ll);
		secondLine = (LinearLayout) findViewById(R.id.second_line_ll);

		backLayout.setOnClickListener(this);
		processingRadio.setOnClickListener(this);
		endedRadio.setOnClickListener(this);
	}

	@Override
	protected void initWidgetAciotns() {
		viewPager.setAdapter(adapter);
		 viewPager.setNotTouchScoll(false);
		// Keeps up to two pages on each side of the current one in memory, so switching between
		// the two lists does not rebuild them.
		viewPager.setOffscreenPageLimit(2);
		viewPager
		.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1,
					int arg2) {

			}
			@Override
			public void onPageSelected(int position) {
				// Only positions 0 and 1 update the bars and radio buttons. Any other position
				// leaves them unchanged.
				switch (position) {
				case 0:
					firstLine.setVisibility(View.VISIBLE);
					secondLine.setVisibility(View.INVISIBLE);
					processingRadio.setChecked(true);
					break;
				case 1:
					firstLine.setVisibility(View.INVISIBLE);
					secondLine.setVisibility(View.VISIBLE);
					endedRadio.setChecked(true);
					break;
				}
			}
		});
		if(couponType==0){
			titleView.setText("会员优惠券");
		}else{
			titleView.setText("活动立减券");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_left:
			finish();
			break;
		case R.id.proceing_rb:
			firstLine.setVisibility(View.VISIBLE);
			secondLine.setVisibility(View.INVISIBLE);
			// Moves the pager with animation. onPageSelected then fires and sets the same bar and
			// radio state again.
			viewPager.setCurrentItem(0, true);
			break;
		case R.id.ended_rb:
			firstLine.setVisibility(View.INVISIBLE);
			secondLine.setVisibility(View.VISIBLE);
			viewPager.setCurrentItem(1, true);
			break;
			default:
				break;
		}
	}
}
