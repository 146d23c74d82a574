/*
 * Screen for adding a member, where the user types a mobile number, locks the code button for a
 * 60-second countdown, and picks a date that defaults to today. initView looks up the views, and
 * initWidgetAciotns then wires them up, so it must run after initView. The send button's enabled
 * flag links two paths. The text watcher recolours the button only while it is enabled, and the
 * countdown turns it off and then back on. onDestroy cancels the latest timer.
 */
package com.minotec.buybalpay.activity.addvalueview;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.framework.utils.DateUtil;
import com.minotec.framework.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 添加会员管理
 */
public class MemberAddActivity extends BaseFragmentActivity implements View.OnClickListener {
    private LinearLayout backLayout;
    private TextView titleView;
    private Button sendCodeButton;
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView dateText;
    private TimePickerView datePicker;
    private CountDownTimer downTimer;

    /**
     * Builds a new SimpleDateFormat on each call, using the default locale. With "yyyy-MM-dd" this
     * gives a four-digit year and a two-digit month and day, joined by hyphens.
     */
    private  String formatDate(Date date,String template){
        SimpleDateFormat sdf = new SimpleDateFormat(template);
        return sdf.format(date);
    }
    private void startCountDown() {
        // Runs for 60 seconds and ticks once per second. Each call to this method starts another
        // timer; the field keeps the latest so that onDestroy can cancel it.
        downTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeButton.setEnabled(false);
                // Integer division drops the fraction, so 59500 ms remaining shows as "59s". The
                // last label comes from onFinish, not from a final tick.
                sendCodeButton.setText(millisUntilFinished / 1000 + "s");
                sendCodeButton.setBackgroundResource(R.drawable.btn_shape_bf);
            }

            @Override
            public void onFinish() {
                // Unlocks the button and restores the active background so the user can request
                // again.
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText("重新获取");
                sendCodeButton.setBackgroundResource(R.drawable.btn_shape_5px);
            }
        };
        downTimer.start();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_addmember);
        backLayout = (LinearLayout) findViewById(R.id.action_bar_left);
        titleView = (TextView) findViewById(R.id.action_bar_title);
        dateText = (TextView) findViewById(R.id.jifen_edit);
        phoneEdit = (EditText) findViewById(R.id.phone_edt);
        codeEdit = (EditText) findViewById(R.id.phone_code_edt);
        sendCodeButton = (Button) findViewById(R.id.send_msg_bt);
    }

    @Override
    protected void initWidgetAciotns() {
        titleView.setText("添加会员");
        // Today's date is shown before the picker is ever opened.
        dateText.setText(formatDate(DateUtil.CalendarToDate(Calendar.getInstance()),"yyyy-MM-dd"));
        backLayout.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        dateText.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is disabled during a countdown, so typing then leaves its grey
                // background alone. Outside a countdown, a valid number gives the active
                // background and anything else gives the grey one.
                if(sendCodeButton.isEnabled()){
                    if(StringUtil.isMobleNumber(s.toString())){
                        sendCodeButton.setBackgroundResource(R.drawable.btn_shape_5px);
                    }else{
                        sendCodeButton.setBackgroundResource(R.drawable.btn_shape_bf);
                    }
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
            case R.id.send_msg_bt:
                // The countdown starts only for a trimmed number that StringUtil.isMobleNumber
                // accepts. Otherwise a toast asks for a correct number and the button stays as it
                // is.
                if (StringUtil.isMobleNumber(phoneEdit.getText().toString().trim())) {
                    startCountDown();
                } else {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.jifen_edit:
                setDatePopwin();
                break;
        }
    }

    /**
     * A new picker is built on each tap of the date field. The chosen date is written back to
     * dateText in the same format as the default.
     */
    public void setDatePopwin() {
        //时间选择器
        datePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                dateText.setText(formatDate(date,"yyyy-MM-dd"));
                datePicker.dismiss();
            }
        })
                .setType(new boolean[]{true, true, true,  false, false, false})
                .setSubmitColor(getResources().getColor(R.color.titlecolor))
                .setCancelColor(getResources().getColor(R.color.titlecolor))
               .setRangDate(Calendar.getInstance(), null).build();
        // The picker opens on the current date, not on the date already shown in dateText.
        datePicker.setDate(Calendar.getInstance());
        if (datePicker != null) datePicker.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // downTimer stays null until a code has first been requested.
        if (downTimer != null) {
            downTimer.cancel();
        }
    }
}
