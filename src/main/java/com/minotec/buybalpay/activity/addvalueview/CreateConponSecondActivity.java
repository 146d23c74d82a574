/*
 * Second step of coupon creation: it takes the coupon type and a serializable ConPonDao from the
 * intent, lets the user enter the single-coupon amount, the number to issue, the spending
 * threshold and the usage rule, and filters the amount and rule fields as they are typed. On next,
 * it copies the trimmed values into that same ConPonDao and opens CreateConponThirdActivity for a
 * result, passing the type and the object along. When that page returns RESULT_OK, this page
 * returns RESULT_OK too and finishes, so a successful creation closes both pages. conponDao must
 * come from the intent before next is tapped, because initConpondao writes into it.
 */
package com.minotec.buybalpay.activity.addvalueview;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.model.ConPonDao;
import com.minotec.framework.utils.StringUtil;

public class CreateConponSecondActivity extends BaseFragmentActivity implements View.OnClickListener {
    private EditText singleAmtEt, sendNumEt, conditionAmtEt, rulerEt;
    /**
     * Set only from the intent and forwarded unchanged to the third page, which uses it to pick
     * the layout.
     */
    private int conponType;// 券类型：0分享券，1折扣券，其他代金券
    private LinearLayout backBtn, rootLayout, nextBtn;
    private TextView titleView;// 标题
    private ConPonDao conponDao;

    @Override
    protected void initData() {
        // Defaults to 0 when the extra is absent, which the third page treats as a share coupon.
        conponType = getIntent().getIntExtra("conponType", 0);
        // The object from the earlier step is filled in further here and then forwarded, so fields
        // set before this page reach the third page.
        conponDao = (ConPonDao) getIntent().getSerializableExtra("conponDao");

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_createconponsecond);
        backBtn = (LinearLayout) findViewById(R.id.action_bar_left);
        rootLayout = (LinearLayout) findViewById(R.id.rootview_ll);
        titleView = (TextView) findViewById(R.id.action_bar_title);
        nextBtn = (LinearLayout) findViewById(R.id.next_btn);
        singleAmtEt = (EditText) findViewById(R.id.sigle_amt_et);
        sendNumEt = (EditText) findViewById(R.id.send_num_et);
        conditionAmtEt = (EditText) findViewById(R.id.wx_amt_et);
        rulerEt = (EditText) findViewById(R.id.ruler_et);

        // Undoes the last keystroke when the whole text stops passing StringUtil.isAmt, and shows
        // a toast asking for a correct amount.
        singleAmtEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    if (!StringUtil.isAmt(s.toString())) {
                        // The final character is always the one dropped, which fits only because
                        // the caret is kept at the end; this setText re-enters onTextChanged, so
                        // the shorter text is checked again.
                        singleAmtEt.setText(s.subSequence(0, s.length() - 1));
                        Toast.makeText(CreateConponSecondActivity.this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
                    }
                    // Runs after every non-empty change, valid or not, so the caret returns to the
                    // end after a revert.
                    singleAmtEt.setSelection(singleAmtEt.getText().toString().length());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same revert-and-toast rule for the threshold amount; sendNumEt gets no watcher here.
        conditionAmtEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    if (!StringUtil.isAmt(s.toString())) {
                        conditionAmtEt.setText(s.subSequence(0, s.length() - 1));
                        Toast.makeText(CreateConponSecondActivity.this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
                    }
                    conditionAmtEt.setSelection(conditionAmtEt.getText().toString().length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rulerEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // Spaces are removed before the check, so spaces are accepted anywhere while
                    // every other character must pass the Chinese/English/digit/full-width test.
                    if (!StringUtil.isChneseorEnglishorNumberAndquanjiao(s.toString().trim().replaceAll(" ", ""))) {
                        rulerEt.setText(s.subSequence(0, s.length() - 1));
                        Toast.makeText(CreateConponSecondActivity.this, "只允许输入汉字英文数字小数点和全角字符", Toast.LENGTH_SHORT).show();
                    }
                    rulerEt.setSelection(rulerEt.getText().toString().length());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void initWidgetAciotns() {
        // The title is the share-coupon text for every conponType; the third page sets its own
        // title by type.
        titleView.setText("创建分享券");
        backBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);

    }

    /**
     * 校验输入，填充券信息后进入确认页
     */
    public void initConpondao() {
        // Values are trimmed, so a field with only spaces counts as empty.
        String amt = singleAmtEt.getText().toString().trim();
        String num = sendNumEt.getText().toString().trim();
        String condition = conditionAmtEt.getText().toString().trim();
        String rule = rulerEt.getText().toString().trim();
        // Checks run in this order and only the first empty field is reported; nothing is saved or
        // opened until all four hold text.
        if (TextUtils.isEmpty(amt)) {
            Toast.makeText(CreateConponSecondActivity.this, "请输入单券金额", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(num)) {
            Toast.makeText(CreateConponSecondActivity.this, "请输入发放张数", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(condition)) {
            Toast.makeText(CreateConponSecondActivity.this, "请输入使用条件", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(rule)) {
            Toast.makeText(CreateConponSecondActivity.this, "请填写使用规则", Toast.LENGTH_SHORT).show();
        } else {
            // The issue count is stored as the raw trimmed string, with no numeric parsing here.
            conponDao.setSignleAmt(amt);
            conponDao.setSendNumber(num);
            conponDao.setCondition(condition);
            conponDao.setRemark(rule);

            Intent intent = new Intent(CreateConponSecondActivity.this, CreateConponThirdActivity.class);
            intent.putExtra("conponType", conponType);
            intent.putExtra("conponDao", conponDao);
            // The third page reports through onActivityResult below.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is passed up; backing out of the third page leaves this page open with
        // its fields intact.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_left:
                finish();
                break;
            case R.id.next_btn:
                initConpondao();
                break;
        }
    }

}
