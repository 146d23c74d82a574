/*
 * Confirmation screen that shows two amounts handed in by the caller and closes on either the back
 * area or the finish button. initData reads the extras before initWidgetAciotns formats them, so
 * the values must be in the starting intent under "storedPayAmt" and "balance".
 */
package com.minotec.buybalpay.activity.addvalueview;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.framework.utils.AmountUtils;

public class SaveSuccessActivity extends BaseFragmentActivity implements View.OnClickListener {

    private LinearLayout actionBarLeftLayout;
    private TextView actionBarTitleText;
    private TextView payAmtText;
    private TextView balanceText;
    private Button finishButton;

    private String storedPayAmt;
    private String balance;
    private String payAmt;

    @Override
    protected void initData() {
        storedPayAmt = getIntent().getStringExtra("storedPayAmt");
        balance = getIntent().getStringExtra("balance");
        payAmt = getIntent().getStringExtra("payAmt");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_savesuce);

        actionBarLeftLayout = (LinearLayout) findViewById(R.id.action_bar_left);
        actionBarTitleText = (TextView) findViewById(R.id.action_bar_title);

        payAmtText = (TextView) findViewById(R.id.pay_amt_tv);
        balanceText = (TextView) findViewById(R.id.balance_tv);

        finishButton = (Button) findViewById(R.id.finish_btn);
    }

    @Override
    protected void initWidgetAciotns() {
        actionBarTitleText.setText("支付成功");
        actionBarLeftLayout.setOnClickListener(this);
        finishButton.setOnClickListener(this);

        // If either extra is missing or cannot be formatted, the exception is caught and the
        // screen still opens; a failure on the first line also leaves the balance unset.
        try {
            payAmtText.setText(AmountUtils.changeF2Y(storedPayAmt));
            balanceText.setText(AmountUtils.changeF2Y(balance));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_left:
                finish();
                break;
            // Same effect as the back area: the screen closes with no result set.
            case R.id.finish_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
