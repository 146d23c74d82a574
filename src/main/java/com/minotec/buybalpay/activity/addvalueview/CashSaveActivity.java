/*
 * Cash top-up entry screen that confirms a customer's mobile number with an SMS code before going
 * to the next step. The phone field's watcher enables the send-code label only for a number that
 * passes StringUtil.isMobleNumber. Sending calls getMsgCode, whose reply stores checkCode and,
 * depending on retype, starts a countdown or shows one of three prompts. Confirming repeats the
 * field checks with messages; YZMsgCode then posts the number, the entered code and checkCode, and
 * on success opens CashSaveSecondActivity. A child screen returning RESULT_OK closes this one, and
 * onDestroy cancels the countdown.
 */
package com.minotec.buybalpay.activity.addvalueview;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.addvaluebean.ResponseParamsYzCode;
import com.minotec.buybalpay.addvaluewedget.AddValueConstant;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.minotec.buybalpay.util.RequestAddValueUtils;
import com.minotec.buybalpay.util.RequestNetutils;
import com.minotec.buybalpay.util.ViewUtil;
import com.minotec.buybalpay.weight.MyDialog;
import com.minotec.framework.utils.StringUtil;
import com.google.gson.Gson;

/**
 * 现金储值页面
 */
public class CashSaveActivity extends BaseFragmentActivity implements View.OnClickListener {
    //标题栏
    private TextView titleView;
    private TextView confirmText;

    //确定按钮
    private LinearLayout confirmButton;
    //返回按钮
    private LinearLayout leftBar;
    //按钮文字显示
    private TextView buttonText;
    //发送验证码按钮
    private TextView sendCodeView;
    //布局顶层
    private LinearLayout topLayout;
    //输入框
    private EditText phoneEdit;
    private EditText codeEdit;
    //清楚按钮
    private ImageView phoneClearView;
    private ImageView codeClearView;
    //页面来源类型
    private int fromType;
    /**
     * The prompt layer shown when the send-code reply has retype "2". While it is visible,
     * initViewFouce(false) locks the inputs until confirm_bt hides it.
     */
    private RelativeLayout dialogLayout;
    //网络访问
    private RequestNetutils netUtils;
    //验证码信息
    private String checkCode;
    /**
     * Created anew by each startCountdown call; onDestroy cancels the latest one.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void initView() {
        setContentView(R.layout.actiivty_casesave);
        leftBar = (LinearLayout) findViewById(R.id.action_bar_left);
        confirmButton = (LinearLayout) findViewById(R.id.confirm_button);
        topLayout = (LinearLayout) findViewById(R.id.top_ll);
        titleView = (TextView) findViewById(R.id.action_bar_title);
        buttonText = (TextView) findViewById(R.id.button_text_tv);
        sendCodeView = (TextView) findViewById(R.id.send_msg_tv);
        confirmText = (TextView) findViewById(R.id.confirm_bt);
        phoneClearView = (ImageView) findViewById(R.id.phone_clear_iv);
        codeClearView = (ImageView) findViewById(R.id.yzcode_clear_iv);
        phoneEdit = (EditText) findViewById(R.id.phone_num_edt);
        codeEdit = (EditText) findViewById(R.id.yzcode_et);
        dialogLayout = (RelativeLayout) findViewById(R.id.tanchuang_rl);
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the caller passes no "fromType" extra.
        fromType = getIntent().getIntExtra("fromType", 0);


    }

    @Override
    protected void initWidgetAciotns() {
        titleView.setText("现金储值");
        buttonText.setText("下一步");
        leftBar.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        phoneClearView.setOnClickListener(this);
        codeClearView.setOnClickListener(this);
        if (fromType == AddValueConstant.CASESAVETYPE) {

        }
        if (fromType == AddValueConstant.MEMSAVETYPE) {

        }
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The send-code label's state follows the phone text on every change.
                if (StringUtil.isMobleNumber(charSequence.toString())) {
                    sendCodeView.setEnabled(true);
                    sendCodeView.setTextColor(getResources().getColor(R.color.color_2196));
                } else {
                    sendCodeView.setEnabled(false);
                    sendCodeView.setTextColor(getResources().getColor(R.color.color_99));
                }
                // Re-run on each change so the confirm button's background tracks both fields.
                initBtnBackgroun();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                initBtnBackgroun();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The first call gives the grey background, because checkCode is still null.
        initBtnBackgroun();
    }


    //开始倒计时
    private void startCountdown() {
        // 120000 ms total with a 1000 ms tick. onTick receives the remaining milliseconds and
        // integer-divides them, so 119400 is shown as "119s".
        countDownTimer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabling on every tick keeps the label locked for the whole countdown.
                sendCodeView.setEnabled(false);
                sendCodeView.setTextColor(getResources().getColor(R.color.color_99));
                sendCodeView.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Re-enables sending and restores the label's text and colour once the countdown
                // ends.
                sendCodeView.setEnabled(true);
                sendCodeView.setText("发送验证码");
                sendCodeView.setTextColor(getResources().getColor(R.color.color_2196));

            }
        };
        countDownTimer.start();
    }

    /**
     * 初始化按钮属性
     *
     * @param enabled
     */
    public void initViewFouce(boolean enabled) {
        // Used with the retype "2" prompt: false locks back navigation, sending and both inputs;
        // true unlocks them.
        leftBar.setClickable(enabled);
        sendCodeView.setEnabled(enabled);
        sendCodeView.setClickable(enabled);
        phoneEdit.setEnabled(enabled);
        codeEdit.setEnabled(enabled);
    }

