/*
 * Runs the second step of coupon creation. It receives the coupon type and the ConPonDao filled on
 * the first screen through the launching intent. It adds the per-person daily use limit, the
 * per-person daily collect limit and the usage rules, then passes the same object on to
 * CreateConponThirdActivity. The type only picks the title and the rules hint; both coupon kinds
 * go through the same checks. A RESULT_OK from the next screen is passed back and closes this one,
 * which lets the first screen close in turn.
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
import com.minotec.buybalpay.util.SoftHideKeyBoardUtil;
import com.minotec.framework.utils.StringUtil;

public class CreateFindConponSecondActivity extends BaseFragmentActivity implements View.OnClickListener {
    private LinearLayout nextButton, actionBarLeft;
    private TextView actionBarTitle;
    private EditText rulesEdit, limitEdit, limitCollarEdit;
    private String limit, limitCollar, remark;
    private int conponType;
    private ConPonDao conponDao; //  优惠劵对象

    /**
     * Only checks that each field is non-empty; the limits are stored as trimmed strings and are
     * never parsed here. The first empty field shows a toast and stops the step.
     */
    public void initConpon() {
        limit = limitEdit.getText().toString().trim();
        limitCollar = limitCollarEdit.getText().toString().trim();
        remark = rulesEdit.getText().toString().trim();
        if (TextUtils.isEmpty(limit)) {
            Toast.makeText(this, "请输入单人单日限用张数", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(limitCollar)) {
            Toast.makeText(this, "请输入单人单日限领张数", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(remark)) {
            Toast.makeText(this, "请填写使用规则", Toast.LENGTH_SHORT).show();
        } else {
            conponDao.setLimit(limit);
            conponDao.setLimitCollar(limitCollar);
            conponDao.setRemark(remark);
            Intent intent = new Intent(CreateFindConponSecondActivity.this, CreateConponThirdActivity.class);
            intent.putExtra("conponType", conponType);
            intent.putExtra("conponDao", conponDao);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void initData() {
        conponType = getIntent().getIntExtra("conponType", 0);
        // Reads the object that CreateFindConponActivity put under the "conponDao" key, so the two
        // keys must stay the same.
        conponDao = (ConPonDao) getIntent().getSerializableExtra("conponDao");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_findconpon_second);
        actionBarLeft = (LinearLayout) findViewById(R.id.action_bar_left);
        actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
        rulesEdit = (EditText) findViewById(R.id.rulers_et);
        limitEdit = (EditText) findViewById(R.id.limit_et);
        limitCollarEdit = (EditText) findViewById(R.id.limit_collar_et);
        nextButton = (LinearLayout) findViewById(R.id.next_btn);
    }

    @Override

    protected void initWidgetAciotns() {
        SoftHideKeyBoardUtil.assistActivity(this);
        // Types other than 1 and 2 leave the layout's title and hint unchanged.
        if (conponType == 1) {
            actionBarTitle.setText("创建折扣券");
            rulesEdit.setHint("请填写使用规则，例：本折扣券仅限到店使用");
        }
        if (conponType == 2) {
            actionBarTitle.setText("创建代金券");
            rulesEdit.setHint("请填写使用规则，例：本代金券仅限到店使用");
        }
        rulesEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    boolean right = StringUtil.isChneseorEnglishorNumberAndquanjiao(s.toString().trim().replaceAll(" ", ""));
                    if (!right) {
                        // Removes the last character of the whole text, not necessarily the one
                        // just typed, and setText fires this listener again on the shorter text.
                        rulesEdit.setText(s.subSequence(0, s.length() - 1));
                        Toast.makeText(CreateFindConponSecondActivity.this, "只允许输入汉字英文数字小数点和全角字符", Toast.LENGTH_SHORT).show();
                    }
                    rulesEdit.setSelection(rulesEdit.getText().toString().length());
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
        actionBarLeft.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is ignored; any RESULT_OK from the next step is forwarded, so the first
        // screen's onActivityResult also finishes.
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
                initConpon();
                break;
            default:
                break;
        }
    }
}
