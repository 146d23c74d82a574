/*
 * Collects the first page of a share-coupon form and hands it to CreateConponSecondActivity. The
 * date pickers, time pickers and weekday popup each store their choice in a field (startDate,
 * endDate, startTime, endTime, cycleDays) and also show it in a TextView. initDao then reads those
 * fields and the two EditTexts, validates them in a fixed order, fills conponDao and starts the
 * second page for a result. A RESULT_OK coming back is passed up, and this activity closes. All
 * clicks, including those inside the weekday popup, go through onClick. The popup's views only
 * exist after showSendCyclePop has run once.
 */
package com.minotec.buybalpay.activity.addvalueview;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.model.ConPonDao;
import com.minotec.buybalpay.util.Utils;
import com.minotec.buybalpay.util.ViewUtil;
import com.minotec.buybalpay.weight.CakeView;
import com.minotec.framework.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 功能：创建分享券第一页
 * <p/>
 * 包含：分享券名称，活动时间，领取后有效期，发送周期，发送时间
 */
public class CreateShareConPonActivity extends BaseFragmentActivity implements View.OnClickListener {
    private LinearLayout backLayout;
    /**
     * Bound to the same view id as backLayout; it is only used as the parent that showAtLocation
     * needs for the weekday popup.
     */
    private LinearLayout anchorLayout;
    private TextView titleView;
    private LinearLayout nextButtonLayout;
    private ConPonDao conponDao;// 优惠券实体
    /**
     * Replaced on every setDatePopwin or setTimePopwin call; the select listener dismisses
     * whichever picker this field holds at that moment.
     */
    private TimePickerView pickerView;// 选择器对象

    private RelativeLayout startDateLayout;// 开始日期布局
    private RelativeLayout endDateLayout;// 结束日期布局
    private RelativeLayout sendCycleLayout;// 发送周期布局
    private RelativeLayout sendStartLayout;// 开始发送时间布局
    private RelativeLayout sendEndLayout;// 结束发送时间布局

    private EditText conponNameEdit;// 优惠券名称
    private EditText validityEdit;// 领取有效期

    private TextView startDateView;// 开始日期
    private TextView endDateView;// 结束日期
    private TextView sendCycleView;// 发送周期
    private TextView sendStartView;// 开始发送时间
    private TextView sendEndView;// 结束发送时间

    private LinearLayout mondayLayout;
    private LinearLayout tuesdayLayout;
    private LinearLayout wednesdayLayout;
    private LinearLayout thursdayLayout;
    private LinearLayout fridayLayout;
    private LinearLayout saturdayLayout;
    private LinearLayout sundayLayout;

    private CheckBox mondayCheck;
    private CheckBox tuesdayCheck;
    private CheckBox wednesdayCheck;
    private CheckBox thursdayCheck;
    private CheckBox fridayCheck;
    private CheckBox saturdayCheck;
    private CheckBox sundayCheck;

    private Button cancelButton;
    private Button confirmButton;

    private int conponType;// 优惠券类型
    private PopupWindow cyclePopup;

    /**
     * These three are filled on the first showSendCyclePop call; layoutParams.alpha dims the
     * activity window while the popup is showing and is restored on dismiss.
     */
    WindowManager windowManager;
    Window window;
    WindowManager.LayoutParams layoutParams;
    private String startDate;// 选中的开始日期
    private String endDate;// 选中的结束日期
    /**
     * Null until the popup's confirm button is first pressed. After that it holds weekday numbers,
     * each followed by a comma, with 1 for Monday through 7 for Sunday: ticking Monday and
     * Wednesday gives "1,3,", and ticking nothing gives "".
     */
    private StringBuffer cycleDays;// 选中的循环周期
    /**
     * Both are "HH:mm:ss" strings and stay null until picked; initDao does not check them before
     * copying them into conponDao.
     */
    private String startTime, endTime;// 发送开始时间和结束时间

    /**
     * Builds a new SimpleDateFormat on each call with the default locale; for example, a date with
     * pattern "yyyy-MM-dd" gives a string like "2020-01-31".
     */
    private String formatDate(Date date, String formatStyle) {
        SimpleDateFormat sdformat = new SimpleDateFormat(formatStyle);
        return sdformat.format(date);
    }

    @Override
    public View[] filterViewByIds() {
        return new View[]{conponNameEdit, validityEdit};
    }

    @Override
    public int[] hideSoftByEditViewIds() {
        return new int[]{R.id.conponname_et, R.id.exprit_date_et};
    }

