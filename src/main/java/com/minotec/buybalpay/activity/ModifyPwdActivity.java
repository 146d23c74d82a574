/*
 * Drives a screen that either resets a forgotten password using an SMS verification code or
 * changes the password of the signed-in user using the old one, chosen by the "pwdType" intent
 * extra. initData reads the mode, initView binds the views, and initWidgetAciotns hides the fields
 * the mode does not use and sets the title and success text, so it relies on pwdType already being
 * read. The confirm button validates the form locally and sends one request; both modes share
 * pwdResultHandler, whose success dialog sends the user back to the login screen. A successful
 * code request starts a 60-second countdown that locks the send button until it ends.
 */
package com.minotec.buybalpay.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.minotec.buybalpay.util.RequestNetutils;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.util.ViewUtil;
import com.minotec.buybalpay.weight.MyDialog;
import com.minotec.framework.utils.StringUtil;

public class ModifyPwdActivity extends BaseFragmentActivity implements View.OnClickListener{

	private LinearLayout backLayout;
	private TextView titleTextView;
	private TextView sendMsgTextView,confirmTextView;
	private LinearLayout oldPwdLayout,yzCodeLayout,confirmBtnLayout;
	private EditText phoneNumEdit,oldPwdEdit,yzCodeEdit,newPwdEdit,reNewPwdEdit;
	private ImageView accountClearImage,oldPwdClearImage,yzCodeClearImage,newPwdClearImage,reNewPwdClearImage;
	//0,找回密码  1,修改密码
	private int pwdType;
	private RequestNetutils requestNetUtils;
	/**
	 * Set only in initWidgetAciotns for pwdType 0 or 1; for any other value it stays null while
	 * confirm still routes to modifyPwdNet.
	 */
	private String successMessage;
	/**
	 * Kept so onDestroy can cancel the countdown; it is only assigned after the server accepts a
	 * code request.
	 */
	private CountDownTimer downTimer;
	
