/*
 * Lets the user choose a new login password for the phone number passed in by the launching
 * screen, then sends it to the server and forces a fresh login. Two text watchers keep the next
 * button gray and unclickable until the inputs look valid, and the click handler checks the same
 * rules again before calling getForgetPwd. That call builds an encrypted request and hands it to
 * netHandler, whose success callback wipes the stored preferences and routes the user on. The
 * show-password checkbox switches both fields between masked and plain text together.
 */
package com.minotec.buybalpay.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

/**
 * 重置登录密码（密码为6-16位）
 */
public class ResetPwdActivity extends BaseFragmentActivity implements View.OnClickListener {

    private LinearLayout backButton;
    private TextView titleView;
    private Button nextButton;
    private EditText pwdEdit, rePwdEdit;
    private ImageView clearPwdButton;
    private ImageView clearRePwdButton;
    private CheckBox showPwdCheck;
    /**
     * 手机号
     */
    private String phoneNum;


    private EncryptManager encryptManager;

    /**
     * Handles the reset response; only start and success are overridden, so errors and failures
     * get the base handler's behaviour.
     */
    private OkhttpNetHandler netHandler = new OkhttpNetHandler() {
        @Override
        public void onHttpStart(Message message) {
            super.onHttpStart(message);
        }

        @Override
        public void onHttpSuccess(Message message) {
            super.onHttpSuccess(message);
            Toast.makeText(ResetPwdActivity.this, "修改密码成功，请重新登录", Toast.LENGTH_SHORT).show();
            // Every key in the "lighting" preferences file is removed, not just the password, so
            // whatever was saved there before is gone.
            SharedPreferences sharedPreferences = getSharedPreferences("lighting", MODE_PRIVATE); //私有数据
            SharedPreferences.Editor editor = sharedPreferences.edit();
            //清除所有数据
            editor.clear();
            // commit writes synchronously, so the cleared file is on disk before this screen opens
            // the login page or closes.
            editor.commit();
            // The phone number checked here is the one held in the app's shared base bean, not
            // phoneNum: when it is empty the screen only closes, otherwise the login screen is
            // opened first.
            if (StringUtil.isEmpty(app.getBaseBean().getPhoneNum())) {
                finish();
            } else {
                Intent intent = new Intent(ResetPwdActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }

    };

    /**
     * Sends the new password and phone number as one request; phone may be null when the launching
     * intent had no phoneNum extra.
     */
    public void getForgetPwd(String pwd, String phone) {
        encryptManager = app.getAdapter(EncryptManager.class);
        try {
            // A failure to initialise is only printed; the request is still built and sent with
            // the manager as it is.
            encryptManager.initEncrypt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String json = RequestUtils.getForgetPwd(app, encryptManager, "", pwd, phone);
        netHandler.getHttpsResponse(ResetPwdActivity.this, Constant.MOBILE_FRONT, json, false);
    }

    @Override
    protected void initData() {
        phoneNum = getIntent().getStringExtra("phoneNum");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_resetpwd);
    }

    @Override
    protected void initWidgetAciotns() {
        backButton = (LinearLayout) findViewById(R.id.action_bar_left);
        titleView = (TextView) findViewById(R.id.action_bar_title);
        nextButton = (Button) findViewById(R.id.next_pwd_bt);
        pwdEdit = (EditText) findViewById(R.id.pwd_edt);
        rePwdEdit = (EditText) findViewById(R.id.re_pwd_edt);
        clearPwdButton = (ImageView) findViewById(R.id.clear_pwd_bt);
        clearRePwdButton = (ImageView) findViewById(R.id.clear_repwd_bt);
        showPwdCheck = (CheckBox) findViewById(R.id.visiable_pwd_ch);

        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        clearPwdButton.setOnClickListener(this);
        clearRePwdButton.setOnClickListener(this);
        titleView.setText("重置登录密码");
        // Both fields are switched together, so checking the box reveals the password and its
        // repeat at once, and unchecking masks both again.
        showPwdCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    rePwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    rePwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });


        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is reset to the gray, unclickable state on every keystroke and
                // re-enabled below only when the new text passes all checks, so an enabled state
                // cannot survive an edit that breaks them.
                nextButton.setBackgroundResource(R.drawable.btn_gray);
                nextButton.setClickable(false);
                nextButton.setTextColor(getResources().getColor(R.color.six_nine));
                if (s.length() > 0) {
                    clearPwdButton.setVisibility(View.VISIBLE);
                    // Enabled only for 6 to 16 characters that equal the repeat field exactly; for
                    // example typing "abcdef" when the repeat holds "abcdef" enables it, while
                    // "abcde" leaves it gray.
                    if (s.length() >= 6 && s.length() <= 16) {
                        if (TextUtils.equals(s.toString(), rePwdEdit.getText().toString())) {
                            nextButton.setBackgroundResource(R.drawable.btn_titlcolir);
                            nextButton.setClickable(true);
                            nextButton.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                } else {
                    clearPwdButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rePwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearRePwdButton.setImageResource(R.drawable.new_clear_icon);
                nextButton.setBackgroundResource(R.drawable.btn_gray);
                nextButton.setClickable(false);
                nextButton.setTextColor(getResources().getColor(R.color.six_nine));
                if (s.length() > 0) {
                    clearRePwdButton.setVisibility(View.VISIBLE);
                    // The repeat is compared as a prefix of the password, so partial typing shows
                    // no error: with password "abc123x", typing "abc" keeps the clear icon while
                    // "abd" shows the error icon.
                    if (pwdEdit.getText().toString().startsWith(s.toString()) == false) {
                        clearRePwdButton.setImageResource(R.drawable.icon_error);
                    } else {
                        clearRePwdButton.setImageResource(R.drawable.new_clear_icon);
                        // Here only the repeat's length and prefix match are tested, so with
                        // password "abcdefgh" and repeat "abcdef" the button is enabled; onClick
                        // then finds them unequal and shows the mismatch toast instead of sending.
                        if (s.length() >= 6 && s.length() <= 16) {
                            nextButton.setBackgroundResource(R.drawable.btn_titlcolir);
                            nextButton.setClickable(true);
                            nextButton.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                } else {
                    clearRePwdButton.setVisibility(View.GONE);
                }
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
            case R.id.next_pwd_bt:
                // The click re-validates equality first and length second, so mismatched inputs
                // report the mismatch even when their lengths are also out of range.
                if (!TextUtils.equals(pwdEdit.getText().toString(), rePwdEdit.getText().toString())) {
                    Toast.makeText(ResetPwdActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    if (pwdEdit.getText().toString().length() >= 6 && pwdEdit.getText().toString().length() <= 16) {
                        getForgetPwd(pwdEdit.getText().toString(), phoneNum);
                    } else {
                        Toast.makeText(ResetPwdActivity.this, "密码长度不正确", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.clear_pwd_bt:
                pwdEdit.setText("");
                break;
            case R.id.clear_repwd_bt:
                rePwdEdit.setText("");
                break;
        }
    }
}
