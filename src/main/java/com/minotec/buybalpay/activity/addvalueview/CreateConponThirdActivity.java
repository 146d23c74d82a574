/*
 * Confirmation page for a new coupon: it reads conponType and a ConPonDao from the intent, fills a
 * header (threshold, amount or discount, background) and builds title/content rows shown by
 * InputConponRecycleAdapter, with one branch each for type 0 (share), type 1 (discount) and any
 * other value (voucher). Next posts the coupon through RequestNetutils with netHandler, and on
 * HTTP success the page sets RESULT_OK and finishes so the calling step can close as well. Tapping
 * the usage-rule row opens its full text in a dialog. contentList is filled only in
 * initWidgetAciotns, and the adapter and click handler both read it by position.
 */
package com.minotec.buybalpay.activity.addvalueview;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.adapter.InputConponRecycleAdapter;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.model.ConPonDao;
import com.minotec.buybalpay.model.ContentDao;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.minotec.buybalpay.util.RequestAddValueUtils;
import com.minotec.buybalpay.util.RequestNetutils;
import com.minotec.buybalpay.util.Utils;
import com.minotec.buybalpay.util.ViewUtil;
import com.minotec.buybalpay.weight.MyDialog;
import com.minotec.buybalpay.widget.RecycleOnitemCilick;

import java.util.ArrayList;
import java.util.List;

public class CreateConponThirdActivity extends BaseFragmentActivity implements View.OnClickListener, RecycleOnitemCilick {
    private TextView titleView, conditionView, amtView;
    private RecyclerView recyclerView;
    private LinearLayout nextBtn, backBtn;
    private ScrollView scrollView;
    private LinearLayout bgLayout;
    private InputConponRecycleAdapter adapter;
    /**
     * Rows in display order; positions from the adapter index straight into this list.
     */
    private List<ContentDao> contentList;
    /**
     * 0 share, 1 discount, any other value voucher; defaults to 0 when the extra is missing.
     */
    private int conponType;
    private ConPonDao conponDao;