	/**
	 * Shared by findPwdNet and modifyPwdNet, so both modes get the same success path; error,
	 * failure and start only defer to the base handler.
	 */
	private OkhttpNetHandler pwdResultHandler = new OkhttpNetHandler(){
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
			// The dialog's only action opens LoginActivity and finishes this screen, so after a
			// successful change the user must sign in again with the new password.
			final MyDialog dialog=MyDialog.getDialog(ModifyPwdActivity.this, true, false);
			dialog.setOnClick(new MyDialog.CallBack() {
				@Override
				public void onClick(int position) {
					Intent intent_result = new Intent(ModifyPwdActivity.this, LoginActivity.class);
					startActivity(intent_result);
					finish();
				}
			});
			dialog.show(successMessage, "确定");
		}
	};
	
	/**
	 * Starts the countdown on success only, so a failed code request leaves the send button usable
	 * for another try.
	 */
	private OkhttpNetHandler msgCodeHandler = new OkhttpNetHandler(){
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
			startCountDown();
		}
	};

	
	//倒计时
	private void startCountDown() {
		// Lasts 60000 ms with a tick every 1000 ms; the button stays disabled and grey for the
		// whole run and is re-enabled with retry text in onFinish.
		downTimer = new CountDownTimer(60000, 1000) {
			@Override
			public void onFinish() {
				sendMsgTextView.setEnabled(true);
				sendMsgTextView.setText("重新获取");
				sendMsgTextView.setTextColor(getResources().getColor(R.color.color_2196));
			}

			@Override
			public void onTick(long millisUntilFinished) {
				sendMsgTextView.setEnabled(false);
				sendMsgTextView.setTextColor(getResources().getColor(R.color.color_99));
				// Shows whole seconds left, using integer division: 45300 ms left gives 45 and the
				// label "45s".
				sendMsgTextView.setText(millisUntilFinished / 1000 + "s");
			}
		}.start();
	}
		
	//发送验证码
	public void getMessgeCode(String phone){
		// A new RequestNetutils is built for each request and the field keeps only the latest one;
		// the "1" argument is passed through to RequestUtils.getMsgCode as it stands.
		requestNetUtils=new RequestNetutils(app);
		String json_data=RequestUtils.getMsgCode(app,requestNetUtils.getEncruManager(),phone,"1");
		requestNetUtils.requestToServer(ModifyPwdActivity.this, msgCodeHandler, json_data,false);
	}
	
	//忘记密码发送网络请求
	public void findPwdNet(){
		String phoneNum=phoneNumEdit.getText().toString();
		String yzCode=yzCodeEdit.getText().toString();
		String newPwd=newPwdEdit.getText().toString();
		String reNewPwd=reNewPwdEdit.getText().toString();
		// Checks run in order and only the first failing one shows a toast and stops; for example
		// a new password of "abc12" has length 5 and halts here before the match test, so no
		// request goes out.
		if(!StringUtil.isMobleNumber(phoneNum)){
			Toast.makeText(ModifyPwdActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(yzCode)){
    		Toast.makeText(ModifyPwdActivity.this, "请填写验证码", Toast.LENGTH_SHORT).show();
    	}else if(TextUtils.isEmpty(newPwd)){
    		Toast.makeText(ModifyPwdActivity.this, "请填写新密码", Toast.LENGTH_SHORT).show();
    	}else if(TextUtils.isEmpty(reNewPwd)){
    		Toast.makeText(ModifyPwdActivity.this, "请再次填写新密码", Toast.LENGTH_SHORT).show();
    	}else if(newPwd.length()<6){
    		Toast.makeText(ModifyPwdActivity.this, "请输入6-18位密码", Toast.LENGTH_SHORT).show();
    	}else if(reNewPwd.length()<6){
    		Toast.makeText(ModifyPwdActivity.this, "请输入6-18位密码", Toast.LENGTH_SHORT).show();
    	}else if(!TextUtils.equals(newPwd, reNewPwd)){
    		Toast.makeText(ModifyPwdActivity.this, "两次填写的密码不一致", Toast.LENGTH_SHORT).show();
    	}else{
    		// Reached only when every check passed; the code, new password and phone number go
    		// into the request built by RequestUtils.getForgetPwd.
    		requestNetUtils=new RequestNetutils(app);
    		String json_data=RequestUtils.getForgetPwd(app, requestNetUtils.getEncruManager(), yzCode, newPwd, phoneNum);
    		requestNetUtils.requestToServer(ModifyPwdActivity.this, pwdResultHandler, json_data, false);
    	}
	}
	
	//修改密码
	public void modifyPwdNet(){
		String phoneNum=phoneNumEdit.getText().toString();
		String oldPwd=oldPwdEdit.getText().toString();
		String newPwd=newPwdEdit.getText().toString();
		String reNewPwd=reNewPwdEdit.getText().toString();
		// Same check order as findPwdNet, with the old password taking the place of the SMS code.
		if(!StringUtil.isMobleNumber(phoneNum)){
			Toast.makeText(ModifyPwdActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(oldPwd)){
    		Toast.makeText(ModifyPwdActivity.this, "请填写原密码", Toast.LENGTH_SHORT).show();
    	}else if(TextUtils.isEmpty(newPwd)){
    		Toast.makeText(ModifyPwdActivity.this, "请填写新密码", Toast.LENGTH_SHORT).show();
    	}else if(TextUtils.isEmpty(reNewPwd)){
    		Toast.makeText(ModifyPwdActivity.this, "请再次填写新密码", Toast.LENGTH_SHORT).show();
    	}else if(newPwd.length()<6){
    		Toast.makeText(ModifyPwdActivity.this, "请输入6-18位密码", Toast.LENGTH_SHORT).show();
    	}else if(reNewPwd.length()<6){
    		Toast.makeText(ModifyPwdActivity.this, "请输入6-18位密码", Toast.LENGTH_SHORT).show();
    	}else if(!TextUtils.equals(newPwd, reNewPwd)){
    		Toast.makeText(ModifyPwdActivity.this, "两次填写的密码不一致", Toast.LENGTH_SHORT).show();
    	}else{
    		requestNetUtils=new RequestNetutils(app);
    		String json_data=RequestUtils.getModifyPwd(app,requestNetUtils.getEncruManager(), oldPwd, newPwd, phoneNum);
    		requestNetUtils.requestToServer(ModifyPwdActivity.this, pwdResultHandler, json_data, false);
    	}
	}
	
	@Override
	protected void initData() {
		// A missing extra defaults to 0, the forgotten-password mode.
		pwdType=getIntent().getIntExtra("pwdType", 0);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_modifypwd);
		backLayout=(LinearLayout) findViewById(R.id.action_bar_left);
		titleTextView=(TextView) findViewById(R.id.action_bar_title);
		sendMsgTextView=(TextView) findViewById(R.id.send_msg_tv);
		confirmTextView=(TextView) findViewById(R.id.confirm_tv);
		oldPwdLayout=(LinearLayout) findViewById(R.id.oldpwd_ll);
		yzCodeLayout=(LinearLayout) findViewById(R.id.yzcode_ll);
		confirmBtnLayout=(LinearLayout) findViewById(R.id.confirm_btn);
		phoneNumEdit=(EditText) findViewById(R.id.phone_num_edt);
		oldPwdEdit=(EditText) findViewById(R.id.old_pwd_et);
		yzCodeEdit=(EditText) findViewById(R.id.yzcode_et);
		newPwdEdit=(EditText) findViewById(R.id.new_pwd_et);
		reNewPwdEdit=(EditText) findViewById(R.id.re_newpwd_et);
		accountClearImage=(ImageView) findViewById(R.id.account_clear_iv);
		oldPwdClearImage=(ImageView) findViewById(R.id.old_pwd_clear_iv);
		yzCodeClearImage=(ImageView) findViewById(R.id.yzcode_clear_iv);
		newPwdClearImage=(ImageView) findViewById(R.id.new_pwd_clear_iv);
		reNewPwdClearImage=(ImageView) findViewById(R.id.re_new_pwd_clear_iv);
	}

	@Override
	protected void initWidgetAciotns() {
		backLayout.setOnClickListener(this);
		sendMsgTextView.setOnClickListener(this);
		confirmBtnLayout.setOnClickListener(this);
		accountClearImage.setOnClickListener(this);
		oldPwdClearImage.setOnClickListener(this);
		yzCodeClearImage.setOnClickListener(this);
		newPwdClearImage.setOnClickListener(this);
		reNewPwdClearImage.setOnClickListener(this);
		
		//0,找回密码  1,修改密码
		if(pwdType==0){
			titleTextView.setText("找回密码");
			oldPwdLayout.setVisibility(View.GONE);
			confirmTextView.setText("确认找回");
			successMessage="密码找回成功,请重新登录";
		}
		
		// Change-password mode hides the code row and fills the phone field from the signed-in
		// user's data, then disables it along with its clear icon so the number cannot be edited.
		if(pwdType==1){
			titleTextView.setText("修改密码");
			yzCodeLayout.setVisibility(View.GONE);
			phoneNumEdit.setText(app.getBaseBean().getPhoneNum());
			phoneNumEdit.setEnabled(false);
			accountClearImage.setVisibility(View.GONE);
			successMessage="密码修改成功,请重新登录";
		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_left:
			finish();
			break;
		case R.id.send_msg_tv:
			// A click is ignored when ViewUtil.isFastClick() returns true; the number is trimmed
			// before it is checked and sent.
			if(!ViewUtil.isFastClick()){
				String phoneNum=phoneNumEdit.getText().toString().trim();
				if(!StringUtil.isMobleNumber(phoneNum)){
	    			Toast.makeText(ModifyPwdActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
	    		}else{
	    			getMessgeCode(phoneNum);
	    		}
			}
			break;
		case R.id.confirm_btn:
			if(!ViewUtil.isFastClick()){
				// Any pwdType other than 0 goes to modifyPwdNet.
				if(pwdType==0){
					findPwdNet();
				}else{
					modifyPwdNet();
				}
			}
			break;
			
		case R.id.account_clear_iv:
			phoneNumEdit.setText("");
			break;
		case R.id.old_pwd_clear_iv:
			oldPwdEdit.setText("");
			break;	
		case R.id.yzcode_clear_iv:
			yzCodeEdit.setText("");
			break;	
		case R.id.new_pwd_clear_iv:
			newPwdEdit.setText("");
			break;	
		case R.id.re_new_pwd_clear_iv:
			reNewPwdEdit.setText("");
			break;		
		default:
			break;
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops onTick and onFinish from updating the views of an activity that is
		// already destroyed; the null check covers screens where no code was ever requested.
		if (downTimer != null) {
			downTimer.cancel();
		}
	}

}