    /**
     * Checks run in this order: name, start date, end date, date order, validity present, validity
     * non-zero. The first one that fails shows a toast and returns before conponDao is touched, so
     * a later retry starts clean.
     */
    public void initDao() {
        String validity = validityEdit.getText().toString().trim();
        String type = conponType + "";
        String amttype = "0";
        String amt = "0";
        String conponName = conponNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(conponName)) {
            Toast.makeText(CreateShareConPonActivity.this, "请填写分享券名称",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(startDate)) {
            Toast.makeText(CreateShareConPonActivity.this, "请选择活动起始日期",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(endDate)) {
            Toast.makeText(CreateShareConPonActivity.this, "请选择活动截止日期",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Only a result of exactly 1 from Utils.compare_date blocks the step; any other result
        // lets the dates through.
        if (Utils.compare_date(startDate, endDate) == 1) {
            Toast.makeText(CreateShareConPonActivity.this, "起始日期不能大于截止日期",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(validity)) {
            Toast.makeText(CreateShareConPonActivity.this, "请输入领取后消费有效期",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Compared after parsing, so "0" and "00" are both rejected the same way.
        if (Integer.parseInt(validity) == 0) {
            Toast.makeText(CreateShareConPonActivity.this, "有效期不能为0",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(amt)) {
            Toast.makeText(CreateShareConPonActivity.this, "请选择分享券类型",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        conponDao.setConponName(conponName);
        conponDao.setConponType(type);
        conponDao.setStartDate(startDate);
        conponDao.setEndDate(endDate);
        conponDao.setValidity(validity);
        conponDao.setStartTime(startTime);
        conponDao.setEndTime(endTime);
        conponDao.setAmtType(amttype);
        // If the weekday popup was never confirmed, cycleDays is null and the send week on
        // conponDao keeps whatever value it already had.
        if (cycleDays != null) {
            conponDao.setSendWeek(cycleDays.toString());
        }
        // Request code 1; onActivityResult reacts only to the result code, not this number.
        Intent intent = new Intent(this, CreateConponSecondActivity.class);
        intent.putExtra("conponType", conponType);
        // putExtra accepts the object here, so ConPonDao is Serializable or Parcelable; the second
        // page gets its own copy through the Intent.
        intent.putExtra("conponDao", conponDao);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the caller passes no "conponType" extra; the value is later sent on
        // as both a string on conponDao and an int extra.
        conponType = getIntent().getIntExtra("conponType", 0);
        conponDao = new ConPonDao();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_shareconpon);
        backLayout = (LinearLayout) findViewById(R.id.action_bar_left);
        anchorLayout = (LinearLayout) findViewById(R.id.action_bar_left);
        titleView = (TextView) findViewById(R.id.action_bar_title);
        nextButtonLayout = (LinearLayout) findViewById(R.id.next_btn);
        startDateLayout = (RelativeLayout) findViewById(R.id.start_acti_date_rl);
        endDateLayout = (RelativeLayout) findViewById(R.id.end_acti_date_rl);
        sendCycleLayout = (RelativeLayout) findViewById(R.id.send_cycle_rl);
        startDateView = (TextView) findViewById(R.id.activ_start_time_tv);
        endDateView = (TextView) findViewById(R.id.activ_end_time_tv);
        sendCycleView = (TextView) findViewById(R.id.send_cycle_tv);
        validityEdit = (EditText) findViewById(R.id.exprit_date_et);
        conponNameEdit = (EditText) findViewById(R.id.conponname_et);
        sendStartLayout = (RelativeLayout) findViewById(R.id.send_start_ll);
        sendEndLayout = (RelativeLayout) findViewById(R.id.send_end_ll);
        sendStartView = (TextView) findViewById(R.id.send_start_time_tv);
        sendEndView = (TextView) findViewById(R.id.send_endtime_tv);
        conponNameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 输入非法字符时删掉最后输入的字符
                if (!TextUtils.isEmpty(s.toString())) {
                    // Spaces are stripped before the character check, so typing spaces never
                    // causes a removal.
                    String str = s.toString().trim().replaceAll(" ", "");
                    if (!StringUtil.isChneseorEnglishorNumberAndquanjiao(str)) {
                        // Removes the last character of the whole text, wherever the bad one was
                        // typed. setText fires this watcher again, so the trimming repeats until
                        // the text passes: pasting "a#b" becomes "a#" and then "a".
                        conponNameEdit.setText(s.subSequence(0, s.length() - 1));
                        Toast.makeText(CreateShareConPonActivity.this, "只允许输入汉字英文数字小数点和全角字符", Toast.LENGTH_SHORT).show();
                    }
                    // setText moves the cursor to the start, so it is put back at the end after
                    // each change.
                    conponNameEdit.setSelection(conponNameEdit.getText()
                            .toString().length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initWidgetAciotns() {
        titleView.setText("创建分享券");
        backLayout.setOnClickListener(this);
        nextButtonLayout.setOnClickListener(this);
        startDateLayout.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);
        sendCycleLayout.setOnClickListener(this);
        sendStartLayout.setOnClickListener(this);
        sendEndLayout.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; once the second page finishes with RESULT_OK, this page
        // also returns RESULT_OK so the whole flow closes together.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Builds two strings side by side, always in Monday-to-Sunday order. buffer holds the
            // display names from string resources, and cycleDays holds the numeric codes. For
            // example, ticking Tuesday and Sunday gives the codes "2,7,".
            case R.id.confirm_popbtn:
                cyclePopup.dismiss();
                // A fresh buffer on each confirm, so the new selection replaces the old one
                // instead of adding to it.
                cycleDays = new StringBuffer();
                StringBuffer buffer = new StringBuffer();
                if (mondayCheck.isChecked()) {
                    buffer.append(getResources().getString(R.string.monday));
                    cycleDays.append("1,");
                }

                if (tuesdayCheck.isChecked()) {
                    buffer.append(getResources().getString(R.string.tuesday));
                    cycleDays.append("2,");
                }
                if (wednesdayCheck.isChecked()) {
                    buffer.append(getResources().getString(R.string.wednesday));
                    cycleDays.append("3,");
                }
                if (thursdayCheck.isChecked()) {
                    buffer.append(getResources().getString(R.string.thursday));
                    cycleDays.append("4,");
                }
                if (fridayCheck.isChecked()) {
                    buffer.append(getResources().getString(R.string.friday));
                    cycleDays.append("5,");
                }
                if (saturdayCheck.isChecked()) {
                    buffer.append(getResources().getString(R.string.saturday));
                    cycleDays.append("6,");
                }
                if (sundayCheck.isChecked()) {
                    buffer.append(getResources().getString(R.string.sunday));
                    cycleDays.append("7,");
                }
                sendCycleView.setText(buffer.toString());
                break;
            // Cancel only closes the popup. The checkboxes keep their ticks because the popup is
            // reused, but cycleDays and the shown text stay at the last confirmed values.
            case R.id.cancel_popbt:
                cyclePopup.dismiss();
                break;
            case R.id.start_acti_date_rl:
                setDatePopwin(0);
                break;
            case R.id.end_acti_date_rl:
                setDatePopwin(1);
                break;
            case R.id.send_start_ll:
                setTimePopwin(0);
                break;
            case R.id.send_end_ll:
                setTimePopwin(1);
                break;
            case R.id.send_cycle_rl:
                showSendCyclePop();
                break;
            case R.id.action_bar_left:
                finish();
                break;
            case R.id.next_btn:
                initDao();
                break;
            // Tapping a weekday row flips its checkbox; the result is only read when confirm is
            // pressed.
            case R.id.monday_ll:
                mondayCheck.setChecked(mondayCheck.isChecked() ? false : true);
                break;
            case R.id.tuesday_ll:
                tuesdayCheck.setChecked(tuesdayCheck.isChecked() ? false : true);
                break;
            case R.id.wednesday_ll:
                wednesdayCheck
                        .setChecked(wednesdayCheck.isChecked() ? false : true);
                break;
            case R.id.thursday_ll:
                thursdayCheck
                        .setChecked(thursdayCheck.isChecked() ? false : true);
                break;
            case R.id.friday_ll:
                fridayCheck.setChecked(fridayCheck.isChecked() ? false : true);
                break;
            case R.id.saturday_ll:
                saturdayCheck
                        .setChecked(saturdayCheck.isChecked() ? false : true);
                break;
            case R.id.sunday_ll:
                sundayCheck.setChecked(sundayCheck.isChecked() ? false : true);
                break;
            default:
                break;
        }
    }

    /**
     * index 0 fills the activity start date and any other value fills the end date. Only year,
     * month and day are shown, and the range starts at the current moment, so earlier dates cannot
     * be chosen.
     */
    public void setDatePopwin(final int index) {
        pickerView = new TimePickerView.Builder(this,
                new TimePickerView.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {
                        if (index == 0) {
                            startDate = formatDate(date, "yyyy-MM-dd");
                            startDateView.setText(formatDate(date,
                                    "yyyy-MM-dd"));
                        } else {
                            endDate = formatDate(date, "yyyy-MM-dd");
                            endDateView.setText(formatDate(date, "yyyy-MM-dd"));
                        }
                        pickerView.dismiss();
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setSubmitColor(getResources().getColor(R.color.titlecolor))
                .setCancelColor(getResources().getColor(R.color.titlecolor))
                .setRangDate(Calendar.getInstance(), null)
                .build();
        // The picker always opens on today instead of the date chosen before.
        pickerView.setDate(Calendar.getInstance());
        if (pickerView != null) {
            pickerView.show();
        }
    }

    /**
     * Same pattern as setDatePopwin, but for send times: index 0 sets startTime, any other value
     * sets endTime, and only hours, minutes and seconds are shown.
     */
    public void setTimePopwin(final int index) {
        pickerView = new TimePickerView.Builder(this,
                new TimePickerView.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {
                        if (index == 0) {
                            startTime = formatDate(date, "HH:mm:ss");
                            sendStartView.setText(formatDate(date, "HH:mm:ss"));
                        } else {
                            endTime = formatDate(date, "HH:mm:ss");
                            sendEndView.setText(formatDate(date, "HH:mm:ss"));
                        }
                        pickerView.dismiss();
                    }
                }).setType(new boolean[]{false, false, false, true, true, true})// 只显示时分秒
                .setSubmitColor(getResources().getColor(R.color.titlecolor))
                .setCancelColor(getResources().getColor(R.color.titlecolor))
                .setRangDate(Calendar.getInstance(), null)
                .build();
        pickerView.setDate(Calendar.getInstance());
        if (pickerView != null) {
            pickerView.show();
        }
    }

    /**
     * The popup and its views are built only on the first call and then reused, so the checkbox
     * ticks stay the same between openings.
     */
    public void showSendCyclePop() {
        if (cyclePopup == null) {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.pop_sendweek_view, null);
            mondayLayout = (LinearLayout) view.findViewById(R.id.monday_ll);
            tuesdayLayout = (LinearLayout) view.findViewById(R.id.tuesday_ll);
            wednesdayLayout = (LinearLayout) view
                    .findViewById(R.id.wednesday_ll);
            thursdayLayout = (LinearLayout) view.findViewById(R.id.thursday_ll);
            fridayLayout = (LinearLayout) view.findViewById(R.id.friday_ll);
            saturdayLayout = (LinearLayout) view.findViewById(R.id.saturday_ll);
            sundayLayout = (LinearLayout) view.findViewById(R.id.sunday_ll);

            mondayCheck = (CheckBox) view.findViewById(R.id.monday_check);
            tuesdayCheck = (CheckBox) view.findViewById(R.id.tuesday_check);
            wednesdayCheck = (CheckBox) view.findViewById(R.id.wendesday_check);
            thursdayCheck = (CheckBox) view.findViewById(R.id.thursday_check);
            fridayCheck = (CheckBox) view.findViewById(R.id.friday_check);
            saturdayCheck = (CheckBox) view.findViewById(R.id.saturday_check);
            sundayCheck = (CheckBox) view.findViewById(R.id.sunday_check);
            cancelButton = (Button) view.findViewById(R.id.cancel_popbt);
            confirmButton = (Button) view.findViewById(R.id.confirm_popbtn);
            mondayLayout.setOnClickListener(this);
            tuesdayLayout.setOnClickListener(this);
            wednesdayLayout.setOnClickListener(this);
            thursdayLayout.setOnClickListener(this);
            fridayLayout.setOnClickListener(this);
            saturdayLayout.setOnClickListener(this);
            sundayLayout.setOnClickListener(this);
            mondayCheck.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);
            windowManager = getWindowManager();
            window = getWindow();
            layoutParams = window.getAttributes();
            // The width is 92% of the screen width with integer division: on a 1080 px wide
            // screen, 1080 * 92 / 100 gives 993 px.
            int width[] = ViewUtil.getScreenWidthAndheigh(this);
            cyclePopup = new PopupWindow(view, width[0] * 92 / 100,
                    LayoutParams.WRAP_CONTENT);
            // Runs on every kind of dismissal, whether confirm, cancel or an outside touch, so the
            // dimming set below is always undone.
            cyclePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // 恢复背景透明度
                    layoutParams.alpha = 1f;
                    window.setAttributes(layoutParams);
                }
            });
            int screenSize[] = ViewUtil.getScreenWidthAndheigh(CreateShareConPonActivity.this);
            cyclePopup.setWidth(screenSize[0] * 92 / 100);
            cyclePopup.setHeight(LayoutParams.WRAP_CONTENT);
            // A background drawable together with focusable and outside-touchable lets a touch
            // outside the popup or the back key close it.
            cyclePopup.setBackgroundDrawable(new BitmapDrawable());
            cyclePopup.setFocusable(true);
            cyclePopup.setOutsideTouchable(true);
            cyclePopup.setAnimationStyle(R.style.mypopwindow_anim_style);
        }
        // Placed at the bottom of the window, lifted 15 dp from the bottom edge, with the dp
        // converted to px by CakeView.dip2px.
        cyclePopup.showAtLocation(anchorLayout, Gravity.BOTTOM, 0,
                CakeView.dip2px(this, 15));
        // Dims the activity to half opacity on every showing, including reuses; the dismiss
        // listener sets it back to 1.
        layoutParams.alpha = 0.5f;
        window.setAttributes(layoutParams);
    }
}
