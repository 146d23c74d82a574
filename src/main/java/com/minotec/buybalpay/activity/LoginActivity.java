/*
 * Logs a merchant in with phone number and password. The request is built and encrypted through
 * RequestNetutils. The response is parsed with Gson, its "phoneNum" signature is checked with that
 * same RequestNetutils' encryption manager, and the returned profile and shop list are copied into
 * the app's shared base bean before HomeActivity is opened. The phone and the Des3Encry-encrypted
 * password (or an encrypted empty string when remember is unchecked) are saved in
 * SharedPreferences named after the app, and onResume refills the fields from there. Setup also
 * starts a version check and clears leftover session fields, and a single back press clears the
 * session and exits the app.
 */
package com.minotec.buybalpay.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.bean.ResponseParamLogin;
import com.minotec.buybalpay.model.StoreDao;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.minotec.buybalpay.util.CheckVersionUtil;
import com.minotec.buybalpay.util.RequestNetutils;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.util.SignUtil;
import com.minotec.buybalpay.util.ViewUtil;
import com.minotec.framework.utils.Des3Encry;
import com.minotec.framework.utils.StringUtil;
import com.google.gson.Gson;

import java.util.List;

public class LoginActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private EditText phoneEdit;
	private EditText pwdEdit;
	private CheckBox rememberCheck;
	private LinearLayout loginButton;
	private TextView forgetPwdView;
	private TextView registerView;
	private SharedPreferences preferences;
	private Des3Encry des3Encry;
	/**
	 * Holds the password read back in onResume. If decryption fails, it holds the stored text as
	 * it is.
	 */
	private String decryptedPwd;
	private CheckVersionUtil checkVersionUtil; // 检查更新
	/**
	 * Created anew for each login request and kept until the response arrives, because signature
	 * verification needs the same encryption manager that built the request.
	 */
	private RequestNetutils requestNetutils;
	private AudioManager audioManager;

	@Override
	public View[] filterViewByIds() {
		return new View[] { phoneEdit, pwdEdit };
	}

	private OkhttpNetHandler loginHandler = new OkhttpNetHandler() {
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
			// Any exception from parsing, signature checking or the field copying below is caught
			// and printed, and the user stays on this screen.
			Gson gson = new Gson();
			ResponseParamLogin paramLogin = gson.fromJson(msg.obj.toString(),
					ResponseParamLogin.class);
			try {
				// 将音量调到最大
				audioManager = (AudioManager) LoginActivity.this
						.getSystemService(Context.AUDIO_SERVICE);
				int maxVolume = audioManager
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						maxVolume, AudioManager.FLAG_PLAY_SOUND);
				String params[] = { "phoneNum" };
				boolean flag = SignUtil.verfyParams(
						requestNetutils.getEncruManager(), paramLogin, params);
				if (flag) {
					// When remember is unchecked, the phone is still saved but the password is
					// replaced by an empty string before encryption.
					if (rememberCheck.isChecked()) {// 判断是否记住密码
						saveLoginInfo(phoneEdit.getText().toString().trim(),
								pwdEdit.getText().toString().trim());// 记住密码
					} else {
						saveLoginInfo(phoneEdit.getText().toString().trim(),
								"");// 不记住密码
					}
					app.getBaseBean().setPhoneNum(phoneEdit.getText().toString());
					app.getBaseBean().setMerLever(paramLogin.getMerLevel());
					app.getBaseBean().setUserId(paramLogin.getUserId());
					app.getBaseBean().setOrgId(paramLogin.getOrgId());
					app.getBaseBean().setLinkPhone(paramLogin.getLinkPhone());
					app.getBaseBean().setAddress(paramLogin.getAddress());
					app.getBaseBean().setProCode(paramLogin.getProCode());
					app.getBaseBean().setCityCode(paramLogin.getCityCode());
					app.getBaseBean().setCountyCode(paramLogin.getCountyCode());
					app.getBaseBean().setBusiAddress(
							paramLogin.getBusiAddress());
					List<StoreDao> storeList = paramLogin.getShopList();
					app.getBaseBean().setShopList(storeList);
					// The first shop supplies the head image, nickname and user name. An empty
					// shop list throws here, and the exception is caught below before any
					// navigation.
					app.getBaseBean().setHeadImgUrl(storeList.get(0).getHeadImg());
					app.getBaseBean().setProgress_audit(paramLogin.getProcessAduit());// 审核流程
					app.getBaseBean().setLevel(paramLogin.getStatus());// 状态值
					app.getBaseBean().setNickName(storeList.get(0).getShopName());
					app.getBaseBean().setUserName(storeList.get(0).getShopName());
					// Cleared only after a verified login. The next login creates a fresh instance
					// in loginNet.
					requestNetutils = null;
					/**
					 * 登录成功
					 */
					Intent intent = new Intent();
					intent.setClass(LoginActivity.this, HomeActivity.class);
					// areCode and busiCode from the response go to HomeActivity as extras rather
					// than into the base bean.
					intent.putExtra("areCode", paramLogin.getAreCode());
					intent.putExtra("busiCode", paramLogin.getBusiCode());
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(LoginActivity.this, "验签失败",
							Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e) {

				e.printStackTrace();
			}

		}
	};

	// 保存帐号密码
	public void saveLoginInfo(String phone, String pwd) {
		// The preferences file is named after the app-name string, and onResume reads from the
		// same file. commit writes synchronously before the method returns.
		this.preferences = getSharedPreferences(getResources().getString(R.string.appname), MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("username", phone);
		editor.putString("password", des3Encry.getEncryptDES(pwd));
		editor.commit();
	}

	@Override
	public int[] hideSoftByEditViewIds() {
		return new int[] { R.id.login_pwd_et, R.id.login_phonenum_et };
	}

	@Override
	protected void initData() {
		des3Encry = new Des3Encry();

	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_login);
	}

	@Override
	protected void initWidgetAciotns() {
		forgetPwdView = (TextView) findViewById(R.id.forget_pwd_tv);
		loginButton = (LinearLayout) findViewById(R.id.login_btn);
		phoneEdit = (EditText) findViewById(R.id.login_phonenum_et);
		pwdEdit = (EditText) findViewById(R.id.login_pwd_et);
		rememberCheck = (CheckBox) findViewById(R.id.remberpwd_ch);
		registerView = (TextView) findViewById(R.id.regiter_btn);
		// Remember-password is on by default, so a successful login saves the password unless the
		// user unticks the box.
		rememberCheck.setChecked(true);
		registerView.setOnClickListener(this);
		forgetPwdView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		checkVersionUtil = CheckVersionUtil.getInstance(this);
		checkVersionUtil.attemptUpgrade("from", LoginActivity.this);
		// Clears identity fields that a previous session may have left in the shared base bean
		// before a new login fills them.
		app.getBaseBean().setOpenId("");
		app.getBaseBean().setPhoneNum("");
		app.getBaseBean().setIsBinder("");
		app.getBaseBean().setpOrgName("");
		app.getBaseBean().setDataList(null);
		app.getBaseBean().setHeadImgUrl("");
		app.getBaseBean().setNickName("");
	}

	public void loginNet(String messageCode) {
		String phoneNum = phoneEdit.getText().toString().trim();
		String pwd = pwdEdit.getText().toString().trim();
		// A missing or badly formatted phone is checked before the password, so only one toast is
		// shown per attempt.
		if (TextUtils.isEmpty(phoneNum) || !StringUtil.isMobleNumber(phoneNum)) {
			Toast.makeText(LoginActivity.this, "请输入有效手机号", Toast.LENGTH_SHORT)
					.show();
		} else if (TextUtils.isEmpty(pwd)) {
			Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT)
					.show();
		} else {
			requestNetutils = new RequestNetutils(app);
			// The login button passes null for messageCode.
			String params = RequestUtils.getLogin(app,
					requestNetutils.getEncruManager(), phoneNum, pwd, "0",
					messageCode);
			requestNetutils.requestToServer(this, loginHandler, params, true);
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.forget_pwd_tv:// 忘记登录密码
			// ViewUtil.isFastClick guards the forgot-password and login actions against repeated
			// taps. The register link has no such guard.
			if (!ViewUtil.isFastClick()) {
				intent.setClass(LoginActivity.this, ModifyPwdActivity.class);
				intent.putExtra("pwdType", 0);
				startActivity(intent);
			}
			break;
		case R.id.login_btn:
			if (!ViewUtil.isFastClick()) {
				loginNet(null);
			}
			break;
		case R.id.regiter_btn:
			intent.setClass(LoginActivity.this, RegisterActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Unlike HomeActivity, one back press is enough here: it clears login state, calls
		// app.exit and finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (app != null) {
				app.getBaseBean().setLogin(false);
				app.getBaseBean().setPhoneNum("");
				app.getBaseBean().setUserId("");
				app.getBaseBean().setCheckVersion(false);
				app.exit();
			}
			LoginActivity.this.finish();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onResume() {
		// 回显登录帐号
		super.onResume();
		// Runs on every resume, so coming back from the register or modify-password screens
		// refills the fields from the saved values.
		preferences = getSharedPreferences(getResources().getString(R.string.appname), MODE_PRIVATE);
		String userName = preferences.getString("username", "");
		String pwd = preferences.getString("password", "");
		if (!StringUtil.isEmpty(userName)) {
			phoneEdit.setText(userName);
		} else {
			phoneEdit.setText("");
		}
		if (!StringUtil.isEmpty(pwd)) {
			try {
				decryptedPwd = des3Encry.getDecryptDES(pwd);
			} catch (Exception e) {
				e.printStackTrace();
				// On a decryption failure, the stored text itself is shown in the password field.
				decryptedPwd = pwd;// 解密失败时使用原值
			}
			pwdEdit.setText(decryptedPwd);
		} else {
			pwdEdit.setText("");
		}
	}

}
