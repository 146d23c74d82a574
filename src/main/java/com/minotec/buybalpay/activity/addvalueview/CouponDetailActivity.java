/*
 * Shows one coupon campaign, handed in through the intent, as a list of label/value rows, and lets
 * the user pause, resume or end it. initData reads the coupon and picks one of three layouts from
 * its activity type. initWidgetAciotns then sets the state button through initStateChange and
 * rebuilds the rows. A confirmed button press calls modifyConPonState, whose reply reaches
 * netHandler; that writes the new state into coupon and calls initWidgetAciotns again. The coupon,
 * the rows list and activityStateText are shared by all of these, and initView and initData must
 * both have run before initWidgetAciotns.
 */
package com.minotec.buybalpay.activity.addvalueview;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.adapter.ReCycleCondetailAdapter;
import com.minotec.buybalpay.addvaluebean.ResponParamModifyConpon;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.model.ConponDetailRecyModel;
import com.minotec.buybalpay.model.CuoponDao;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.minotec.buybalpay.util.RequestAddValueUtils;
import com.minotec.buybalpay.util.RequestNetutils;
import com.minotec.buybalpay.util.Utils;
import com.minotec.buybalpay.weight.MyDialog;
import com.minotec.buybalpay.widget.RecycleOnitemCilick;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.AmountUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

//优惠券详情
public class CouponDetailActivity extends BaseFragmentActivity implements View.OnClickListener, RecycleOnitemCilick {

    /**
     * Back arrow in the action bar; clicks on it go to onClick, which finishes with RESULT_OK.
     */
    private LinearLayout actionBarLeft;

    private TextView titleView;

    /**
     * Holds the detail rows; its adapter is replaced each time the rows are rebuilt.
     */
    private RecyclerView recyclerView;

    /**
     * Rows shown by the adapter: a header row first, then the label/value rows for the coupon
     * type. It is cleared and refilled on every initWidgetAciotns call.
     */
    private List<ConponDetailRecyModel> details;

    private ReCycleCondetailAdapter adapter;

    /**
     * Container for the state and end buttons; it is hidden once the state is "2" and no code here
     * shows it again.
     */
    private LinearLayout buttonLayout;

    private Button goingButton, endButton;

    /**
     * Coupon read from the intent. Its activity state is overwritten when a state-change request
     * succeeds, so later button presses act on the new state.
     */
    private CuoponDao coupon;

    /**
     * Created lazily by modifyConPonState on the first state change and reused after that.
     */
    private RequestNetutils requestNetUtils;

    //活动状态描述
    private String activityStateText;

    /**
     * Receives the reply to every state-change request sent by modifyConPonState.
     */
    private OkhttpNetHandler netHandler = new OkhttpNetHandler() {
        public void onHttpStart(Message msg) {
            super.onHttpStart(msg);

        }

        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);

            // The reply body in msg.obj is parsed as JSON into ResponParamModifyConpon.
            ResponParamModifyConpon responParamModifyConpon = new Gson().fromJson(msg.obj.toString(),
                    ResponParamModifyConpon.class);
            // actState is preferred and state is the fallback; if both are empty, the coupon keeps
            // its old state, but the screen is still rebuilt.
            if (!TextUtils.isEmpty(responParamModifyConpon.getActState())) {
                coupon.setActState(responParamModifyConpon.getActState());
            } else if (!TextUtils.isEmpty(responParamModifyConpon.getState())) {

                coupon.setActState(responParamModifyConpon.getState());
            }

