/*
 * Shows one stored-value activity and lets the merchant move it between states. getSaveDetailData
 * asks for the activity named by the "storedId" and "mobile" extras; detailHandler shows its name,
 * notes, a tier-by-tier rule text and a state label, and keeps the state string in storedState.
 * The state button reads storedState to pick which change to ask for, confirms it through MyDialog
 * and sends it through chageState. changeStateHandler either finishes with RESULT_OK or, when the
 * server reports a clash, offers to resend with the flag "1". Both requests share one
 * RequestNetutils built on first use.
 */
package com.minotec.buybalpay.activity.addvalueview;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.addvaluebean.ResponseParamsCreateSaveValue;
import com.minotec.buybalpay.addvaluebean.ResponseParamsSaveDetail;
import com.minotec.buybalpay.addvaluemode.CreateSaveDao;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.minotec.buybalpay.util.RequestAddValueUtils;
import com.minotec.buybalpay.util.RequestNetutils;
import com.minotec.buybalpay.weight.MyDialog;
import com.minotec.framework.utils.AmountUtils;
import com.google.gson.Gson;

import java.util.List;

public class SaveValueActDetailActivity extends BaseFragmentActivity implements View.OnClickListener{


    private LinearLayout actionBarLeftLayout;
    private TextView actionBarTitleText;
    private TextView storedNameText;
    private TextView storedStateText;
    private TextView ruleText;
    private TextView memoText;
    private Button saveStateButton;

    private RequestNetutils netRequest;

    private String storedId;
    private String mobile;
    /**
     * Last state string from the detail reply: "0" not started, "1" in progress, "2" taken down;
     * null until a reply is parsed, and while null the state button does nothing.
     */
    private String storedState;

    @Override
    protected void initData() {
        storedId = getIntent().getStringExtra("storedId");
        mobile = getIntent().getStringExtra("mobile");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_saveactivdetail);
        actionBarLeftLayout = (LinearLayout) findViewById(R.id.action_bar_left);
        actionBarTitleText = (TextView) findViewById(R.id.action_bar_title);

