/*
 * Shows the merchant registration form: merchant name, phone, business address, bank card and
 * invite code. Tapping the register button, after a fast-click check, shows a dialog saying the
 * details were submitted, and confirming it closes the dialog and finishes the activity. getnet
 * checks the fields and then initializes the app's EncryptManager. Two OkhttpNetHandler instances
 * parse login and message responses into their beans.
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
import com.minotec.buybalpay.bean.ResponseParamLogin;
import com.minotec.buybalpay.bean.ResponseparamsMsg;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.minotec.buybalpay.util.ViewUtil;
import com.minotec.buybalpay.weight.MyDialog;
import com.minotec.framework.utils.EncryptManager;
import com.minotec.framework.utils.StringUtil;
import com.google.gson.Gson;

/**
 * 注册页面
 * */
public class RegisterActivity extends BaseFragmentActivity implements View.OnClickListener {

	private LinearLayout leftBar;
	private TextView titleView;
	private Button registerBtn;
	private EditText merchantNameEt;
	private EditText phoneEt;
	private EditText addressEt;
	private EditText cardNoEt;
	private EditText inviteCodeEt;

	
	private EncryptManager encryptManager;//加密管理类
	private boolean submitting=false;
	
	/**
	 * Parses a successful response body into ResponseParamLogin; msgHandler below does the same
	 * with ResponseparamsMsg.
	 */
	private OkhttpNetHandler loginHandler = new OkhttpNetHandler() {
		@Override
		public void onHttpStart(Message msg) {
			super.onHttpStart(msg);
		}

		@Override
		public void onHttpSuccess(Message msg) {
			super.onHttpSuccess(msg);
			ResponseParamLogin login = new Gson().fromJson(msg.obj.toString(), ResponseParamLogin.class);
		}
	};

	private OkhttpNetHandler msgHandler = new OkhttpNetHandler() {
		@Override
		public void onHttpStart(Message msg) {
			super.onHttpStart(msg);
		}

		@Override
		public void onHttpSuccess(Message msg) {
			super.onHttpSuccess(msg);
			ResponseparamsMsg paramsMsg = new Gson().fromJson(msg.obj.toString(), ResponseparamsMsg.class);
		}
	};
    
	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_register);
	}

	@Override
	protected void initWidgetAciotns() {
		leftBar = (LinearLayout) findViewById(R.id.action_bar_left);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		registerBtn = (Button) findViewById(R.id.register_btn);
		merchantNameEt = (EditText) findViewById(R.id.mername_et);
		phoneEt = (EditText) findViewById(R.id.phone_et);
		addressEt = (EditText) findViewById(R.id.addre_et);
		cardNoEt = (EditText) findViewById(R.id.card_no_et);
		inviteCodeEt = (EditText) findViewById(R.id.yaocode_et);
		titleView.setText("申请注册");
		leftBar.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.action_bar_left:
			finish();
			break;
		case R.id.register_btn:
			// The isFastClick guard stops quick repeated taps from stacking several dialogs; the
			// button opens the dialog directly, without running getnet.
			if (!ViewUtil.isFastClick()) {
				dialogShow(true, new MyDialog.CallBack() {
					@Override
					public void onClick(int typeId) {
						dialogDiss();
						finish();
					}
				}, "商户信息提交成功，我们将会以短信的形式通知您结果，请耐心等待", "确认", "", 1);
			}	
			break;
		}
	}
	
	/**
	 * Fetches the EncryptManager adapter from the application and initializes it; a failed
	 * initialization is printed and ignored.
	 */
	public void getMessgeCode(){	
		 encryptManager=app.getAdapter(EncryptManager.class);
		 try {
			encryptManager.initEncrypt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(StringUtil.isEmpty(app.getBaseBean().getOpenId())){
		}
	}
	
	/**
	 * Checks the fields in order and stops at the first failure with a toast; the invite code is
	 * read but never checked.
	 */
	public void getnet(){
		 String merName = merchantNameEt.getText().toString().trim();
		 String phone = phoneEt.getText().toString().trim();
		 String address = addressEt.getText().toString().trim();
		 String bankcard = cardNoEt.getText().toString().trim();
		 String inviteCode = inviteCodeEt.getText().toString().trim();
		 if (TextUtils.isEmpty(merName)) {
			Toast.makeText(RegisterActivity.this, "请填写商户名称", Toast.LENGTH_SHORT).show();
			return;
		}
		// The phone must be non-empty and must also pass StringUtil.isMobleNumber.
		if(TextUtils.isEmpty(phone) || !StringUtil.isMobleNumber(phone)){
			Toast.makeText(RegisterActivity.this, "请输入有效手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(address)){
			Toast.makeText(RegisterActivity.this, "请填写营业地址", Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(bankcard)){
			Toast.makeText(RegisterActivity.this, "请填写银行卡号", Toast.LENGTH_SHORT).show();
			return;
		}
		// Runs only after every check passes; an initialization exception is printed and the
		// method still returns normally.
		encryptManager=app.getAdapter(EncryptManager.class);
		try {
			encryptManager.initEncrypt();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

}