    @Override
    protected void initData() {
        contentList = new ArrayList<>();
        conponType = getIntent().getIntExtra("conponType", 0);
        conponDao = (ConPonDao) getIntent().getSerializableExtra("conponDao");

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_conponthird);
        backBtn = (LinearLayout) findViewById(R.id.action_bar_left);
        bgLayout = (LinearLayout) findViewById(R.id.conpon_bg_ll);// 背景图片
        nextBtn = (LinearLayout) findViewById(R.id.next_btn);// 下一步
        recyclerView = (RecyclerView) findViewById(R.id.conpon_recy);
        scrollView = (ScrollView) findViewById(R.id.scroolview_v);
        titleView = (TextView) findViewById(R.id.action_bar_title);
        conditionView = (TextView) findViewById(R.id.condition_tv);
        amtView = (TextView) findViewById(R.id.conamt_tv);

    }

    @Override
    protected void initWidgetAciotns() {
        if (conponType == 0) {
            titleView.setText("创建分享券");
            conditionView.setText("消费满" + conponDao.getCondition() + "元");
            // Header font shrinks with the length of the amount string: up to 3 characters gets
            // 60, 4 to 6 gets 40, 7 or more gets 20. For example "88" gets 60 and "12.50" (5
            // characters) gets 40; the three ranges do not overlap.
            if (conponDao.getSignleAmt().length() < 4) {
                amtView.setTextSize(60);
            }
            if (conponDao.getSignleAmt().length() >= 4 && conponDao.getSignleAmt().length() < 7) {
                amtView.setTextSize(40);
            }
            if (conponDao.getSignleAmt().length() > 6) {
                amtView.setTextSize(20);
            }
            amtView.setText(conponDao.getSignleAmt());

            bgLayout.setBackgroundResource(R.drawable.new_shareconpon_bg);
            if (conponDao != null) {
                ContentDao conpon = new ContentDao();
                conpon.setTitle("分享券名称");
                conpon.setContent(conponDao.getConponName());
                ContentDao activityTime = new ContentDao();
                activityTime.setTitle("活动时间");
                String startTime = Utils.repalceline(conponDao.getStartDate(), "-", "/");
                String endTime = Utils.repalceline(conponDao.getEndDate(), "-", "/");
                // The two converted dates are joined with a hyphen into one range string.
                String time = startTime + "-" + endTime;
                activityTime.setContent(time);
                ContentDao timeLimit = new ContentDao();
                timeLimit.setTitle("有效期");
                // Validity is shown as a count of days, taken as stored.
                timeLimit.setContent(conponDao.getValidity() + "天");
                ContentDao ruler = new ContentDao();
                ruler.setTitle("使用规则");
                ruler.setContent(conponDao.getRemark());
                ContentDao conditions = new ContentDao();
                conditions.setTitle("消费满");
                conditions.setContent(conponDao.getCondition() + "元");
                ContentDao sendnum = new ContentDao();
                sendnum.setTitle("发放张数");
                sendnum.setContent(conponDao.getSendNumber() + "张");
                ContentDao sigleAmt = new ContentDao();
                sigleAmt.setTitle("单券金额");
                sigleAmt.setContent(conponDao.getSignleAmt() + "元");

                // Share coupons show seven rows and have no per-person daily limit rows, unlike
                // the other two types.
                contentList.add(conpon);
                contentList.add(activityTime);
                contentList.add(timeLimit);
                contentList.add(ruler);
                contentList.add(conditions);
                contentList.add(sendnum);
                contentList.add(sigleAmt);
            }

        } else if (conponType == 1) {
            titleView.setText("创建折扣券");

            conditionView.setText("消费满" + conponDao.getCondition() + "元");
            // The discount header always uses the largest size, unlike the amount branches that
            // size by length.
            amtView.setTextSize(60);
            // The discount arrives as a fraction and is shown as a whole percent, so "0.8" becomes
            // 80. It is rounded, as the product of a two-decimal fraction and 100 can fall just
            // below the whole percent (0.29 gives 28.999...).
            amtView.setText(Math.round(Double.parseDouble(conponDao.getDiscount()) * 100) + "");
            // This overwrites the fraction with the percent, so the row below and the request both
            // carry the percent; because of this, the conversion must run only once on a given
            // object, since a stored 80 would become 8000.
            conponDao.setDiscount(Math.round(Double.parseDouble(conponDao.getDiscount()) * 100) + "");
            ContentDao conpon = new ContentDao();
            conpon.setTitle("折扣券名称");
            conpon.setContent(conponDao.getConponName());
            ContentDao activityTime = new ContentDao();
            activityTime.setTitle("活动时间");
            String startTime = Utils.repalceline(conponDao.getStartDate(), "-", "/");
            String endTime = Utils.repalceline(conponDao.getEndDate(), "-", "/");
            String time = startTime + "-" + endTime;
            activityTime.setContent(time);
            ContentDao dailyUseLimit = new ContentDao();
            dailyUseLimit.setTitle("单人单日限用");
            // A limit of exactly "0" is shown as unlimited; any other value, including empty, is
            // shown with the sheet unit.
            if (TextUtils.equals("0", conponDao.getLimit())) {
                dailyUseLimit.setContent("不限");
            } else {
                dailyUseLimit.setContent(conponDao.getLimit() + "张");
            }
            ContentDao dailyGetLimit = new ContentDao();
            dailyGetLimit.setTitle("单人单日限领");
            if (TextUtils.equals("0", conponDao.getLimitCollar())) {
                dailyGetLimit.setContent("不限");
            } else {
                dailyGetLimit.setContent(conponDao.getLimitCollar() + "张");
            }
            ContentDao timeLimit = new ContentDao();
            timeLimit.setTitle("有效期");
            timeLimit.setContent(conponDao.getValidity() + "天");
            ContentDao ruler = new ContentDao();
            ruler.setTitle("使用规则");
            ruler.setContent(conponDao.getRemark());
            ContentDao conditions = new ContentDao();
            conditions.setTitle("消费满");
            conditions.setContent(conponDao.getCondition() + "元");
            ContentDao sendnum = new ContentDao();
            sendnum.setTitle("发放张数");
            sendnum.setContent(conponDao.getSendNumber() + "张");
            ContentDao discount = new ContentDao();
            discount.setTitle("优惠折扣");
            discount.setContent(conponDao.getDiscount() + "%");
            // Nine rows, ending with the discount as a percent in place of the single amount.
            contentList.add(conpon);
            contentList.add(activityTime);
            contentList.add(dailyUseLimit);
            contentList.add(dailyGetLimit);
            contentList.add(timeLimit);
            contentList.add(ruler);
            contentList.add(conditions);
            contentList.add(sendnum);
            contentList.add(discount);
            bgLayout.setBackgroundResource(R.drawable.new_zhekouconpon_bg);

        } else {
            // The voucher branch sizes the amount like the share branch but also lists the two
            // daily limit rows.
            titleView.setText("创建代金券");
            conditionView.setText("消费满" + conponDao.getCondition() + "元");
            if (conponDao.getSignleAmt().length() < 4) {
                amtView.setTextSize(60);
            }
            if (conponDao.getSignleAmt().length() >= 4 && conponDao.getSignleAmt().length() < 7) {
                amtView.setTextSize(40);
            }
            if (conponDao.getSignleAmt().length() > 6) {
                amtView.setTextSize(20);
            }
            amtView.setText(conponDao.getSignleAmt());
            ContentDao conpon = new ContentDao();
            conpon.setTitle("代金券名称");
            conpon.setContent(conponDao.getConponName());
            ContentDao activityTime = new ContentDao();
            activityTime.setTitle("活动时间");
            String startTime = Utils.repalceline(conponDao.getStartDate(), "-", "/");
            String endTime = Utils.repalceline(conponDao.getEndDate(), "-", "/");
            String time = startTime + "-" + endTime;
            activityTime.setContent(time);
            ContentDao dailyUseLimit = new ContentDao();
            dailyUseLimit.setTitle("单人单日限用");
            if (TextUtils.equals("0", conponDao.getLimit())) {
                dailyUseLimit.setContent("不限");
            } else {
                dailyUseLimit.setContent(conponDao.getLimit() + "张");
            }
            ContentDao dailyGetLimit = new ContentDao();
            dailyGetLimit.setTitle("单人单日限领");
            if (TextUtils.equals("0", conponDao.getLimitCollar())) {
                dailyGetLimit.setContent("不限");
            } else {
                dailyGetLimit.setContent(conponDao.getLimitCollar() + "张");
            }
            ContentDao timeLimit = new ContentDao();
            timeLimit.setTitle("有效期");
            timeLimit.setContent(conponDao.getValidity() + "天");
            ContentDao ruler = new ContentDao();
            ruler.setTitle("使用规则");
            ruler.setContent(conponDao.getRemark());
            ContentDao conditions = new ContentDao();
            conditions.setTitle("消费满");
            conditions.setContent(conponDao.getCondition() + "元");
            ContentDao sendnum = new ContentDao();
            sendnum.setTitle("发放张数");
            sendnum.setContent(conponDao.getSendNumber() + "张");
            ContentDao sigleAmt = new ContentDao();
            sigleAmt.setTitle("单券金额");
            sigleAmt.setContent(conponDao.getSignleAmt() + "元");
            // Same nine-row order as the discount branch, ending with the single amount.
            contentList.add(conpon);
            contentList.add(activityTime);
            contentList.add(dailyUseLimit);
            contentList.add(dailyGetLimit);
            contentList.add(timeLimit);
            contentList.add(ruler);
            contentList.add(conditions);
            contentList.add(sendnum);
            contentList.add(sigleAmt);
            bgLayout.setBackgroundResource(R.drawable.new_daijinconpon_bg);

        }
        // Listeners and the adapter are set after the branch, so the list is already complete when
        // the adapter first reads it.
        backBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        // This activity is passed twice: as the context and as the item-click listener.
        adapter = new InputConponRecycleAdapter(this, contentList, this);
        recyclerView.setAdapter(adapter);
        // With nested scrolling off, the list scrolls along with the enclosing ScrollView rather
        // than on its own.
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_left:
                finish();
                break;
            case R.id.next_btn:
                // Submission happens only when ViewUtil.isFastClick returns false, so quick
                // repeated taps do not send extra requests.
                if (!ViewUtil.isFastClick()) {
                    createConponNet();
                }
                break;
        }

    }

    @Override
    public void OnItemRecycleListener(View view, int position) {
        // Rows are matched by title text, not position, so this works for all three types even
        // though the rule row sits at a different index in each.
        if (TextUtils.equals("使用规则", contentList.get(position).getTitle())) {
            // The dialog shows the full rule text, which may not fit in the row.
            MyDialog.getDialog(this, false, false).show(contentList.get(position).getContent(), "确定");
        }

    }

    @Override
    public void OnItemLongRecycleListener(View view, int position) {

    }

    public void createConponNet() {
        // The request is built from the whole conponDao, which for type 1 already holds the discount
        // as a percent.
        String json = RequestAddValueUtils.getCteateConponNet(app, conponDao);
        // The handler is switched to POST before the request is sent with it.
        netHandler.setIspost(true);
        new RequestNetutils().requestMemberloding(this, netHandler, json, true);
    }

    /**
     * Created as a field initializer, so it exists before any click can start a request.
     */
    private OkhttpNetHandler netHandler = new OkhttpNetHandler() {

        @Override
        public void onHttpStart(Message msg) {
            super.onHttpStart(msg);
        }

        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            // Success is the only path that closes the page; failure and error only defer to the
            // base handler, leaving the page open so next can be tapped again.
            CreateConponThirdActivity.this.setResult(RESULT_OK);
            CreateConponThirdActivity.this.finish();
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
