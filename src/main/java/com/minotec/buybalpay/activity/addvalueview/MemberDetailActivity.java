/*
 * Member detail screen that requests one member's data by the memId from the intent and fills the
 * views from the reply. RequestNetutils posts the JSON built by RequestAddValueUtils. The reply
 * arrives in responseHandler, where Gson maps it to ResponseParmsMemDetail. The handler also saves
 * accountId and mobile, which the stored-value row later forwards to SaveValueDetailActivity.
 * Returning from that screen with request code 2 fetches the details again, so a changed balance
 * shows up.
 */
package com.minotec.buybalpay.activity.addvalueview;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.addvaluebean.ResponseParmsMemDetail;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.minotec.buybalpay.util.RequestAddValueUtils;
import com.minotec.buybalpay.util.RequestNetutils;
import com.minotec.framework.utils.AmountUtils;
import com.google.gson.Gson;

/**
 * 会员详情 Activity
 *
 */
public class MemberDetailActivity extends BaseFragmentActivity implements View.OnClickListener{
    private LinearLayout backLayout;
    private TextView titleView;
    private TextView memNameView;
    private TextView mobileView;
    private TextView wxCodeView;

    private TextView lastTimeView;
    private TextView totalNumView;
    private TextView averageView;
    private TextView totalAmtView;
    private TextView levelView;
	private TextView storedValueView ;
	private TextView couponNumView;
	private RelativeLayout couponLayout;
	private RelativeLayout storedValueLayout;
	private ImageView levelImage;
	/**
	 * Comes from the intent extra "memId". It is sent with every detail request and passed on to
	 * both child screens.
	 */
	private String memId;
	private String mobile;
	/**
	 * Set only after a successful reply, so it stays null until the first response arrives.
	 */
	private String accountId;
	private RequestNetutils requestUtil;
	private OkhttpNetHandler responseHandler=new OkhttpNetHandler(){
    	@Override
    	public void onHttpError(Message msg) {
    		super.onHttpError(msg);
    	}
    	@Override
    	public void onHttpFailure(Message msg) {
    		super.onHttpFailure(msg);
    	}
		@Override
		public void onHttpStart(Message msg) {
			super.onHttpStart(msg);
		}	
    	
    	@Override
    	public void onHttpSuccess(Message msg) {
    		super.onHttpSuccess(msg);
    		// The string form of msg.obj is parsed as JSON into the response bean.
    		ResponseParmsMemDetail  responseParms=new Gson().fromJson(msg.obj.toString(),ResponseParmsMemDetail.class);
    		accountId=responseParms.getAccountId();
    		if(TextUtils.isEmpty(responseParms.getMemName())){
    			memNameView.setText("暂无");
    		}else{
    			memNameView.setText(responseParms.getMemName());
    		}

    		// With no mobile, the stored-value row is hidden, and its tap to the recharge record
    		// screen can no longer be reached.
    		if(!TextUtils.isEmpty(responseParms.getMobile())){

    		}else{
    			storedValueLayout.setVisibility(View.GONE);
    		}
    		if(!TextUtils.isEmpty(responseParms.getStoredValue())){
					try {
						// Amounts go through AmountUtils.changeF2Y. If that throws, the trace is
						// printed and the view keeps its earlier text.
						storedValueView.setText("余额："+AmountUtils.changeF2Y(responseParms.getStoredValue())+"元");
					}catch (Exception e){
						e.printStackTrace();
					}
			}else{
				storedValueView.setText("余额： 0元");
			}
    		// A null or empty coupon count is shown as 0 coupons.
    		if(TextUtils.isEmpty(responseParms.getCouponNum())){
    			couponNumView.setText("有效：0张");
    		}else{
    			couponNumView.setText("有效："+responseParms.getCouponNum()+"张");
    		}
    		lastTimeView.setText(responseParms.getLastTs());
    		
    		totalNumView.setText(responseParms.getTotalNum()+"笔");

			// Saved even when empty; the recharge screen receives it as is. The phone view is
			// updated only for a non-empty value.
			mobile=responseParms.getMobile();
    		if(!TextUtils.isEmpty(mobile)){
    			mobileView.setText(mobile);
    		}
			try {
				averageView.setText(AmountUtils.changeF2Y(responseParms.getAveAmt())+"元");
			}catch (Exception e){
				e.printStackTrace();
			}
			try {
				totalAmtView.setText(AmountUtils.changeF2Y(responseParms.getTotalAmt())+"元");
			}catch (Exception e){
				e.printStackTrace();
			}
    		// Only the exact string "0" gives the ordinary level. Any other value, including null,
    		// shows the gold level and icon.
    		if(TextUtils.equals("0", responseParms.getTlevel())){
				levelView.setText("普通会员");
    			levelImage.setImageResource(R.drawable.new_normalmember_icon);
     		}else{
				levelView.setText("黄金会员");
     			levelImage.setImageResource(R.drawable.new_goldmember_icon);
    		}
    	}
    };
    public void getMemberDetail(){
    	// Created on the first fetch and reused when the detail is fetched again after returning
    	// from the recharge screen.
    	if(requestUtil == null)requestUtil=new RequestNetutils();
    	String json=RequestAddValueUtils.getSearchMemberDetail(app, memId);
    	responseHandler.setIspost(true);
    	requestUtil.requestMemberloding(this,responseHandler, json, false);
    }
	@Override
	protected void initData() {
		memId = this.getIntent().getStringExtra("memId");
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_memberdetail);
		backLayout = (LinearLayout) findViewById(R.id.action_bar_left);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		memNameView = (TextView) findViewById(R.id.memname_tv);
		mobileView = (TextView) findViewById(R.id.mem_phone_tv);
		wxCodeView = (TextView) findViewById(R.id.wxcode_tv);
		storedValueView=(TextView)findViewById(R.id.chuzhi_tv);
		couponNumView=(TextView)findViewById(R.id.conpon_tv);
		lastTimeView = (TextView) findViewById(R.id.thelasttime_tv);
		totalNumView = (TextView) findViewById(R.id.total_num_tv);
		averageView = (TextView) findViewById(R.id.average_tv);
		totalAmtView = (TextView) findViewById(R.id.total_amt_tv);
		levelView = (TextView) findViewById(R.id.mem_levedec_tv);
		levelImage = (ImageView) findViewById(R.id.tlever_iv);
		couponLayout=(RelativeLayout)findViewById(R.id.conpon_rl);
		storedValueLayout=(RelativeLayout)findViewById(R.id.chuzhi_rl);
		
		backLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		storedValueLayout.setOnClickListener(this);
	}

	@Override
	protected void initWidgetAciotns() {
		titleView.setText("会员详情");
		getMemberDetail();
	}
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	switch(requestCode){
    	// Code 2 matches the recharge screen launch in onClick. The detail is fetched again
    	// whatever resultCode the screen returns.
    	case 2:
			getMemberDetail();

			break;
    	}

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.action_bar_left:
			finish();
			break;
		case R.id.chuzhi_rl://充值记录
			intent=new Intent(MemberDetailActivity.this, SaveValueDetailActivity.class);
			intent.putExtra("memId",memId);
			intent.putExtra("mobile",mobile);
			intent.putExtra("accountId",accountId);
			// Request code 2 ties this launch to the refresh in onActivityResult.
			startActivityForResult(intent,2);
			break;

		case R.id.conpon_rl://优惠券
			// Started without a request code, so coming back from the coupon screen does not
			// refresh the coupon count.
			intent=new Intent(this, MemConponActivity.class);
			intent.putExtra("memId", memId);
			startActivity(intent);
			break;
		}
	}
}
