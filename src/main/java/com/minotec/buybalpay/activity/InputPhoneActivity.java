/*
 * Lets the user enter or confirm a phone number, checks it, and requests an SMS verification code
 * for it. When the request succeeds, the activity opens GetPhomeCodeActivity with the number and
 * closes itself. A number passed in through the "phoneNum" extra is filled in and locked. A number
 * typed by the user is checked on every edit, and the next button is shown as active once exactly
 * 11 valid digits are present. The same check runs again when the button is pressed.
 */
package com.minotec.buybalpay.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;
import com.minotec.framework.utils.StringUtil;

/*
 * 输入手机号
 */
public class InputPhoneActivity extends BaseFragmentActivity implements View.OnClickListener {
	private Button nextButton;
	private EditText phoneEdit;
	private LinearLayout backLayout;
	private TextView titleView;
	private EncryptManager encryptManager;
	private ImageView clearButton;
	private String phoneNum;
	/**
	 * Only a successful response moves the flow on. Start and failure go to the base handler's
	 * behaviour, and the user stays on this screen.
	 */
	private OkhttpNetHandler netHandler = new OkhttpNetHandler() {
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
			// Drops the key state that getMessgeCode created, since it is no longer needed once
			// the code has been sent.
			encryptManager = null;
			Intent intent = new Intent(InputPhoneActivity.this, GetPhomeCodeActivity.class);
			intent.putExtra("phoneNum", phoneNum);
			startActivity(intent);
			finish();
		}
	};
	
	@Override
	public View[] filterViewByIds() {
		return new View[] { phoneEdit, nextButton };
	}
	public void getMessgeCode(String phone) {
		//用于生成密钥
		encryptManager = app.getAdapter(EncryptManager.class);
		try {
			encryptManager.initEncrypt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String param = RequestUtils.getMsgCode(app, encryptManager, phone, "1");
		// The response goes to netHandler, whose success branch starts the next screen.
		netHandler.getHttpsResponse(this, Constant.MOBILE_FRONT, param, false);
	}

	
	@Override
	public int[] hideSoftByEditViewIds() {
		return new int[] {R.id.phone_edt };
	}

	@Override
	protected void initData() {
		// Null when the extra is absent, which leaves the field empty and editable.
		phoneNum=getIntent().getStringExtra("phoneNum");
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_inputphone);
	}

	@Override
	protected void initWidgetAciotns() {
		backLayout = (LinearLayout) findViewById(R.id.action_bar_left);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		nextButton = (Button) findViewById(R.id.next_bt);
		phoneEdit = (EditText) findViewById(R.id.phone_edt);
		clearButton = (ImageView) findViewById(R.id.clear_bt);
		titleView.setText("验证手机号码");
	
		nextButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		
		
		// The number is filled in and the field is locked before the TextWatcher is added, so this
		// setText does not run the gray-reset logic below and the button stays active.
		if(!StringUtil.isEmpty(phoneNum)){
			phoneEdit.setText(phoneNum);
			clearButton.setVisibility(View.GONE);
			phoneEdit.setFocusable(false);
			nextButton.setTextColor(Color.WHITE);
			nextButton.setBackgroundResource(R.drawable.btn_titlcolir);
		}
		phoneEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				// Every edit first makes the button inactive, and only an exact 11-character valid
				// number activates it again. A 12th character therefore leaves the button gray.
				nextButton.setBackgroundResource(R.drawable.btn_gray);
				nextButton.setTextColor(getResources().getColor(R.color.six_nine));
				if (s.length() == 0) {
					clearButton.setVisibility(View.GONE);
				} else {
					clearButton.setVisibility(View.VISIBLE);
				}
				// An invalid number shows the toast only when the length reaches exactly 11, not
				// on each later edit.
				if (s.length() == 11) {
					boolean isPhone = StringUtil.isMobleNumber(s.toString());
					if (!isPhone) {
						Toast.makeText(InputPhoneActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
					} else {
						nextButton.setTextColor(Color.WHITE);
						nextButton.setBackgroundResource(R.drawable.btn_titlcolir);
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_left:
			finish();
			break;
		case R.id.clear_bt:
			phoneEdit.setText("");
			break;
		case R.id.next_bt:
			// Reads the field again rather than trusting the button colour: an empty field and a
			// field with an invalid number each get their own toast, and only a valid number sends
			// the request.
			phoneNum=phoneEdit.getText().toString();
			if (StringUtil.isEmpty(phoneNum)) {
				Toast.makeText(InputPhoneActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
			}else if (!StringUtil.isMobleNumber(phoneNum)) {
				Toast.makeText(InputPhoneActivity.this, "请输入有效手机号", Toast.LENGTH_SHORT).show();
			}else {
			   getMessgeCode(phoneNum);
			}
			break;
		}
	}

}
