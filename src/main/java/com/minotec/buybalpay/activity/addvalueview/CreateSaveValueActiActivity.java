/*
 * Drives a form for creating a stored-value promotion: an activity name, a description and up to
 * four tiered rule rows, each with a start, end and give amount, held as inflated rows inside
 * allView. setAddviewEdite gathers each row's three fields into parallel lists and attaches
 * watchers that check typed amounts, copy a row's end amount into the next row's start through
 * endAmountCache, and rebuild the description through setActivityShuoming. The save and shelf
 * buttons both run yzParams, which checks every row and asks for confirmation before addActivity
 * turns the rows into CreateSaveDao objects and sends the request. saveHandler reads the reply and
 * either finishes with RESULT_OK or offers to resend with a different update rule.
 */
package com.minotec.buybalpay.activity.addvalueview;

import android.animation.ValueAnimator;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.addvaluebean.ResponseParamsCreateSaveValue;
import com.minotec.buybalpay.addvaluemode.CreateSaveDao;
import com.minotec.buybalpay.addvaluewedget.ToastUtils;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.minotec.buybalpay.util.KeyBoardUtils;
import com.minotec.buybalpay.util.RequestAddValueUtils;
import com.minotec.buybalpay.util.RequestNetutils;
import com.minotec.buybalpay.util.SoftHideKeyBoardUtil;
import com.minotec.buybalpay.weight.MyDialog;
import com.minotec.framework.utils.AmountUtils;
import com.minotec.framework.utils.StringUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建活动--储值活动
 *
 */
