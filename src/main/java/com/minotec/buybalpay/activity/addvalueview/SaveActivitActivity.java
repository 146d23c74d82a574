/*
 * Shows a summary of stored-value activity figures and sends the merchant on to creating or
 * managing activities. Once the views are bound, initWidgetAciotns wires the clicks and calls
 * getsaveValueState, whose JSON reply arrives in netHandler; that handler fills four text views
 * and keeps lowestAmt. lowestAmt is the only state shared between the reply and the click code:
 * pressing the create row forwards it to CreateSaveValueActiActivity, so it is null if the reply
 * has not arrived or failed to parse. A create screen that returns RESULT_OK for request code 2
 * leads straight on to SaveActivManagerActivity.
 */
package com.minotec.buybalpay.activity.addvalueview;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.addvaluebean.ResponseParamsSaveState;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.minotec.buybalpay.util.RequestAddValueUtils;
import com.minotec.buybalpay.util.RequestNetutils;
import com.minotec.framework.utils.AmountUtils;
import com.google.gson.Gson;

/**
 * 储值活动页面
 */
public class SaveActivitActivity extends BaseFragmentActivity implements View.OnClickListener {

    private LinearLayout actionBarLeftLayout;
    private TextView actionBarTitleText;
    private RelativeLayout createSaveActivLayout;
    private RelativeLayout saveActivSetLayout;
    private RequestNetutils netRequest;
    private TextView totalBalanceText;
    private TextView totalAllBalanceText;
    private TextView yesterdayUserNumText;
    private TextView yesterdayBalanceText;
    /**
     * Filled from the summary reply and passed to the create screen; stays null until a reply is
     * parsed.
     */
    private String lowestAmt;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_saveactivt);
        actionBarLeftLayout = (LinearLayout) findViewById(R.id.action_bar_left);
        actionBarTitleText = (TextView) findViewById(R.id.action_bar_title);

        createSaveActivLayout = (RelativeLayout) findViewById(R.id.create_saveactiv_rl);
        saveActivSetLayout = (RelativeLayout) findViewById(R.id.saveactiv_set_rl);

        totalBalanceText = (TextView) findViewById(R.id.total_balance_tv);
        totalAllBalanceText = (TextView) findViewById(R.id.total_allbalance_tv);
        yesterdayUserNumText = (TextView) findViewById(R.id.yesterday_usernum_tv);
        yesterdayBalanceText = (TextView) findViewById(R.id.yesterday_balance_tv);

    }

    @Override
    protected void initWidgetAciotns() {
        actionBarTitleText.setText("储值活动");
        actionBarLeftLayout.setOnClickListener(this);
        createSaveActivLayout.setOnClickListener(this);
        saveActivSetLayout.setOnClickListener(this);
        // Sent only after the title and listeners are set, and it relies on initView having
        // already bound the text views that the reply writes to.
        getsaveValueState();
    }

    public void getsaveValueState() {
        // The request helper is built on first use and then reused for any later call.
        if (netRequest == null) {
            netRequest = new RequestNetutils();
        }
        String json = RequestAddValueUtils.getSaveValueActiState(app);
        // The reply is delivered to netHandler; the final false is passed through to
        // requestMemberloding as it stands.
        netRequest.requestMemberloding(SaveActivitActivity.this, netHandler, json, false);

    }

    private OkhttpNetHandler netHandler = new OkhttpNetHandler() {
        @Override
        public void onHttpStart(Message msg) {
            super.onHttpStart(msg);
        }

        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            try {
                Gson gson = new Gson();
                // msg.obj is read through toString and parsed as the summary; a null obj or
                // malformed JSON throws and is caught below, which leaves the text views and
                // lowestAmt as they were.
                ResponseParamsSaveState responseParams = gson.fromJson(msg.obj.toString(),
                        ResponseParamsSaveState.class);
                // Each figure falls back to the literal "0.00" when its field is null or empty, so
                // a missing value never reaches changeF2Y.
                if (!TextUtils.isEmpty(responseParams.getTotalBalance())) {
                    totalBalanceText.setText(AmountUtils.changeF2Y(responseParams.getTotalBalance()));
                } else {
                    totalBalanceText.setText("0.00");
                }
                if (!TextUtils.isEmpty(responseParams.getTotalAmt())) {
                    totalAllBalanceText.setText(AmountUtils.changeF2Y(responseParams.getTotalAmt()));
                } else {
                    totalAllBalanceText.setText("0.00");
                }
                if (!TextUtils.isEmpty(responseParams.getYesStoredNum())) {
                    yesterdayUserNumText.setText(responseParams.getYesStoredNum());
                } else {
                    yesterdayUserNumText.setText("0.00");
                }
                if (!TextUtils.isEmpty(responseParams.getYesStoredAmt())) {
                    yesterdayBalanceText.setText(AmountUtils.changeF2Y(responseParams.getYesStoredAmt()));
                } else {
                    yesterdayBalanceText.setText("0.00");
                }
                // Stored even when null or empty; the create screen receives whatever came back.
                lowestAmt = responseParams.getLowestAmt();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onHttpFailure(Message msg) {
            super.onHttpFailure(msg);
        }

        @Override
        public void onHttpError(Message msg) {
            super.onHttpError(msg);
        }
    };

    /**
     * A C T I V I T Y   R E S U L T
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2 is the one used when opening the create screen, and only RESULT_OK moves
        // on, so backing out of the create screen returns here.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            Intent it = new Intent(SaveActivitActivity.this, SaveActivManagerActivity.class);
            startActivity(it);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_left:
                finish();
                break;
            case R.id.create_saveactiv_rl:
                Intent it = new Intent(SaveActivitActivity.this, CreateSaveValueActiActivity.class);
                // Sent under the key "lowestAmt"; it is null if the summary reply has not been
                // handled yet.
                it.putExtra("lowestAmt", lowestAmt);
                startActivityForResult(it, 2);
                break;
            case R.id.saveactiv_set_rl:
                Intent intent = new Intent(SaveActivitActivity.this, SaveActivManagerActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