    /**
     * 手机验证码校验
     */
    public void YZMsgCode(String mombile, String msgCode, String checkCode) {
        // Created lazily and shared by both requests on this screen.
        if (netUtils == null) {
            netUtils = new RequestNetutils();
        }
        // The request body is built from app, the number, the typed code and the checkCode
        // returned by the send-code reply.
        String json = RequestAddValueUtils.YzMsgCode(app, mombile, msgCode, checkCode);
        verifyHandler.setIspost(true);
        netUtils.requestMemberloding(this, verifyHandler, json, false);
    }

    /**
     * 验证码校验回调
     */
    private OkhttpNetHandler verifyHandler = new OkhttpNetHandler() {
        @Override
        public void onHttpStart(Message message) {
            super.onHttpStart(message);
        }

        @Override
        public void onHttpSuccess(Message message) {
            super.onHttpSuccess(message);

            // Passes the phone field's current trimmed text, with request code 1, to the second
            // step.
            Intent intent = new Intent(CashSaveActivity.this, CashSaveSecondActivity.class);
            intent.putExtra("mombile", phoneEdit.getText().toString().trim());
            startActivityForResult(intent, 1);
        }

        @Override
        public void onHttpFailure(Message message) {
            super.onHttpFailure(message);
        }

        @Override
        public void onHttpError(Message message) {
            super.onHttpError(message);
        }
    };


    /**
     * 发送短信验证码
     *
     * @param mombile
     * @param type
     */
    public void getMsgCode(String mombile, String type) {
        if (netUtils == null) {
            netUtils = new RequestNetutils();
        }
        String json = RequestAddValueUtils.GetmsgYzCode(app, mombile, type);
        sendCodeHandler.setIspost(true);
        netUtils.requestMemberloding(this, sendCodeHandler, json, false);
    }