public class CreateSaveValueActiActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    /**
     * allView holds only the rule rows: its child count is used throughout as the number of rules,
     * and child i lines up with index i of the three EditText lists.
     */
    private LinearLayout allView, actionBarLeft;
    private TextView titleView, addRuleText;
    private EditText activityNameEdit, descriptionEdit;
    private RequestNetutils requestUtils;
    private Button saveButton, shelfButton;
    /**
     * Parallel lists rebuilt by setAddviewEdite, where entry i of each list is the start, end or
     * give field of row i in allView, so they must be rebuilt after every row is added.
     */
    private List<EditText> startAmountEdits, endAmountEdits, giveAmountEdits;
    /**
     * actionType records the action last passed to addActivity, 0 from the save path and 1 from
     * the shelf path, so the success reply can pick its toast; itemHeight is the pixel height a
     * newly added row grows to.
     */
    private int actionType, itemHeight;
    private float density;// 屏幕密度
    /**
     * Lowest allowed start amount as received in the intent, kept in the form
     * AmountUtils.changeF2Y accepts; it is converted with changeF2Y before every comparison with
     * typed amounts.
     */
    private String lowestAmount;
    /**
     * Holds each row's latest end amount by row index, sized for the four-row limit; row i+1 reads
     * slot i as its start amount, so each tier begins where the previous one ends.
     */
    private String[] endAmountCache;

    /**
     * 给增加的View设定动画
     */
    private ValueAnimator createHeightAnimator(final View view, int start,
                                               int end) {
        // Produces integer heights from start to end; each frame writes the value into the view's
        // layout params and reapplies them so the parent lays the view out again. For a new row
        // this runs from 0 to itemHeight, e.g. 0 to 260 pixels at density 2.0.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * 动画执行
     */
    private void showWithAnimation(final View hiddenView) {
        // The view is made visible before its height is animated so the growth can be seen; the
        // animator keeps its default duration.
        hiddenView.setVisibility(View.VISIBLE);
        ValueAnimator mAnimator = createHeightAnimator(hiddenView, 0, itemHeight);
        mAnimator.start();
    }

    /**
     * Receives the create request's reply; the error, failure and start hooks only defer to the
     * base handler, so success is the only case with extra handling here.
     */
    private OkhttpNetHandler saveHandler = new OkhttpNetHandler() {
        @Override
        public void onHttpError(Message msg) {
            super.onHttpError(msg);
        }

        @Override
        public void onHttpFailure(Message msg) {
            super.onHttpFailure(msg);
        }

        @Override
        public void onHttpStart(Message msg) {
            super.onHttpStart(msg);
        }

        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            Gson gson = new Gson();
            // The reply body arrives in msg.obj and is parsed as JSON; a save flag of "0" leads to
            // a dialog naming the activity from getStoredName as already running.
            ResponseParamsCreateSaveValue response = gson.fromJson(msg.obj
                    .toString(), ResponseParamsCreateSaveValue.class);
            if (TextUtils.equals("0", response.getSaveFlag())) {
                MyDialog dialog = MyDialog.getDialog(
                        CreateSaveValueActiActivity.this, true, true);
                // Callback index 0 resends the form as a shelf request (action 1) with update rule
                // "1"; index 100 resends it as a plain save (action 0) with update rule "0". Both
                // go back through addActivity, which rereads the fields as they are now.
                dialog.setOnClick(new MyDialog.CallBack() {
                    public void onClick(int index) {
                        if (index == 0) {
                            addActivity(1, "1");
                        }
                        if (index == 100) {
                            addActivity(0, "0");
                        }

                    }
                });
                dialog.show(response.getStoredName()
                        + "活动正在进行中，请确认是否上架当前活动，并下架该进行中的活动？", "上架", "保存", 0);
            } else {
                // actionType was set by the addActivity call that sent this request, so the toast
                // matches whether it was a save or a shelf action.
                if (actionType == 0) {
                    Toast.makeText(CreateSaveValueActiActivity.this, "储值活动创建成功",
                            Toast.LENGTH_SHORT).show();
                }
                if (actionType == 1) {
                    Toast.makeText(CreateSaveValueActiActivity.this, "储值活动上架成功",
                            Toast.LENGTH_SHORT).show();
                }
                // RESULT_OK tells the calling screen that a promotion was created before this
                // screen closes.
                setResult(RESULT_OK);
                finish();
            }

        }
    };

    /***
     * 调用新增接口
     */

    public void addActivity(int action, String updaterule) {
        // Sends the create request from the current form. Its checks are lighter than yzParams:
        // name, the first row's start and give, and the description must be filled, and any row
        // with both start and end must have start below end. action is 0 for save and 1 for shelf;
        // updaterule is passed through unchanged into the request.
        String actName = activityNameEdit.getText().toString().trim();
        String actDescription = descriptionEdit.getText().toString().trim();
        // A missing name only shows a toast; the else branch keeps the rest from running.
        if (TextUtils.isEmpty(actName)) {
            Toast.makeText(this, "请填写活动名称", Toast.LENGTH_SHORT).show();
        } else {
            if (TextUtils.isEmpty(startAmountEdits.get(0).getText().toString())
                    || TextUtils.isEmpty(giveAmountEdits.get(0).getText()
                    .toString())) {
                Toast.makeText(this, "请至少填写一种储值规则", Toast.LENGTH_SHORT).show();
                return;
            } else {

                if (TextUtils.isEmpty(actDescription)) {
                    Toast.makeText(this, "请填写活动说明", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 设置参数
                List<CreateSaveDao> cvr = new ArrayList<CreateSaveDao>();

                // Only rows with both start and give filled are sent; a row missing either is
                // skipped, while the end amount may be empty for the top tier.
                for (int i = 0; i < startAmountEdits.size(); i++) {
                    if (!TextUtils.isEmpty(startAmountEdits.get(i).getText()
                            .toString().trim())
                            && !TextUtils.isEmpty(giveAmountEdits.get(i)
                            .getText().toString().trim())) {
                        if (!TextUtils.isEmpty(endAmountEdits.get(i).getText()
                                .toString().trim())) {
                            if (Double.parseDouble(startAmountEdits.get(i)
                                    .getText().toString().trim()) >= Double
                                    .parseDouble(endAmountEdits.get(i).getText()
                                            .toString().trim())) {
                                Toast.makeText(this,
                                        "结束金额不能小于等于起始金额，请检查修改",
                                        Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                        CreateSaveDao cv = new CreateSaveDao();
                        // Amounts are converted with AmountUtils.changeY2F; when the converted
                        // start or end is "0" the field is sent as "-1" instead.
                        cv.setValueStart(AmountUtils.changeY2F(
                                startAmountEdits.get(i).getText().toString()
                                        .trim()).equals("0") ? "-1" : AmountUtils
                                .changeY2F(startAmountEdits.get(i).getText()
                                        .toString().trim()));
                        cv.setValueEnd(AmountUtils.changeY2F(
                                endAmountEdits.get(i).getText().toString()
                                        .trim()).equals("0") ? "-1" : AmountUtils
                                .changeY2F(endAmountEdits.get(i).getText()
                                        .toString().trim()));
                        // The give amount is converted the same way but has no "0" substitution.
                        cv.setValueGive(AmountUtils.changeY2F(giveAmountEdits
                                .get(i).getText().toString().trim()));
                        // The level is the row's position plus one, so row 0 becomes level "1"; a
                        // skipped row leaves a gap in the levels.
                        cv.setValueLevel(i + 1 + "");
                        cvr.add(cv);
                    }
                }
                // The request helper is created once and reused by later sends, such as the resend
                // offered by the dialog in saveHandler.
                if (requestUtils == null) {
                    requestUtils = new RequestNetutils();
                }
                // Must be set before sending so that saveHandler shows the success toast for this
                // action.
                actionType = action;
                // The request JSON combines the form values with the county code, address and
                // phone number from the app's base bean, the rule list and updaterule.
                String json = RequestAddValueUtils.getCreateSaveAct(app, actName,
                        action + "", actDescription, app.getBaseBean()
                                .getCountyCode(), app.getBaseBean().getAddress(), app.getBaseBean().getPhoneNum(), cvr,
                        updaterule);
                requestUtils.requestMemberloding(this, saveHandler, json, false);
            }
        }
    }

    /**
     * 添加条目
     */
    public View getViewItem() {
        // Inflated with no parent, so the row gets layout params only when it is added to allView;
        // rows must be added before setAddviewEdite reads them.
        View view = LayoutInflater.from(this).inflate(
                R.layout.save_addview_item, null);
        return view;
    }

    @Override
    protected void initData() {
        // Reads the lowest start amount from the "lowestAmt" extra; a missing or empty value falls
        // back to "0".
        lowestAmount = getIntent().getStringExtra("lowestAmt");
        if (TextUtils.isEmpty(lowestAmount)) {
            lowestAmount = "0";
        }
        // The cache and the lists must exist before setAddviewEdite runs from initWidgetAciotns.
        endAmountCache = new String[4];
        startAmountEdits = new ArrayList<EditText>();
        endAmountEdits = new ArrayList<EditText>();
        giveAmountEdits = new ArrayList<EditText>();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_createsaveactivt);
        allView = (LinearLayout) findViewById(R.id.all_view);
        addRuleText = (TextView) findViewById(R.id.add_saveactivity_tv);
        actionBarLeft = (LinearLayout) findViewById(R.id.action_bar_left);
        titleView = (TextView) findViewById(R.id.action_bar_title);

        activityNameEdit = (EditText) findViewById(R.id.saveactiv_name_et);
        descriptionEdit = (EditText) findViewById(R.id.save_shuoming_et);

        saveButton = (Button) findViewById(R.id.save_activity_bt);
        shelfButton = (Button) findViewById(R.id.shelf_activt_bt);
        density = getResources().getDisplayMetrics().density;
        // Converts 130 density-independent pixels to pixels with rounding: at density 2.0 the
        // value is 260.5, cast to 260; at 1.5 it is 195.5, giving 195.
        itemHeight = (int) (density * 130 + 0.5);
    }

    @Override
    protected void initWidgetAciotns() {
        titleView.setText("创建储值活动");
        // The first rule row is added without animation; setAddviewEdite then collects its fields
        // and attaches the watchers.
        allView.addView(getViewItem());
        setAddviewEdite();
        actionBarLeft.setOnClickListener(this);
        addRuleText.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        shelfButton.setOnClickListener(this);

        SoftHideKeyBoardUtil.assistActivity(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons go through yzParams, which validates and asks for confirmation before any
        // request; 0 marks a save, 1 a shelf action.
        switch (v.getId()) {
            case R.id.action_bar_left:
                KeyBoardUtils.hideInputForce(this);
                finish();
                break;

            case R.id.save_activity_bt:
                yzParams(0);
                break;

            case R.id.shelf_activt_bt:
                yzParams(1);

                break;
            case R.id.add_saveactivity_tv:
                // Four rows is the limit, matching the size of endAmountCache.
                if (allView.getChildCount() == 4) {
                    Toast.makeText(this, "最多只能创建4种储值分类", Toast.LENGTH_SHORT).show();
                } else { // 点击添加规则时，需验证最高等级
                    // Every existing row must be complete before a new tier is added: a start, an
                    // end greater than the start, and a give amount that is not zero after
                    // conversion. A row with no end is the open-ended top tier, so nothing can
                    // follow it.
                    for (int j = 0; j < allView.getChildCount(); j++) {
                        if (TextUtils.isEmpty(startAmountEdits.get(j).getText())) {
                            ToastUtils.getInstance(this).showShortToast("请输入起始金额");
                            return;
                        }

                        if (!TextUtils.isEmpty(endAmountEdits.get(j).getText())) {
                            if (Double.parseDouble(startAmountEdits.get(j)
                                    .getText().toString().trim()) >= Double
                                    .parseDouble(endAmountEdits.get(j).getText()
                                            .toString().trim())) {
                                ToastUtils.getInstance(this).showShortToast(
                                        "结束金额不能小于等于起始金额，请检查修改");
                                return;
                            }
                        }

                        if (TextUtils.isEmpty(giveAmountEdits.get(j).getText()
                                .toString())) {
                            ToastUtils.getInstance(this).showShortToast("请输入赠送金额");
                            return;
                        }
                        // The give amount is compared after conversion through changeY2F, so any
                        // input that converts to zero is refused.
                        if (Long.parseLong(AmountUtils.changeY2F(giveAmountEdits.get(j).getText().toString())) == 0) {
                            ToastUtils.getInstance(this).showShortToast("赠送金额必须大于0元");
                            return;
                        }
                        if (TextUtils.isEmpty(endAmountEdits.get(j).getText())) {
                            ToastUtils.getInstance(this).showShortToast(
                                    "规则已创建最大，无法创建更多规则");
                            return;
                        }

                    }
                    // The new row is appended last, animated open, and the lists are rebuilt so
                    // index i still matches child i; its start field is then filled from
                    // endAmountCache with the previous row's end.
                    allView.addView(getViewItem());
                    View child = allView.getChildAt(allView.getChildCount() - 1);
                    showWithAnimation(child);
                    setAddviewEdite();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Hides the keyboard on back, then passes the event on so the default back handling
            // still runs.
            case KeyEvent.KEYCODE_BACK:
                KeyBoardUtils.hideInputForce(this);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @param tag 0的时候，判断起始抛出，1的时候，判断最终抛出，2的时候，判断赠送金额后抛出
     **/
    public void setActivityShuoming(int tag) {
        // Rebuilds the description field from the rule rows, overwriting whatever was typed there.
        // Rows missing a start or give amount are skipped, and numbering uses the row position, so
        // a skipped row leaves a gap. The first row with an empty end is written as an open-ended
        // tier and ends the text, so rows after it are left out. Only tag 2 checks that start is
        // below end.
        StringBuffer sbf = new StringBuffer();
        for (int i = 0; i < startAmountEdits.size(); i++) {
            if (!TextUtils.isEmpty(startAmountEdits.get(i).getText().toString())) {
                if (!TextUtils.isEmpty(giveAmountEdits.get(i).getText()
                        .toString())) {
                    if (TextUtils.isEmpty(endAmountEdits.get(i).getText()
                            .toString())) {
                        sbf.append(i + 1)
                                .append(".储值金额大于等于")
                                .append(startAmountEdits.get(i).getText()
                                        .toString().trim()).append(",送")
                                .append(giveAmountEdits.get(i).getText().toString())
                                .append("元;\n");
                        // The description is written here before the early return, so the text
                        // built so far is kept.
                        descriptionEdit.setText(sbf);
                        return;
                    } else {

                        // With tag 2, any row whose start is at or above its end, not only the row
                        // being edited, has its end cleared and the description is left as it was;
                        // clearing the end fires that row's end watcher.
                        if ((tag == 2)
                                && Double.parseDouble(startAmountEdits.get(i)
                                .getText().toString().trim()) >= Double
                                .parseDouble(endAmountEdits.get(i).getText()
                                        .toString().trim())) {
                            endAmountEdits.get(i).setText("");
                            Toast.makeText(this, "结束金额不能小于等于起始金额，请检查修改",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Example: row 0 from 100 to 500 giving 10 and row 1 from 500 with no end
                        // giving 30 yield "1.储值金额大于等于100且小于500,送10元;" followed by
                        // "2.储值金额大于等于500,送30元;".
                        sbf.append(i + 1).append(".储值金额大于等于")
                                .append(startAmountEdits.get(i).getText()
                                        .toString().trim()).append("且小于")
                                .append(endAmountEdits.get(i).getText().toString())
                                .append(",送")
                                .append(giveAmountEdits.get(i).getText().toString())
                                .append("元;\n");
                    }
                }
            }
        }
        descriptionEdit.setText(sbf);
    }

    /**
     * 收集各条目的输入框并设置输入监听
     */
    public void setAddviewEdite() {
        // The lists are cleared and refilled from allView so they stay in row order; this runs
        // after each row is added and attaches watchers to the fields of every row present at that
        // time.
        startAmountEdits.clear();
        endAmountEdits.clear();
        giveAmountEdits.clear();
        for (int i = 0; i < allView.getChildCount(); i++) {
            final View view = allView.getChildAt(i);
            final EditText startEdit = (EditText) view
                    .findViewById(R.id.save_startamt_et);
            final EditText endEdit = (EditText) view
                    .findViewById(R.id.save_endamt_et);
            final EditText giveEdit = (EditText) view
                    .findViewById(R.id.send_amt_et);

            // Each field's tag stores its row index, which the watchers use to reach the same
            // row's other fields and its cache slot.
            startEdit.setTag(i);
            endEdit.setTag(i);
            giveEdit.setTag(i);

            startAmountEdits.add(startEdit);
            endAmountEdits.add(endEdit);
            giveAmountEdits.add(giveEdit);

            // Rows after the first cannot edit their start amount; it is copied from the previous
            // row's end held in endAmountCache, with a null slot treated as empty.
            if (i != 0) {
                startEdit.setEnabled(false);
                if (endAmountCache[(Integer) endEdit.getTag() - 1] == null) {
                    endAmountCache[(Integer) endEdit.getTag() - 1] = "";
                }
                startEdit.setText(endAmountCache[(Integer) endEdit.getTag() - 1]);
            }

            // Watches the start amount: it removes the last typed character when StringUtil.isAmt
            // refuses the text, warns at 100000 or more, and rebuilds the description with tag 0.
            startEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                    try {
                        if (TextUtils.isEmpty(s.toString())) {
                            setActivityShuoming(0);
                        } else {
                            if (s.length() > 0) {
                                if (!StringUtil.isAmt(s.toString())) {
                                    // Removing the last character restores the text before the
                                    // refused keystroke; the setText call runs this watcher again
                                    // with the shorter text.
                                    startEdit.setText(s.subSequence(0,
                                            s.length() - 1));
                                    Toast.makeText(CreateSaveValueActiActivity.this, "金额输入有误",
                                            Toast.LENGTH_SHORT).show();
                                    startEdit.setSelection(startEdit.getText()
                                            .toString().length());
                                } else if (Double.parseDouble(s.toString()) >= 100000.00) {
                                    // Amounts of 100000 yuan or more only show a warning and move
                                    // the cursor; the text is kept. Text shortened above is
                                    // checked by the watcher run that its setText starts.
                                    Toast.makeText(
                                            CreateSaveValueActiActivity.this,
                                            "金额不能超过10万元", Toast.LENGTH_SHORT)
                                            .show();
                                    startEdit.setSelection(startEdit.getText()
                                            .toString().length());
                                }
                            }

                            setActivityShuoming(0);
                        }
                    } catch (Exception e) {
                        // A parse failure, e.g. in another field's text that setActivityShuoming
                        // reads, clears the start field.
                        startEdit.setText("");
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

            // Watches the end amount: typing is refused while the same row has no start. Otherwise
            // the value is checked, stored in endAmountCache for this row and copied into the next
            // row's start if there is one, which fires that field's watcher; then the description
            // is rebuilt with tag 1.
            endEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    try {
                        if (TextUtils.isEmpty(startAmountEdits.get(
                                (Integer) endEdit.getTag()).getText()
                                .toString())) {
                            if (!TextUtils.isEmpty(s.toString())) {
                                ToastUtils.getInstance(getApplicationContext()).showShortToast("请先输入起始金额");
                                endEdit.setText("");
                            }

                        } else {
                            if (!TextUtils.isEmpty(s.toString())) {
                                if (!StringUtil.isAmt(s.toString())) {
                                    endEdit.setText(s.subSequence(0,
                                            s.length() - 1));
                                    Toast.makeText(CreateSaveValueActiActivity.this, "金额输入有误",
                                            Toast.LENGTH_SHORT).show();
                                    endEdit.setSelection(endEdit.getText()
                                            .toString().length());
                                }
                                // This check also runs after the trimming above and parses the
                                // untrimmed text s; if that text is not a number, the exception is
                                // caught below and shown as an input error toast.
                                if (Double.parseDouble(s.toString()) >= 100000.00) {
                                    Toast.makeText(
                                            CreateSaveValueActiActivity.this,
                                            "金额不能超过10万元", Toast.LENGTH_SHORT)
                                            .show();
                                    endEdit.setSelection(endEdit.getText()
                                            .toString().length());
                                }
                            }

                            // An empty end is cached too, so clearing a row's end also clears the
                            // next row's start.
                            endAmountCache[(Integer) endEdit.getTag()] = s
                                    .toString();

                            // Example: with three rows, an end typed in row 0 is copied into row
                            // 1's start, while an end typed in row 2 has no next row and is only
                            // cached.
                            if (startAmountEdits.size() > (Integer) endEdit
                                    .getTag() + 1) {
                                if (endAmountCache[(Integer) endEdit.getTag()] == null) {
                                    endAmountCache[(Integer) endEdit.getTag()] = "";
                                }
                                startAmountEdits.get(
                                        (Integer) endEdit.getTag() + 1).setText(
                                        endAmountCache[(Integer) endEdit
                                                .getTag()]);
                            }

                            setActivityShuoming(1);

                        }
                    } catch (Exception e) {
                        // Parse failures here only log and show a toast; unlike the start watcher,
                        // the field text is left as it is.
                        e.printStackTrace();
                        Toast.makeText(CreateSaveValueActiActivity.this, "金额输入有误",
                                Toast.LENGTH_SHORT).show();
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

            // Watches the give amount with the same start-first rule as the end field, then
            // validates it and rebuilds the description with tag 2, which also enforces start
            // below end on every row.
            giveEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    if (TextUtils.isEmpty(startAmountEdits.get(
                            (Integer) giveEdit.getTag()).getText().toString())) {
                        if (!TextUtils.isEmpty(s.toString())) {
                            ToastUtils.getInstance(getApplicationContext()).showShortToast("请先输入起始金额");
                            giveEdit.setText("");
                        }

                    } else {
                        // An emptied give amount still rebuilds the description, so the row drops
                        // out of the text.
                        if (TextUtils.isEmpty(s.toString())) {
                            setActivityShuoming(2);
                        } else {
                            if (!StringUtil.isAmt(s.toString())) {
                                giveEdit.setText(s.subSequence(0,
                                        s.length() - 1));
                                Toast.makeText(CreateSaveValueActiActivity.this, "金额输入有误",
                                        Toast.LENGTH_SHORT).show();
                                giveEdit.setSelection(giveEdit.getText()
                                        .toString().length());
                            } else if (Double.parseDouble(s.toString()) >= 100000.00) {
                                Toast.makeText(CreateSaveValueActiActivity.this,
                                        "金额不能超过10万元", Toast.LENGTH_SHORT).show();
                                giveEdit.setSelection(giveEdit.getText()
                                        .toString().length());
                            }
                            setActivityShuoming(2);
                        }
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
        // Once four rows exist the add-rule link is hidden; nothing in this screen shows it again
        // because rows are never removed.
        if (4 == allView.getChildCount()) {
            addRuleText.setVisibility(View.GONE);
        }
    }

    /** 参数校验 **/
    public void yzParams(int action) {
        // Full validation before the confirmation dialog. Each row needs a start at or above the
        // lowest amount, a give amount that converts to non-zero, and an end on every row except
        // the last; the last row's end is optional but, if present, must exceed its start. A
        // second pass rechecks fully filled rows, then the description must be filled; a missing
        // name only shows a toast.
        String actName = activityNameEdit.getText().toString().trim();
        String actDescription = descriptionEdit.getText().toString().trim();

        if (!(TextUtils.isEmpty(actName))) {

            for (int i = 0; i < allView.getChildCount(); i++) {
                if (TextUtils.isEmpty(startAmountEdits.get(i).getText())) {
                    ToastUtils.getInstance(this).showShortToast("请输入起始金额");
                    return;
                }
                // Parse errors in the lowest-amount comparison are logged, and the row continues
                // to the remaining checks.
                try {
                    if (Double.parseDouble(startAmountEdits.get(i).getText()
                            .toString().trim()) < Double
                            .parseDouble(AmountUtils.changeF2Y(lowestAmount))) {
                        Toast.makeText(
                                CreateSaveValueActiActivity.this,
                                "起始金额不能小于"
                                        + AmountUtils.changeF2Y(lowestAmount)
                                        + "元", Toast.LENGTH_SHORT).show();

                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only the last row may be open-ended, matching the top tier that
                // setActivityShuoming writes without an upper bound.
                if (i == allView.getChildCount() - 1) {

                    if (!TextUtils.isEmpty(endAmountEdits.get(i).getText())) {
                        if (Double.parseDouble(startAmountEdits.get(i).getText()
                                .toString().trim()) >= Double
                                .parseDouble(endAmountEdits.get(i).getText()
                                        .toString().trim())) {
                            ToastUtils.getInstance(CreateSaveValueActiActivity.this).showShortToast("结束金额不能小于等于起始金额，请检查修改");
                            return;
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(endAmountEdits.get(i).getText())) {
                        ToastUtils.getInstance(this).showShortToast("请输入结束金额");
                        return;
                    }
                }

                if (TextUtils.isEmpty(giveAmountEdits.get(i).getText()
                        .toString())) {
                    ToastUtils.getInstance(this).showShortToast("请输入赠送金额");
                    return;
                }
                if (Long.parseLong(AmountUtils.changeY2F(giveAmountEdits.get(i).getText().toString())) == 0) {
                    ToastUtils.getInstance(this).showShortToast("赠送金额必须大于0元");
                    return;
                }

            }

            List<CreateSaveDao> cvr = new ArrayList<CreateSaveDao>();

            // Second pass over rows where start, give and end are all filled, rechecking start
            // below end and the lowest amount.
            for (int i = 0; i < startAmountEdits.size(); i++) {
                if (!TextUtils.isEmpty(startAmountEdits.get(i).getText()
                        .toString().trim())
                        && !TextUtils.isEmpty(giveAmountEdits.get(i).getText()
                        .toString().trim())
                        && !TextUtils.isEmpty(endAmountEdits.get(i).getText()
                        .toString().trim())) {
                    if (Double.parseDouble(startAmountEdits.get(i).getText()
                            .toString().trim()) >= Double.parseDouble(endAmountEdits.get(i).getText().toString().trim())) {
                        Toast.makeText(
                                this,
                                "结束金额不能小于等于起始金额，请检查修改",
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    try {
                        if (Double.parseDouble(startAmountEdits.get(i).getText()
                                .toString().trim()) < Double
                                .parseDouble(AmountUtils.changeF2Y(lowestAmount))) {
                            Toast.makeText(
                                    CreateSaveValueActiActivity.this,
                                    "起始金额不能小于"
                                            + AmountUtils
                                            .changeF2Y(lowestAmount)
                                            + "元", Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (TextUtils.isEmpty(actDescription)) {
                Toast.makeText(this, "请填写活动说明", Toast.LENGTH_SHORT).show();
                return;
            }
            // Save asks for confirmation and then sends action 0 with update rule "0"; callback
            // index 0 is the only index handled, so any other choice sends nothing.
            if (action == 0) {
                MyDialog dialog = MyDialog.getDialog(this, true, true);
                dialog.setOnClick(new MyDialog.CallBack() {
                    public void onClick(int index) {
                        if (index == 0) {
                            addActivity(0, "0");
                        }
                    }
                });

                dialog.show("确定保存该活动吗？", "保存", "取消", 0);
            } else {

                // Shelf confirmation sends action 1 with update rule "0"; saveHandler may later
                // offer a resend with rule "1".
                MyDialog dialog = MyDialog.getDialog(this, true, true);
                dialog.setOnClick(new MyDialog.CallBack() {
                    public void onClick(int index) {
                        if (index == 0) {
                            addActivity(1, "0");
                        }
                    }
                });
                dialog.show("确定上架该活动吗？", "上架", "取消", 0);
            }
        } else {
            Toast.makeText(this, "请填写活动名称", Toast.LENGTH_SHORT).show();
        }
    }

}