            // Rebuilds the button and the rows so that the new state shows in the button text, its
            // background and the header.
            initWidgetAciotns();

        }

        public void onHttpFailure(Message msg) {
            super.onHttpFailure(msg);

        }

        public void onHttpError(Message msg) {
            super.onHttpError(msg);
        }
    };

    /**
     * 优惠券类型  0---分享券 1---折扣券  2---代金券
     */
    private int couponType;

    /**
     * Tapping a row shows one of its values in a single-button dialog.
     */
    public void OnItemRecycleListener(View itemview, int pos) {
        //弹窗显示条目内容
        MyDialog dialog = MyDialog.getDialog(this, false, false);

        // A position equal to the list size maps to the second value of the last row. With the six
        // discount rows, pos 6 reads details.get(5).valueTwo, while pos 0 to 5 read valueOne of
        // the same index.
        if (pos >= details.size()) {

            dialog.show(details.get(pos - 1).valueTwo, "确定");

        } else {

            dialog.show(details.get(pos).valueOne, "确定");
        }
    }

    public void OnItemLongRecycleListener(View itemview, int pos) {

    }

    /**
     * Must run before initWidgetAciotns, which reads both details and couponType.
     */
    protected void initData() {
        details = new ArrayList<ConponDetailRecyModel>();
        // The caller must put a CuoponDao under the key "conponDao"; every later method reads it.
        coupon = (CuoponDao) getIntent().getSerializableExtra("conponDao");
        // The three checks are independent. If actType matches none of them, couponType keeps its
        // default of 0, so the share layout is used.
        if (TextUtils.equals(Constant.SHARE_CONPON_CODE, coupon.getActType())) {
            couponType = 0;
        }
        if (TextUtils.equals(Constant.ZHEKOU_CONPON_CODE, coupon.getActType())) {
            couponType = 1;
        }
        if (TextUtils.equals(Constant.DAIJIN_CONPON_CODE, coupon.getActType())) {
            couponType = 2;
        }

    }

    /**
     * Maps the coupon state string to the state button and to activityStateText, which the header
     * row copies afterwards. A null state, or one outside "0" to "4", changes nothing and leaves
     * activityStateText at its previous value.
     */
    public void initStateChange() {

        if (TextUtils.equals("0", coupon.getActState())) {
            goingButton.setText("活动未开始");
            activityStateText = "活动未开始";
            goingButton.setBackgroundResource(R.drawable.btn_shape_6d6);

        }
        if (TextUtils.equals("1", coupon.getActState())) {
            goingButton.setText("暂停发放");
            activityStateText = "活动进行中";
            goingButton.setBackgroundResource(R.drawable.btn_shape_ff5);

        }
        if (TextUtils.equals("3", coupon.getActState())) {
            goingButton.setText("额度已用完");
            activityStateText = "额度已用完";
            goingButton.setBackgroundResource(R.drawable.btn_shape_6d6);

        }
        if (TextUtils.equals("4", coupon.getActState())) {
            goingButton.setText("恢复发放");
            activityStateText = "活动暂停中";
            goingButton.setBackgroundResource(R.drawable.btn_shape_3c9);

        }
        // State "2" sets no button text; the whole button bar is hidden instead, so neither the
        // state button nor the end button can be used.
        if (TextUtils.equals("2", coupon.getActState())) {
            buttonLayout.setVisibility(View.GONE);
            activityStateText = "活动已结束";
        }

    }

    /**
     * Only binds the views and sets the title. Listeners and the adapter are set up later in
     * initWidgetAciotns.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_coupondetail);
        actionBarLeft = (LinearLayout) findViewById(R.id.action_bar_left);
        titleView = (TextView) findViewById(R.id.action_bar_title);
        recyclerView = (RecyclerView) findViewById(R.id.condetai_rcv);
        buttonLayout = (LinearLayout) findViewById(R.id.button_ll);
        goingButton = (Button) findViewById(R.id.going_btn);
        endButton = (Button) findViewById(R.id.end_btn);

        titleView.setText("优惠券详情");

    }

    /**
     * Builds the rows for couponType from the current coupon, then attaches a new adapter and
     * layout manager. It runs again after every successful state change.
     */
    @Override
    protected void initWidgetAciotns() {

        // Without this clear, each rebuild would append a second copy of the rows.
        details.clear();
        // 根据状态修改按钮
        initStateChange();
        switch (couponType) {
            case 0: // 分享券
                // Each type starts with a header row that holds an image, the state text and three
                // counts: remaining, received and used.
                ConponDetailRecyModel header = new ConponDetailRecyModel();
                header.imgResouce = R.drawable.new_share_icon;
                header.activityState = activityStateText;
                header.htitleOne = "剩余张数";
                header.htitleTwo = "领取个数";
                header.htitleThree = "使用次数";
                header.hvalueOne = coupon.getRestNum();
                header.hvalueTwo = coupon.getGetNum();
                header.hvalueThree = coupon.getUseNum();

                ConponDetailRecyModel shareNameRow = new ConponDetailRecyModel();
                shareNameRow.titleOne = "分享券名称";
                shareNameRow.valueOne = coupon.getActName();
                ConponDetailRecyModel shareAmountRow = new ConponDetailRecyModel();
                shareAmountRow.titleOne = "单个优惠金额";
                try {
                    // If changeF2Y throws, the exception is only printed and valueOne stays unset,
                    // so the row shows no amount.
                    shareAmountRow.valueOne = AmountUtils.changeF2Y(coupon.getDisAmt()) + "元";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shareAmountRow.titleTwo = "使用条件";
                try {
                    shareAmountRow.valueTwo = "消费满" + AmountUtils.changeF2Y(coupon.getLimitAmt()) + "元";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ConponDetailRecyModel shareIssueRow = new ConponDetailRecyModel();
                shareIssueRow.titleOne = "发放个数";
                shareIssueRow.valueOne = coupon.getActTotalNum() + "个";
                shareIssueRow.titleTwo = "活动日期";
                // The start and end times each go through Utils.repalceline with "-" and "/", then
                // are joined with a "-".
                shareIssueRow.valueTwo = Utils.repalceline(coupon.getActStartTime(), "-", "/") + "-" +
                        Utils.repalceline(coupon.getActEndTime(), "-", "/");

                ConponDetailRecyModel shareCycleRow = new ConponDetailRecyModel();
                shareCycleRow.titleOne = "发放周期";
                shareCycleRow.valueOne = "周一周二周三";
                shareCycleRow.titleTwo = "发放时间";
                shareCycleRow.valueTwo = "11:00-12:00";

                ConponDetailRecyModel shareValidityRow = new ConponDetailRecyModel();
                shareValidityRow.titleOne = "有效期";
                // A validDay of "0" is shown as 不限; any other value gets 天 appended, so "7"
                // becomes "7天".
                if (TextUtils.equals("0", coupon.getValidDay())) {

                    shareValidityRow.valueOne = "不限";
                } else {
                    shareValidityRow.valueOne = coupon.getValidDay() + "天";
                }
                shareValidityRow.titleTwo = "使用规则";
                shareValidityRow.valueTwo = coupon.getRuleMemo();

                // Five rows are added for a share coupon: the header, name, amount, issue count
                // and validity.
                details.add(header);
                details.add(shareNameRow);
                details.add(shareAmountRow);
                details.add(shareIssueRow);
                details.add(shareValidityRow);


                break;

            case 1: // 折扣券

                ConponDetailRecyModel headerTwp = new ConponDetailRecyModel();
                headerTwp.imgResouce = R.drawable.new_zhekou_conpon;
                headerTwp.activityState = activityStateText;
                headerTwp.htitleOne = "剩余张数";
                headerTwp.htitleTwo = "领取个数";
                headerTwp.htitleThree = "使用次数";
                headerTwp.hvalueOne = coupon.getRestNum();
                headerTwp.hvalueTwo = coupon.getGetNum();
                headerTwp.hvalueThree = coupon.getUseNum();

                ConponDetailRecyModel discountNameRow = new ConponDetailRecyModel();
                discountNameRow.titleOne = "折扣券名称";
                discountNameRow.valueOne = coupon.getActName();
                discountNameRow.titleTwo = "发放张数";
                // Unlike the share and voucher layouts, the total here is shown without a unit.
                discountNameRow.valueTwo = coupon.getActTotalNum();
                ConponDetailRecyModel discountRateRow = new ConponDetailRecyModel();
                discountRateRow.titleOne = "优惠折扣";
                // disAmt is shown as is with a "%" appended, without going through changeF2Y as
                // the amounts in the other layouts do.
                discountRateRow.valueOne = coupon.getDisAmt() + "%";
                discountRateRow.titleTwo = "使用条件";
                try {
                    discountRateRow.valueTwo = "消费满" + AmountUtils.changeF2Y(coupon.getLimitAmt()) + "元";
                } catch (Exception e) {
                    e.printStackTrace();
                }


                ConponDetailRecyModel discountDailyLimitRow = new ConponDetailRecyModel();
                discountDailyLimitRow.titleOne = "单人单日限用";
                // The daily limits follow the same rule as validity: "0" shows 不限, and any other
                // value gets 张 appended, so "3" becomes "3张".
                if (TextUtils.equals("0", coupon.getDaylyLimitUse())) {

                    discountDailyLimitRow.valueOne = "不限";
                } else {
                    discountDailyLimitRow.valueOne = coupon.getDaylyLimitUse() + "张";
                }
                discountDailyLimitRow.titleTwo = "单人单日限领";
                if (TextUtils.equals("0", coupon.getDaylyLimitGet())) {

                    discountDailyLimitRow.valueTwo = "不限";
                } else {
                    discountDailyLimitRow.valueTwo = coupon.getDaylyLimitGet() + "张";
                }

                ConponDetailRecyModel discountTimeRow = new ConponDetailRecyModel();
                discountTimeRow.titleOne = "活动时间";
                discountTimeRow.valueOne = Utils.repalceline(coupon.getActStartTime(), "-", "/") + "-" +
                        Utils.repalceline(coupon.getActEndTime(), "-", "/");
                discountTimeRow.titleTwo = "有效期";
                if (TextUtils.equals("0", coupon.getValidDay())) {

                    discountTimeRow.valueTwo = "不限";
                } else {
                    discountTimeRow.valueTwo = coupon.getValidDay() + "天";
                }
                ConponDetailRecyModel discountRuleRow = new ConponDetailRecyModel();
                discountRuleRow.titleOne = "使用规则";
                discountRuleRow.valueOne = coupon.getRuleMemo();

                // Six rows are added for a discount coupon, with the usage rule as a row of its
                // own.
                details.add(headerTwp);
                details.add(discountNameRow);
                details.add(discountRateRow);
                details.add(discountDailyLimitRow);
                details.add(discountTimeRow);
                details.add(discountRuleRow);

                break;
            case 2: // 代金券

                ConponDetailRecyModel headerThree = new ConponDetailRecyModel();
                headerThree.imgResouce = R.drawable.new_daijin_conpon;
                headerThree.activityState = activityStateText;
                headerThree.htitleOne = "剩余张数";
                headerThree.htitleTwo = "领取个数";
                headerThree.htitleThree = "使用次数";
                headerThree.hvalueOne = coupon.getRestNum();
                headerThree.hvalueTwo = coupon.getGetNum();
                headerThree.hvalueThree = coupon.getUseNum();

                ConponDetailRecyModel voucherNameRow = new ConponDetailRecyModel();
                voucherNameRow.titleOne = "代金券券名称";
                voucherNameRow.valueOne = coupon.getActName();
                voucherNameRow.titleTwo = "发放张数";
                voucherNameRow.valueTwo = coupon.getActTotalNum() + "张";
                ConponDetailRecyModel voucherAmountRow = new ConponDetailRecyModel();
                voucherAmountRow.titleOne = "单券金额";
                try {
                    // This matches the share layout: the amounts go through changeF2Y, and a
                    // failed conversion leaves the field blank.
                    voucherAmountRow.valueOne = AmountUtils.changeF2Y(coupon.getDisAmt()) + "元";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                voucherAmountRow.titleTwo = "使用条件";
                try {
                    voucherAmountRow.valueTwo = "消费满" + AmountUtils.changeF2Y(coupon.getLimitAmt()) + "元";
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ConponDetailRecyModel voucherDailyLimitRow = new ConponDetailRecyModel();
                voucherDailyLimitRow.titleOne = "单人单日限用";
                if (TextUtils.equals("0", coupon.getDaylyLimitUse())) {

                    voucherDailyLimitRow.valueOne = "不限";
                } else {
                    voucherDailyLimitRow.valueOne = coupon.getDaylyLimitUse() + "张";
                }
                voucherDailyLimitRow.titleTwo = "单人单日限领";
                if (TextUtils.equals("0", coupon.getDaylyLimitGet())) {

                    voucherDailyLimitRow.valueTwo = "不限";
                } else {
                    voucherDailyLimitRow.valueTwo = coupon.getDaylyLimitGet() + "张";
                }
                ConponDetailRecyModel voucherTimeRow = new ConponDetailRecyModel();
                voucherTimeRow.titleOne = "活动时间";
                voucherTimeRow.valueOne = Utils.repalceline(coupon.getActStartTime(), "-", "/") + "-" +
                        Utils.repalceline(coupon.getActEndTime(), "-", "/");
                voucherTimeRow.titleTwo = "有效期";
                if (TextUtils.equals("0", coupon.getValidDay())) {

                    voucherTimeRow.valueTwo = "不限";
                } else {
                    voucherTimeRow.valueTwo = coupon.getValidDay() + "天";
                }


                ConponDetailRecyModel voucherRuleRow = new ConponDetailRecyModel();
                voucherRuleRow.titleOne = "使用规则";
                voucherRuleRow.valueOne = coupon.getRuleMemo();

                // Six rows are added for a voucher, in the same order as the discount layout.
                details.add(headerThree);
                details.add(voucherNameRow);
                details.add(voucherAmountRow);
                details.add(voucherDailyLimitRow);
                details.add(voucherTimeRow);
                details.add(voucherRuleRow);


                break;

        }


        // The activity itself is passed as the item listener, so row taps reach
        // OnItemRecycleListener.
        adapter = new ReCycleCondetailAdapter(CouponDetailActivity.this,
                details, CouponDetailActivity.this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(CouponDetailActivity.this,
                LinearLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(manager);

        // Listeners are set again on every rebuild; setting the same listener again replaces the
        // earlier one.
        actionBarLeft.setOnClickListener(this);
        goingButton.setOnClickListener(this);
        endButton.setOnClickListener(this);

    }

    /**
     * Sends the requested state for this coupon's actId. The local state does not change here; it
     * is updated only when netHandler gets a successful reply.
     */
    public void modifyConPonState(String state) {
        if (requestNetUtils == null) {

            requestNetUtils = new RequestNetutils();
        }
        netHandler.setIspost(true);
        String json = RequestAddValueUtils.modifyConPonState(app,
                coupon.getActId(),
                state);

        // The reply goes to netHandler, which updates coupon and rebuilds the screen.
        requestNetUtils.requestMemberloding(this, netHandler, json, false);
    }


    /**
     * Routes clicks from the back arrow, the state button and the end button.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_left:
                // Both the back arrow and the back key return RESULT_OK,
                // whether or not the state was changed here.
                setResult(RESULT_OK);
                finish();
                break;
            // The state button acts on the current coupon state. Only one of the checks below can
            // match, since they compare the same value.
            case R.id.going_btn:
                //活动状态按钮

                if (TextUtils.equals("0", coupon.getActState())) {
                    MyDialog dialog = MyDialog.getDialog(CouponDetailActivity.this, false, false);
                    dialog.show("该优惠券活动未开始，无法操作", "确定");
                }
                // A running campaign ("1") can be paused; confirming the dialog sends state "4".
                if (TextUtils.equals("1", coupon.getActState())) {
                    //1活动进行中  2活动结束  3活动额度完结  4活动暂停
                    final MyDialog mdialog = MyDialog.getDialog(this, true, true);
                    mdialog.setOnClick(new MyDialog.CallBack() {
                        @Override
                        public void onClick(int position) {
                            // 100 为取消按钮
                            if (position != 100) {
                                modifyConPonState("4");
                            }
                        }
                    });
                    mdialog.show("确定要暂停发放该优惠券吗？", "确定", "取消", 10);
                }
                if (TextUtils.equals("3", coupon.getActState())) {
                    //1活动进行中  2活动结束  3活动额度完结  4活动暂停
                    MyDialog dialog = MyDialog.getDialog(CouponDetailActivity.this, false, false);
                    dialog.show("该优惠券额度已经用完，无法操作", "确定");
                }
                // A paused campaign ("4") can be resumed; confirming the dialog sends state "1".
                if (TextUtils.equals("4", coupon.getActState())) {
                    //1活动进行中  2活动结束  3活动额度完结  4活动暂停
                    final MyDialog mdialog = MyDialog.getDialog(this, true, true);
                    mdialog.setOnClick(new MyDialog.CallBack() {
                        @Override
                        public void onClick(int position) {
                            // 100 为取消按钮
                            if (position != 100) {
                                modifyConPonState("1");
                            }
                        }
                    });
                    mdialog.show("确定要恢复发放该优惠券吗？", "确定", "取消", 10);
                }


                break;
            // Ending is offered in every state where the button bar is visible. Confirming sends
            // "2", and the rebuild that follows hides the bar.
            case R.id.end_btn:
                //结束按钮
                final MyDialog mdialog = MyDialog.getDialog(this, true, true);
                mdialog.setOnClick(new MyDialog.CallBack() {
                    @Override
                    public void onClick(int position) {
                        // 100 为取消按钮
                        if (position != 100) {
                            modifyConPonState("2");
                        }
                    }
                });
                mdialog.show("确定要结束该优惠券活动吗？", "确定", "取消", 10);


                break;

            default:
                break;
        }

    }

    /**
     * The hardware back key is handled here the same way as the action-bar arrow. It returns false
     * after finishing, and all other keys go to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            setResult(RESULT_OK);
            this.finish();

            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