    private OkhttpNetHandler sendCodeHandler = new OkhttpNetHandler() {
        @Override
        public void onHttpStart(Message message) {
            super.onHttpStart(message);
        }

        @Override
        public void onHttpSuccess(Message message) {
            super.onHttpSuccess(message);
            Gson gson = new Gson();
            // message.obj is parsed as ResponseParamsYzCode. checkCode is assigned before the
            // retype checks, so it is stored whatever retype comes back.
            ResponseParamsYzCode yzCode = gson.fromJson(message.obj.toString(), ResponseParamsYzCode.class);
            checkCode = yzCode.getCheckCode();
            //0 正常下发验证码    1 没有进行中的储值活动，请先创建上架活动   2 显示提示层 3 该用户还不是本店会员，不能储值
            if (TextUtils.equals("0", yzCode.getRetype())) {
                //开始进行计时
                initBtnBackgroun();
                // The countdown starts only for retype "0" when the reply also carries a non-empty
                // checkCode.
                if (!TextUtils.isEmpty(checkCode)) {
                    startCountdown();
                }
            }
            // Retype "1" offers to create a top-up activity. Returning RESULT_OK from that screen
            // (request 10) closes this one through onActivityResult.
            if (TextUtils.equals("1", yzCode.getRetype())) {
                final MyDialog myDialog = MyDialog.getDialog(CashSaveActivity.this, true, true);
                myDialog.setOnClick(new MyDialog.CallBack() {
                    @Override
                    public void onClick(int code) {
                        // Only code 10, the same value passed to show below, opens
                        // SaveActivitActivity.
                        if (code == 10) {
                            //跳转到创建活动主
                            Intent intent = new Intent(CashSaveActivity.this, SaveActivitActivity.class);
                            startActivityForResult(intent, 10);
                        }
                    }
                });
                myDialog.show("当前还没有进行中的储值活动，请先创建上架活动", "创建", "取消", 10);
            }
            if (TextUtils.equals("2", yzCode.getRetype())) {
                // Retype "2" shows the prompt layer and locks the inputs until confirm_bt is
                // tapped.
                dialogLayout.setVisibility(View.VISIBLE);
                initViewFouce(false);

            }
            if (TextUtils.equals("3", yzCode.getRetype())) {
                // Retype "3" is an informational dialog; its callback does nothing.
                final MyDialog myDialog = MyDialog.getDialog(CashSaveActivity.this, true, false);
                myDialog.setOnClick(new MyDialog.CallBack() {

                    @Override
                    public void onClick(int code) {
                    }
                });
                myDialog.show("该用户还不是贵店会员，请提示用户完成一次扫码支付后，再进行现金储值。", "确定");
            }
        }

        @Override
        public void onHttpFailure(Message message) {
            super.onHttpFailure(message);
        }

        @Override
        public void onHttpError(Message message) {
            super.onHttpError(message);
        }
    };


    /**
     * 按钮显示
     */
    public void initBtnBackgroun() {
        String mombile = phoneEdit.getText().toString().trim();
        String msgCode = codeEdit.getText().toString().trim();
        // All four conditions must hold. For example, a valid number with "123456" turns the
        // button active only after a send-code reply has set checkCode, while "12345" leaves it
        // grey. The background is a hint only; onClick still runs its own checks.
        if (StringUtil.isMobleNumber(mombile) && !TextUtils.isEmpty(msgCode) && msgCode.length() == 6 && !TextUtils.isEmpty(checkCode)) {
            confirmButton.setBackgroundResource(R.drawable.btn_shape);
        } else {
            confirmButton.setBackgroundResource(R.drawable.btn_shape_180_6d6);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code that returns RESULT_OK closes this screen.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // One listener serves every clickable view; it dispatches on the view id.
        switch (view.getId()) {
            case R.id.action_bar_left:
                finish();
                break;
            case R.id.send_msg_tv:
                //发送短信码
                if (!ViewUtil.isFastClick()) {
                    String mombile = phoneEdit.getText().toString().trim();
                    if (!StringUtil.isMobleNumber(mombile)) {
                        Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //请求短信验证码
                    getMsgCode(mombile, "1");
                }
                break;

            case R.id.confirm_button:
                // Same conditions as initBtnBackgroun, checked in order. The first one that fails
                // shows its toast and returns without a request.
                String mombile = phoneEdit.getText().toString().trim();
                String msgCode = codeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(mombile)) {
                    Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtil.isMobleNumber(mombile)) {
                    Toast.makeText(this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(msgCode)) {
                    Toast.makeText(this, "请填写手机验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (msgCode.length() != 6) {
                    Toast.makeText(this, "请填写6位手机验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // checkCode is set only by a send-code reply, so this blocks confirming before a
                // code has been requested.
                if (TextUtils.isEmpty(checkCode)) {
                    Toast.makeText(this, "请获取验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                //校验手机号验证码
                YZMsgCode(mombile, msgCode, checkCode);
                break;

            case R.id.phone_clear_iv:
                phoneEdit.setText("");
                break;
            case R.id.yzcode_clear_iv:
                codeEdit.setText("");
                break;
            case R.id.confirm_bt:
                //确认
                dialogLayout.setVisibility(View.GONE);
                // Hiding the retype "2" prompt unlocks the inputs that were locked when it
                // appeared.
                initViewFouce(true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no code was ever sent. Cancelling stops onTick from touching views after the
        // screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
