/*
 * Second step of the forgotten-password flow: takes the phone number from the "phoneNum" extra,
 * reads the SMS code the user types and checks it with the server through checkMsgCode. Only a
 * success reply moves on: netHandler opens ResetPwdActivity with the same phoneNum and finishes
 * this screen, so going back from there skips it. initData must run before any click, because
 * checkMsgCode reads phoneNum.
 */
package com.minotec.buybalpay.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.minotec.buybalpay.util.RequestNetutils;
import com.minotec.buybalpay.util.RequestUtils;

/*
 * 输入短信验证码：验证通过后去重置登录密码
 */
public class GetPhomeCodeActivity extends BaseFragmentActivity implements View.OnClickListener {
	private LinearLayout backLayout;
	private TextView titleView;
	private EditText codeEdit;
	private Button nextButton;
	/**
	 * Null when the launching intent has no "phoneNum" extra; that null then goes into the request
	 * and on to ResetPwdActivity.
	 */
	private String phoneNum;
	private RequestNetutils netUtils;

	private OkhttpNetHandler netHandler = new OkhttpNetHandler() {
		@Override
		public void onHttpSuccess(Message msg) {
			super.onHttpSuccess(msg);
			// Drops the helper of the finished request; the next check builds a new one.
			netUtils = null;
			Intent intent = new Intent(GetPhomeCodeActivity.this, ResetPwdActivity.class);
			intent.putExtra("phoneNum", phoneNum);
			startActivity(intent);
			finish();
		}
	};

	/** funCode 1011: checks the SMS code sent to phoneNum. */
	public void checkMsgCode(String code) {
		// A new helper on every press, so tapping next twice sends two checks.
		netUtils = new RequestNetutils(app);
		String param = RequestUtils.getYzMsgCode(app, netUtils.getEncruManager(), phoneNum, code);
		netUtils.requestToServer(this, netHandler, param, false);
	}

	@Override
	protected void initData() {
		phoneNum = getIntent().getStringExtra("phoneNum");
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_getphonecode);
	}

	@Override
	protected void initWidgetAciotns() {
		backLayout = (LinearLayout) findViewById(R.id.action_bar_left);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		codeEdit = (EditText) findViewById(R.id.yzcode_et);
		nextButton = (Button) findViewById(R.id.next_bt);
		titleView.setText("输入验证码");
		backLayout.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_left:
			finish();
			break;
		case R.id.next_bt:
			// Trimmed first, so a code of only spaces counts as empty and shows the toast instead
			// of sending a request.
			String code = codeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			} else {
				checkMsgCode(code);
			}
			break;
		}
	}
}