        storedNameText = (TextView) findViewById(R.id.saveactiv_name_et);
        storedStateText = (TextView) findViewById(R.id.saveactiv_state_tv);
        ruleText = (TextView) findViewById(R.id.save_guize_tv);
        memoText = (TextView) findViewById(R.id.act_shuoming_tv);
        saveStateButton = (Button) findViewById(R.id.save_state_bt);

    }

    @Override
    protected void initWidgetAciotns() {
        actionBarTitleText.setText("储值活动详情");
        actionBarLeftLayout.setOnClickListener(this);
        saveStateButton.setOnClickListener(this);
        getSaveDetailData();
    }

    public void getSaveDetailData() {
        if (netRequest == null) {
            netRequest = new RequestNetutils();
        }
        String json = RequestAddValueUtils.getSaveActiDetail(app, storedId, mobile);
        // Passes true here, while the state change passes false; the value goes straight to
        // requestMemberloding.
        netRequest.requestMemberloding(SaveValueActDetailActivity.this, detailHandler, json, true);
    }

    private OkhttpNetHandler detailHandler = new OkhttpNetHandler() {
        @Override
        public void onHttpStart(Message msg) {
            super.onHttpStart(msg);
        }

        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            try {
                Gson gson = new Gson();
                ResponseParamsSaveDetail responseParams = gson.fromJson(msg.obj.toString(),
                        ResponseParamsSaveDetail.class);
                storedNameText.setText(responseParams.getStoredName());
                storedState = responseParams.getState();
                List<CreateSaveDao> valueList = responseParams.getValueList();

                // The three checks are independent; a state other than "0", "1" or "2" leaves the
                // label and button as the layout set them.
                if (TextUtils.equals("0", storedState)) {
                    storedStateText.setText("未开始");
                    // The button is made visible for states 0 and 1 because state 2 hides it with
                    // GONE.
                    saveStateButton.setVisibility(View.VISIBLE);
                    saveStateButton.setText("上架活动");
                    storedStateText.setTextColor(getResources().getColor(R.color.color_ff5));
                    saveStateButton.setBackgroundResource(R.drawable.btn_shape_ff5);
                }
                if (TextUtils.equals("1", storedState)) {
                    storedStateText.setText("进行中");
                    saveStateButton.setVisibility(View.VISIBLE);
                    saveStateButton.setText("下架活动");
                    storedStateText.setTextColor(getResources().getColor(R.color.color_3c9));
                    saveStateButton.setBackgroundResource(R.drawable.btn_shape_3c9);
                }
                if (TextUtils.equals("2", storedState)) {
                    // A taken-down activity offers no further change, so the button is removed
                    // from the layout.
                    saveStateButton.setVisibility(View.GONE);
                    storedStateText.setText("已下架");
                    storedStateText.setTextColor(getResources().getColor(R.color.six_nine));
                }

                StringBuffer buffer = new StringBuffer();
                // Each tier adds one line. A tier whose end is empty or "-1" has no upper bound
                // and reads as "start and above"; any other end reads as a start-to-end range. For
                // example, two tiers where the first has an end value and the second ends at "-1"
                // give a range line followed by an open-ended line.
                if (valueList != null) {
                    for (int i = 0; i < valueList.size(); i++) {
                        if (!TextUtils.isEmpty(valueList.get(i).getValueEnd())
                                && !TextUtils.equals("-1", valueList.get(i).getValueEnd())) {
                            buffer.append("储值").append(AmountUtils.changeF2Y(valueList.get(i).getValueStart())).append("元至")
                                    .append(AmountUtils.changeF2Y(valueList.get(i).getValueEnd()))
                                    .append("元,送").append(AmountUtils.changeF2Y(valueList.get(i).getValueGive())).append("元\n");
                        } else {
                            buffer.append("储值").append(AmountUtils.changeF2Y(valueList.get(i).getValueStart())).append("元及以上,送")
                                    .append(AmountUtils.changeF2Y(valueList.get(i).getValueGive())).append("元\n");
                        }
                    }
                }
                // Set even when valueList is null, which leaves the rule text empty.
                ruleText.setText(buffer.toString());
                memoText.setText(responseParams.getMemo());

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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_left:
                finish();
                break;
            case R.id.save_state_bt:
                // State "0" offers publishing: chageState("1", "0") asks for state 1 with flag
                // "0".
                if (TextUtils.equals("0", storedState)) {
                    final MyDialog dialog = MyDialog.getDialog(this, true, true);
                    dialog.setOnClick(new MyDialog.CallBack() {
                        @Override
                        public void onClick(int click) {
                            // Any click code other than 100 counts as confirming.
                            if (click != 100) {
                                chageState("1", "0");
                            }
                        }
                    });
                    dialog.show("确定上架该活动吗？", "确定","取消", 10);
                }
                // State "1" offers taking the activity down: chageState("2", "0") asks for state
                // 2.
                if (TextUtils.equals("1", storedState)) {
                    final MyDialog dialog = MyDialog.getDialog(this, true, true);
                    dialog.setOnClick(new MyDialog.CallBack() {
                        @Override
                        public void onClick(int click) {
                            if (click != 100) {
                                chageState("2", "0");
                            }
                        }
                    });
                    dialog.show("确定下架该活动吗？", "确定","取消", 10);
                }
                if (TextUtils.equals("2", storedState)) {
                }
                break;
            default:
                break;
        }
    }

    /**
     * state is the target state and flag is sent with it; flag "0" is the first attempt and "1" is
     * the resend after the clash dialog. The reply goes to changeStateHandler.
     */
    public void chageState(String state, String flag) {
        if (netRequest == null) {
            netRequest = new RequestNetutils();
        }
        String json = RequestAddValueUtils.getChangeSaveState(app, storedId, state, flag);
        netRequest.requestMemberloding(SaveValueActDetailActivity.this, changeStateHandler, json, false);
    }

    private OkhttpNetHandler changeStateHandler = new OkhttpNetHandler() {
        @Override
        public void onHttpStart(Message msg) {
            super.onHttpStart(msg);
        }

        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            Gson gson = new Gson();
            // Only saveFlag and storedName of this reply are used.
            ResponseParamsCreateSaveValue responseParams = gson.fromJson(msg.obj.toString(),
                    ResponseParamsCreateSaveValue.class);

            // saveFlag "0" means another activity, named by storedName, is already in progress;
            // the dialog asks whether to publish this one and take that one down. Only a click
            // code of exactly 0 confirms here, and the resend goes to this same handler, so a
            // second "0" reply would show the dialog again.
            if (TextUtils.equals("0", responseParams.getSaveFlag())) {
                final MyDialog dialog = MyDialog.getDialog(SaveValueActDetailActivity.this,true, true);
                dialog.setOnClick(new MyDialog.CallBack() {
                    @Override
                    public void onClick(int click) {
                        if (click == 0) {
                            chageState("1", "1");
                        }
                    }
                });
                dialog.show(responseParams.getStoredName()+"活动正在进行中，请确认是否上架当前活动，并下架该进行中的活动？",
                        "上架","取消", 0);
            } else {
                // Any other saveFlag, including null, counts as success: RESULT_OK goes back to
                // whichever screen started this one for a result, and then the screen closes.
                SaveValueActDetailActivity.this.setResult(RESULT_OK);
                finish();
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
}
