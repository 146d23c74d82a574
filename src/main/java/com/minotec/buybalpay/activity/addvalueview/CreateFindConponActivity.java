/*
 * Collects the first page of a coupon definition and hands it to the next screen. initData reads
 * the coupon type from the launching intent and creates an empty ConPonDao. initWidgetAciotns then
 * relabels the shared amount field for a discount coupon (type 1) or a cash voucher (type 2) and
 * attaches the matching input filter. The date rows open a picker that stores yyyy-MM-dd strings
 * in startDate and endDate. The next button runs initConponDao, which validates the fields in
 * order, copies them into the ConPonDao and starts CreateFindConponSecondActivity with it; a
 * RESULT_OK coming back closes this screen with the same result.
 */
package com.minotec.buybalpay.activity.addvalueview;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.model.ConPonDao;
import com.minotec.buybalpay.util.SoftHideKeyBoardUtil;
import com.minotec.buybalpay.util.Utils;
import com.minotec.framework.utils.StringUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CreateFindConponActivity extends BaseFragmentActivity implements View.OnClickListener {
    private LinearLayout nextButton, actionBarLeft;
    private TextView titleText, amountLabel, actionBarTitle, startTimeText, endTimeText;
    private EditText nameEdit, sendNumEdit, validityEdit, wxAmountEdit, amountEdit;
    private RelativeLayout startDateLayout, endDateLayout;
    /**
     * Snapshots of the form taken by initConponDao, except startDate and endDate, which only the
     * date picker sets; all start as null, and a value stored by an earlier attempt stays until it
     * is overwritten.
     */
    private String typeString, conponName, singleAmount, discount, sendNumber, startDate, endDate, validity, condition;
    /**
     * Type 1 gets the discount labels and type 2 the voucher labels; any other value, including
     * the 0 default, gets neither set of labels nor an amount filter, and initConponDao validates
     * it as a voucher.
     */
    private int conponType;
    private ConPonDao conponDao; //  优惠劵对象
    private TimePickerView pvCustomTime;


    /**
     * Builds a new SimpleDateFormat on each call, using the default locale, and formats the date
     * with the given pattern.
     */
    private String formatDate(Date date, String style) {
        DateFormat dateFormat = new SimpleDateFormat(style);
        return dateFormat.format(date);

    }

    /**
     * Returns the same five input fields, in the same order, as the ids in hideSoftByEditViewIds,
     * so a field added to the form belongs in both lists.
     */
    @Override
    public View[] filterViewByIds() {
        return new View[]{nameEdit, amountEdit, sendNumEdit, validityEdit, wxAmountEdit};
    }

    @Override
    public int[] hideSoftByEditViewIds() {
        return new int[]{R.id.conpon_name_et, R.id.conpon_amtorfee_et, R.id.send_num_et, R.id.expridate_et, R.id.wx_amt_et};
    }

    /**
     * Runs from the next button. Checks go from top to bottom and stop at the first failure with a
     * toast, so the user sees one message at a time. Only when every check passes are the values
     * copied into conponDao and the second screen started. Type 1 reads the amount field as
     * discount; every other type reads it as singleAmount.
     */
    public void initConponDao() {
        // The type is stored in the coupon as a string, so 1 becomes "1".
        typeString = conponType + "";
        conponName = nameEdit.getText().toString().trim();
        sendNumber = sendNumEdit.getText().toString().trim();
        validity = validityEdit.getText().toString().trim();
        condition = wxAmountEdit.getText().toString().trim();
        if (conponType == 1) {
            discount = amountEdit.getText().toString().trim();
            if (TextUtils.isEmpty(conponName)) {
                Toast.makeText(CreateFindConponActivity.this, "请填写折扣券名称", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(discount)) {
                Toast.makeText(CreateFindConponActivity.this, "请填写优惠折扣", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the exact bounds are rejected: "1.0" parses to 1 and fails, while "0.8" passes.
            if (Double.parseDouble(discount) == 0 || Double.parseDouble(discount) == 1) {
                Toast.makeText(CreateFindConponActivity.this, "优惠折扣范围0-1，不能设置折扣为边界数", Toast.LENGTH_SHORT).show();
                return;
            }

        } else {
            singleAmount = amountEdit.getText().toString().trim();
            if (TextUtils.isEmpty(conponName)) {
                Toast.makeText(CreateFindConponActivity.this, "请填写代金券名称", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(singleAmount)) {
                Toast.makeText(CreateFindConponActivity.this, "请填写单券金额", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (TextUtils.isEmpty(sendNumber)) {
            Toast.makeText(CreateFindConponActivity.this, "请填写预发数量", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(startDate)) {
            Toast.makeText(CreateFindConponActivity.this, "请选择活动起始日期", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(endDate)) {
            Toast.makeText(CreateFindConponActivity.this, "请选择活动截止日期", Toast.LENGTH_SHORT).show();
        } else if (Utils.compare_date(startDate, endDate) == 1) {
            Toast.makeText(CreateFindConponActivity.this, "起始日期不能大于截止日期", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(validity)) {
            Toast.makeText(CreateFindConponActivity.this, "请填写领取券后消费有效期", Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(validity) == 0) {
            Toast.makeText(CreateFindConponActivity.this, "有效期不能为0", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(condition)) {
            Toast.makeText(CreateFindConponActivity.this, "请填写使用条件", Toast.LENGTH_SHORT).show();
        } else {
            // Both discount and singleAmount are set whatever the type; the one the type did not
            // fill keeps its earlier value, which is null if it was never set.
            conponDao.setDiscount(discount);
            conponDao.setSignleAmt(singleAmount);
            conponDao.setConponType(typeString);
            conponDao.setConponName(conponName);
            conponDao.setSendNumber(sendNumber);
            conponDao.setStartDate(startDate);
            conponDao.setEndDate(endDate);
            conponDao.setValidity(validity);
            conponDao.setCondition(condition);
            // The filled conponDao travels as an intent extra together with the type;
            // onActivityResult reacts only to resultCode, not to request code 1.
            Intent intent = new Intent(CreateFindConponActivity.this, CreateFindConponSecondActivity.class);
            intent.putExtra("conponType", conponType);
            intent.putExtra("conponDao", conponDao);
            startActivityForResult(intent, 1);
        }

    }

    @Override
    protected void initData() {
        // Defaults to 0 when the launcher passes no type, and initWidgetAciotns treats 0 as
        // neither coupon kind.
        conponType = getIntent().getIntExtra("conponType", 0);
        conponDao = new ConPonDao();

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_findconpon);
        actionBarLeft = (LinearLayout) findViewById(R.id.action_bar_left);
        actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
        nextButton = (LinearLayout) findViewById(R.id.next_btn);
        startDateLayout = (RelativeLayout) findViewById(R.id.start_acti_date_rl);
        endDateLayout = (RelativeLayout) findViewById(R.id.end_acti_date_rl);
        startTimeText = (TextView) findViewById(R.id.activ_start_time_tv);
        endTimeText = (TextView) findViewById(R.id.activ_end_time_tv);
        titleText = (TextView) findViewById(R.id.conpon_title_tv);
        amountLabel = (TextView) findViewById(R.id.conpon_amtorfee_tv);
        nameEdit = (EditText) findViewById(R.id.conpon_name_et);
        amountEdit = (EditText) findViewById(R.id.conpon_amtorfee_et);
        sendNumEdit = (EditText) findViewById(R.id.send_num_et);
        validityEdit = (EditText) findViewById(R.id.expridate_et);
        wxAmountEdit = (EditText) findViewById(R.id.wx_amt_et);

        // On invalid text the last character just typed or pasted is dropped. setText fires this
        // listener again, so the check repeats on the shorter text until it passes or the field is
        // empty.
        nameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    boolean right = StringUtil.isChneseorEnglishorNumberAndquanjiao(s.toString().trim().replaceAll(" ", ""));
                    if (!right) {
                        // Example: with text "ab", typing "#" at the end gives start 2 and count
                        // 1, so characters 0 to 1 and everything from index 3 on are kept, leaving
                        // "ab".
                        nameEdit.setText(TextUtils.concat(s.subSequence(0, start + count - 1), s.subSequence(start + count, s.length())));
                        Toast.makeText(CreateFindConponActivity.this, "只允许输入汉字英文数字小数点和全角字符", Toast.LENGTH_SHORT).show();
                    }
                    // Runs after every non-empty change, valid or not, so the cursor always goes
                    // back to the end of the text.
                    nameEdit.setSelection(nameEdit.getText().toString().length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        wxAmountEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    if (!StringUtil.isAmt(s.toString())) {
                        // Unlike the name field, this cuts the last character of the whole text,
                        // not the one just typed. For example, "12.3a" becomes "12.3", and setText
                        // fires the listener again on the result.
                        wxAmountEdit.setText(s.subSequence(0, s.length() - 1));
                        Toast.makeText(CreateFindConponActivity.this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
                    }
                    wxAmountEdit.setSelection(wxAmountEdit.getText().toString().length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initWidgetAciotns() {
        // Needs conponType from initData and the views from initView, so it must run after both.
        SoftHideKeyBoardUtil.assistActivity(this);
        if (conponType == 1) {
            actionBarTitle.setText("创建折扣券");
            titleText.setText("折扣券名称");
            nameEdit.setHint("请填写折扣券名称");
            amountLabel.setText("优惠折扣");
            amountEdit.setHint("注:0.8表示8折,范围0-1，不包含边界数");
            // Attached only for type 1. When StringUtil.isTwoDian fails, the last character of the
            // whole text is removed, and setText fires the check again on the shorter text.
            amountEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!StringUtil.isEmpty(s.toString())) {
                        boolean right = StringUtil.isTwoDian(s.toString());
                        if (!right) {
                            amountEdit.setText(s.subSequence(0, s.length() - 1));
                            Toast.makeText(CreateFindConponActivity.this, "请输入0-1的数字，不包含边界数，最多只能有两位小数", Toast.LENGTH_LONG).show();
                        }
                        amountEdit.setSelection(amountEdit.getText().toString().length());
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        // A separate if rather than an else, so a type other than 1 or 2 keeps the layout's
        // default labels and has no filter on the amount field.
        if (conponType == 2) {
            actionBarTitle.setText("创建代金券");
            titleText.setText("代金券名称");
            nameEdit.setHint("请填写代金券名称");
            amountLabel.setText("单券金额");
            amountEdit.setHint("请填写单券金额");
            amountEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        if (!StringUtil.isAmt(s.toString())) {
                            amountEdit.setText(s.subSequence(0, s.length() - 1));
                            Toast.makeText(CreateFindConponActivity.this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
                        }
                        amountEdit.setSelection(amountEdit.getText().toString().length());
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        actionBarLeft.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        startDateLayout.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from any activity started here closes this screen too and passes RESULT_OK
        // back to its own caller. A cancel leaves this screen open with its input intact.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_left:
                finish();
                break;
            case R.id.next_btn:
                // Validation and navigation both happen in initConponDao, and nothing is sent when
                // a check fails.
                initConponDao();
                break;
            case R.id.start_acti_date_rl:
                setDatePopwin(0);
                break;

            case R.id.end_acti_date_rl:
                setDatePopwin(1);
                break;
            default:
                break;
        }
    }

    /**
     * pickerIndex == 0 sets the start date and any other value sets the end date. A new picker is built on
     * each call, limited to dates from today on, and it shows only year, month and day.
     */
    public void setDatePopwin(int pickerIndex) {
        pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The same formatted string goes into the field that initConponDao checks and into
                // the visible label.
                if (pickerIndex == 0) {
                    startDate = formatDate(date, "yyyy-MM-dd");
                    startTimeText.setText(formatDate(date, "yyyy-MM-dd"));

                } else {
                    endDate = formatDate(date, "yyyy-MM-dd");
                    endTimeText.setText(formatDate(date, "yyyy-MM-dd"));
                }
                pvCustomTime.dismiss();
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setSubmitColor(getResources().getColor(R.color.titlecolor))
                .setCancelColor(getResources().getColor(R.color.titlecolor))
                .setRangDate(Calendar.getInstance(), null)
                .build();

        // Each new picker opens on today, not on the date chosen before.
        pvCustomTime.setDate(Calendar.getInstance());

        if (null != pvCustomTime) {
            pvCustomTime.show();
        }

    }
}
