/*
 * Shows the service phone number and company address read from app.getBaseBean() in initData, with
 * fixed text for the service hours. initView only sets the layout, and initWidgetAciotns looks up
 * and fills the views, so it must run after both. Tapping the number dials it; the back area
 * closes the screen.
 */
package com.minotec.buybalpay.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;

/**
 * 反馈界面。
 */
@SuppressWarnings("deprecation")
public class FeedbackActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private LinearLayout actionBarLeft;
	private TextView actionBarTitle;
	private TextView phoneNumTv, companyAddressTv,tipsTv;
	
	private String linkPhone;//客服电话
	private String address;//公司地址

	public void copy(String content) {
		ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		cmb.setText(content);
	}

	@Override
	protected void initData() {
		// Both values are read once when the screen starts, so changes to the base bean later are
		// not shown until the screen is opened again.
		linkPhone = app.getBaseBean().getLinkPhone();
		address =app.getBaseBean().getAddress();
		

	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_feedback);

	}

	@Override
	protected void initWidgetAciotns() {
		actionBarLeft = (LinearLayout) findViewById(R.id.action_bar_left);
		actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
		actionBarTitle.setText("联系我们");
		phoneNumTv = (TextView) findViewById(R.id.phone_num);
		companyAddressTv = (TextView) findViewById(R.id.company_address_num);
		tipsTv = (TextView)findViewById(R.id.tips_tv);
		phoneNumTv.setText(linkPhone);
		companyAddressTv.setText(address);
		tipsTv.setText("客服值班时间为工作日9点至22点\n请在值班时间咨询");


		actionBarLeft.setOnClickListener(this);
		phoneNumTv.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.action_bar_left:
			this.finish();
			break;
		case R.id.phone_num:
			// ACTION_CALL places the call directly without the dialer step and needs the
			// CALL_PHONE permission; without that permission startActivity throws
			// SecurityException.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri
					.parse("tel:" + linkPhone));
			startActivity(intent);
		}

	}
}
