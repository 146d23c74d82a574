/*
 * Runs a cash top-up of a stored-value account for the phone number this screen was opened with.
 * On start, getSaveGuize requests the current top-up activity. saveDetailHandler keeps its id,
 * name, balance, account id and bonus tiers, and initSendAmt turns any amount into a bonus using
 * those tiers. The amount comes from a custom bottom keypad that edits amountBuffer and copies it
 * into saveAmtEdit, or from a tap on one of four preset cells handled by OnItemRecycleListener and
 * initList; the field's watcher then refreshes the bonus and the projected balance. Confirm
 * converts yuan to fen, refuses more than 10,000 yuan and posts through setSaveMaster. On success,
 * SaveSuccessActivity opens for a result, and that result closes this screen.
 */
package com.minotec.buybalpay.activity.addvalueview;

import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.addvalueadapter.SaveAmtRecyAdapter;
import com.minotec.buybalpay.addvaluebean.ResponseParamsSaveDetail;
import com.minotec.buybalpay.addvaluebean.ResponseParamsSaveMaster;
import com.minotec.buybalpay.addvaluemode.CreateSaveDao;
import com.minotec.buybalpay.addvaluemode.GuizeDao;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.minotec.buybalpay.util.RequestAddValueUtils;
import com.minotec.buybalpay.util.RequestNetutils;
import com.minotec.buybalpay.util.ViewUtil;
import com.minotec.buybalpay.weight.BottomPopView;
import com.minotec.buybalpay.weight.MyDialog;
import com.minotec.buybalpay.widget.RecycleOnitemCilick;
import com.minotec.framework.utils.AmountUtils;
import com.minotec.framework.utils.StringUtil;
import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class CashSaveSecondActivity extends BaseFragmentActivity  implements View.OnClickListener,RecycleOnitemCilick {

    private LinearLayout backLayout;



    private LinearLayout confirmLayout;
    private LinearLayout rootView;

    private TextView titleText;

    private TextView buttonText;

    private TextView activityNameText;

    private TextView saveBalanceText;
    private EditText saveAmtEdit;

    private TextView sendAmtText;

    private EditText payAmtEdit;

    private TextView lastBalanceText;

    private TextView activityDescriptionText;
    private RecyclerView ruleRecycler;

    /**
     * Filled by the activity-detail response. storedId and accountId go out with the top-up, and
     * balance is the current stored balance as a string of fen, which getLastBalance and the
     * balance label convert.
     */
    private String storedId,storedName,memo,balance,accountId;

    /**
     * Bonus tiers from the detail response, each with a start, an optional end and a give amount
     * in fen. Until that response arrives this is null, and initSendAmt then returns "0".
     */
    private List<CreateSaveDao> createSaveList;


    private SaveAmtRecyAdapter saveAmtAdapter;

    /**
     * Backing list of the four preset cells. initList refills this same object rather than
     * replacing it, so the list handed to the adapter in initView stays the one that gets changed.
     */
    private List<GuizeDao> guizeList;

    /**
     * Created lazily by whichever request method runs first, then reused.
     */
    private RequestNetutils netUtils;

    /**
     * Text typed on the custom keypad. Each key edits this buffer and then copies it into
     * saveAmtEdit, so the buffer must be reset whenever saveAmtEdit is filled from elsewhere, as
     * OnItemRecycleListener does.
     */
    private StringBuffer amountBuffer;

    private BottomPopView keyboardPopView;

    private String mobile;

    @Override
    protected void initData() {
        // The extra key is read exactly as spelled here, so the launching screen must use the same
        // key.
        mobile=getIntent().getStringExtra("mombile");
        guizeList = new ArrayList<>();
        amountBuffer = new StringBuffer();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_cashsavesecond);
        activityDescriptionText = (TextView) findViewById(R.id.activ_shuoming_tv);
        ruleRecycler = (RecyclerView) findViewById(R.id.guize_rcv);
        backLayout = (LinearLayout) findViewById(R.id.action_bar_left);
        confirmLayout = (LinearLayout) findViewById(R.id.confirm_button);
        rootView= (LinearLayout) findViewById(R.id.root_view);
        titleText = (TextView) findViewById(R.id.action_bar_title);
        activityNameText = (TextView) findViewById(R.id.activ_name_tv);
        buttonText = (TextView) findViewById(R.id.button_text_tv);
        saveBalanceText = (TextView) findViewById(R.id.save_balance_tv);
        saveAmtEdit = (EditText) findViewById(R.id.save_amt_tv);
        payAmtEdit = (EditText) findViewById(R.id.pay_amt_et);
        sendAmtText= (TextView) findViewById(R.id.send_amt_tv);
        lastBalanceText= (TextView) findViewById(R.id.lastbalance_tv);

        // The adapter gets this activity as its click listener, so cell taps come back to
        // OnItemRecycleListener; the four columns put all preset cells on one row.
        saveAmtAdapter = new SaveAmtRecyAdapter(CashSaveSecondActivity.this, guizeList,CashSaveSecondActivity.this);
        ruleRecycler.setAdapter(saveAmtAdapter);
        GridLayoutManager manager=new GridLayoutManager(CashSaveSecondActivity.this,4);
        ruleRecycler.setLayoutManager(manager);

    }

    @Override
    protected void initWidgetAciotns() {
        titleText.setText("现金储值");
        buttonText.setText("储值");
        backLayout.setOnClickListener(this);
        confirmLayout.setOnClickListener(this);
        saveAmtEdit.setOnClickListener(this);
        saveAmtEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The four preset texts are exempt so that a grid tap writing "100", "200", "300"
                // or "500" keeps its cell selected. Any other text clears every preset selection
                // through initList(10).
                if(!TextUtils.equals("100",s.toString())&&!TextUtils.equals("200",s.toString())&&!TextUtils.equals("300",s.toString())&&!TextUtils.equals("500",s.toString())){
                    if(!StringUtil.isAmt(s.toString())&&!TextUtils.isEmpty(s.toString())){
                        // An invalid non-empty entry loses its last character. This setText fires
                        // this watcher again with the shortened text before the current call
                        // carries on.
                        saveAmtEdit.setText(s.subSequence(0,s.length()-1));
                        Toast.makeText(CashSaveSecondActivity.this,"请输入正确的金额",Toast.LENGTH_SHORT).show();
                    }
                    initList(10);
                }

                if (!TextUtils.isEmpty(s.toString())) {
                    saveAmtEdit.setSelection(saveAmtEdit.getText().toString().length());
                }
                // Bonus and projected balance are recomputed on every change, including when the
                // field becomes empty, in which case the bonus shows "0".
                sendAmtText.setText(initSendAmt(s.toString()));
                lastBalanceText.setText("¥"+getLastBalance());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        payAmtEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the same trimming rule as the top-up field but has no preset handling; a
                // valid change only refreshes the projected balance, which this amount lowers.
                if(!StringUtil.isAmt(s.toString())&&!TextUtils.isEmpty(s.toString())){
                    payAmtEdit.setText(s.subSequence(0,s.length()-1));
                    payAmtEdit.setSelection(payAmtEdit.getText().toString().length());
                    Toast.makeText(CashSaveSecondActivity.this,"请输入正确的金额",Toast.LENGTH_SHORT).show();
                } else {
                    lastBalanceText.setText("¥"+getLastBalance());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 适配不同版本的系统
        if (Build.VERSION.SDK_INT <= 10) {
            saveAmtEdit.setInputType(InputType.TYPE_NULL);
        } else {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                // 3.0以上需要这样
                Method setShowSoftInputOnFocus = EditText.class.getMethod(
                        "setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(saveAmtEdit, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        keyboardPopView = new BottomPopView(CashSaveSecondActivity.this,
                rootView) {

            @Override
            public void getTextNum(String num) {
                // 总长度不超过8
                if (amountBuffer.toString().length()<=7) {
                    amountBuffer .append(num);
                    if (amountBuffer.toString().contains(".")) {
                        // 取到第一个小数点位置
                        int offset1 = amountBuffer.toString().indexOf(".");
                        // A dot typed into an empty buffer is removed again, so the text never
                        // starts with a dot.
                        if (offset1==0){
                            amountBuffer.delete(amountBuffer.length()-1, amountBuffer.length());
                        }
                        // 往后找是否有别的小数点
                        for (int i = 0; i < amountBuffer.length(); i++) {
                            if (amountBuffer.charAt(i) == '.') {
                                int offset2 = amountBuffer.toString().indexOf(".");
                                if (i>offset2) {// 如果小数点后面出现大于1个 的小数点，就删去
                                    amountBuffer.delete(amountBuffer.length()-1, amountBuffer.length());
                                }
                            }
                        }

                        // 取小数点后面的值，判断长度大于2就删除
                        if (amountBuffer.toString().substring(amountBuffer.toString().indexOf(".")+1,
                                amountBuffer.length()).length()>2) {
                            amountBuffer.delete(amountBuffer.length()-1, amountBuffer.length());
                        }
                    }else {// 如果没有小数点
                        // A leading zero before another digit is refused: "0" plus "5" gives "05",
                        // whose first two characters parse to 5, which is below 10, so it goes
                        // back to "0". "0." passes because it takes the dot branch.
                        if (amountBuffer.toString().length()>=2) {
                            if (Integer.parseInt(amountBuffer.toString().substring(0,2))<10) {
                                amountBuffer.delete(amountBuffer.length()-1, amountBuffer.toString().length());
                            }
                        }

                    }
                    // Writing the field fires its watcher, which updates the bonus, the projected
                    // balance and the preset selection.
                    saveAmtEdit.setText(amountBuffer.toString());
                    saveAmtEdit.setSelection(amountBuffer.toString().length());
                }
            }

            @Override
            public void getDeleteMethord() {
                if (amountBuffer.length()>0) {
                    amountBuffer.delete(amountBuffer.length()-1, amountBuffer.length());
                    saveAmtEdit.setText(amountBuffer.toString());
                    saveAmtEdit.setSelection(amountBuffer.toString().length());
                }
            }

            @Override
            public void getLoneDeleteMethod() {
                if (amountBuffer.length()>0) {
                    amountBuffer.delete(0, amountBuffer.length());
                    saveAmtEdit.setText(amountBuffer.toString());
                }
            }

        };

        // The detail request sends an empty account id, because the account id is only known from
        // this response.
        getSaveGuize(mobile,"");
    }

    /**
     * Rebuilds the 100, 200, 300 and 500 yuan cells with bonuses from initSendAmt. Positions 0 to
     * 3 toggle that cell against its state in the previous list (or select it if the list was
     * still empty) and clear the others; 10 clears all. For example, with cell 1 selected, tapping
     * it again reads true from the old entry, so the new cell 1 is unselected.
     */
    public void initList(int position){

        GuizeDao guizeDao1 = new GuizeDao();
        guizeDao1.saveAmt="100";
        guizeDao1.sendAmt=initSendAmt(guizeDao1.saveAmt);
        guizeDao1.id="1";

        GuizeDao guizeDao2 = new GuizeDao();
        guizeDao2.saveAmt="200";
        guizeDao2.sendAmt=initSendAmt(guizeDao2.saveAmt);
        guizeDao2.id="2";

        GuizeDao guizeDao3 = new GuizeDao();
        guizeDao3.saveAmt="300";
        guizeDao3.sendAmt=initSendAmt(guizeDao3.saveAmt);
        guizeDao3.id="3";

        GuizeDao guizeDao4 = new GuizeDao();
        guizeDao4.saveAmt="500";
        guizeDao4.sendAmt=initSendAmt(guizeDao4.saveAmt);
        guizeDao4.id="4";

        switch (position){
            case 0:
                if(guizeList.size()>0){
                    guizeDao1.isSelect=guizeList.get(position).isSelect?false:true;
                }else {
                    guizeDao1.isSelect=true;
                }
                guizeDao2.isSelect=false;
                guizeDao3.isSelect=false;
                guizeDao4.isSelect=false;
                break;
            case 1:
                guizeDao1.isSelect=false;
                if(guizeList.size()>0){
                    guizeDao2.isSelect=guizeList.get(position).isSelect?false:true;
                }else {
                    guizeDao2.isSelect=true;
                }
                guizeDao3.isSelect=false;
                guizeDao4.isSelect=false;
                break;
            case 2:
                guizeDao1.isSelect=false;
                guizeDao2.isSelect=false;
                if(guizeList.size()>0){
                    guizeDao3.isSelect=guizeList.get(position).isSelect?false:true;
                }else {
                    guizeDao3.isSelect=true;
                }
                guizeDao4.isSelect=false;
                break;
            case 3:
                guizeDao1.isSelect=false;
                guizeDao2.isSelect=false;
                guizeDao3.isSelect=false;
                if(guizeList.size()>0){
                    guizeDao4.isSelect=guizeList.get(position).isSelect?false:true;
                }else {
                    guizeDao4.isSelect=true;
                }
                break;
            case 10:
                guizeDao1.isSelect=false;
                guizeDao2.isSelect=false;
                guizeDao3.isSelect=false;
                guizeDao4.isSelect=false;
                break;
        }

        // The clear must stay after the switch, because each case reads the previous selection
        // from this list.
        guizeList.clear();
        guizeList.add(guizeDao1);
        guizeList.add(guizeDao2);
        guizeList.add(guizeDao3);
        guizeList.add(guizeDao4);
        saveAmtAdapter.notifyDataSetChanged();
    }

    public void getSaveGuize(String mobile,String accountId){
        if (netUtils == null) {
            netUtils = new RequestNetutils();
        }
        String params = RequestAddValueUtils.getSaveActiDetail(app, accountId,mobile);
        // The reply reaches saveDetailHandler, which fills the fields the top-up needs.
        netUtils.requestMemberloding(CashSaveSecondActivity.this,saveDetailHandler,params,false);
    }

    /**
     * All amounts arrive in fen. accountId is the field set by the detail response, and the
     * handler is flagged with setIspost(true) before sending, unlike the detail request.
     */
    public void setSaveMaster(String mobile,String storeactid,String payAmt,String storePayAmt){
        if (netUtils == null) {
            netUtils = new RequestNetutils();
        }
        String params = RequestAddValueUtils.getSaveValueMaster(app, mobile,storeactid,payAmt,storePayAmt,accountId);
        saveMasterHandler.setIspost(true);
        netUtils.requestMemberloding(CashSaveSecondActivity.this,saveMasterHandler,params,false);
    }

    /**
     * Converts the yuan amount to fen and returns the give amount, in yuan, of the first tier
     * whose start is at or below it and whose end, if any, is above it; otherwise "0". Example:
     * tier start 10000, end 20000, give 1000; "150" becomes 15000 fen, falls inside, and returns
     * 1000 fen as yuan.
     */
    public String initSendAmt(String amt){
        String sendAmt="0";
        if(!TextUtils.isEmpty(amt)) {
            Long amtfen=Long.parseLong(AmountUtils.changeY2F(amt));
            if(createSaveList!=null&&!TextUtils.isEmpty(amt)){
                for(int i=0;i<createSaveList.size();i++){
                    Long startfen=Long.parseLong(createSaveList.get(i).getValueStart());
                    Long endfen=0L;
                    // An empty or "-1" end means the tier has no upper bound.
                    if(!TextUtils.isEmpty(createSaveList.get(i).getValueEnd())&&!TextUtils.equals("-1",createSaveList.get(i).getValueEnd())){
                        endfen=Long.parseLong(createSaveList.get(i).getValueEnd());
                    }
                    // Tiers are checked in server order and the first match wins, so overlapping
                    // tiers resolve to the earlier one.
                    if(amtfen>=startfen){
                        if(!TextUtils.isEmpty(createSaveList.get(i).getValueEnd())&&!TextUtils.equals("-1",createSaveList.get(i).getValueEnd())){
                            if(amtfen<endfen) {
                                try {
                                    return AmountUtils.changeF2Y(createSaveList.get(i).getValueGive());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }else {
                            try {
                                return AmountUtils.changeF2Y(createSaveList.get(i).getValueGive());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

        }
        return sendAmt;
    }

    /**
     * Sums in fen the old balance plus top-up plus bonus minus the amount in payAmtEdit, then
     * converts back to yuan. Example: balance "5000", top-up 100, bonus 10, pay 20 gives 5000 +
     * 10000 + 1000 - 2000 = 14000 fen.
     */
    public String getLastBalance(){
        String lastBalance="未知";
        long oldBalance=!TextUtils.isEmpty(balance)?Long.parseLong(balance):0;
        long saveAmt=!TextUtils.isEmpty(saveAmtEdit.getText().toString().trim())?Long.parseLong(AmountUtils.changeY2F(saveAmtEdit.getText().toString().trim())):0;
        // A bonus label that is empty or "--" counts as zero.
        long sendAmt=!TextUtils.isEmpty(sendAmtText.getText().toString().trim())&&!TextUtils.equals("--",sendAmtText.getText().toString().trim())?Long.parseLong(AmountUtils.changeY2F(sendAmtText.getText().toString().trim())):0;
        long payAmt=!TextUtils.isEmpty(payAmtEdit.getText().toString().trim())?Long.parseLong(AmountUtils.changeY2F(payAmtEdit.getText().toString().trim())):0;
        try {
            // If the conversion throws, the result stays "未知".
            lastBalance= AmountUtils.changeF2Y((oldBalance+saveAmt+sendAmt-payAmt)+"");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastBalance;
    }

    /**
     * @param v
     *            控件对象
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_left:
                // The keypad is dismissed before finishing so it is not left open over a closing
                // window.
                if(keyboardPopView.isShow()){
                    keyboardPopView.dissPop();
                }
                finish();
                break;
            case R.id.confirm_button:
                // The top-up field is sent as payAmt and payAmtEdit as storePayAmt, both converted
                // to fen below.
                String payAmt = saveAmtEdit.getText().toString().trim();
                String storePayAmt = payAmtEdit.getText().toString().trim();
                if(TextUtils.isEmpty(payAmt)){
                    Toast.makeText(CashSaveSecondActivity.this,"请输入储值金额",Toast.LENGTH_SHORT).show();
                }else {
                    if(!TextUtils.isEmpty(payAmt)) {
                        payAmt=AmountUtils.changeY2F(payAmt);
                    }
                    // The comparison is in fen, so 1000000 is the 10,000 yuan limit in the
                    // message; 10000.01 yuan becomes 1000001 and is refused.
                    if(Long.valueOf(payAmt)>1000000L){
                        Toast.makeText(CashSaveSecondActivity.this, "储值金额不能超过1万元", Toast.LENGTH_SHORT).show();
                    }else {
                        // An empty storePayAmt is sent as an empty string rather than "0".
                        if(!TextUtils.isEmpty(storePayAmt)) {
                            storePayAmt=AmountUtils.changeY2F(storePayAmt);
                        }
                        setSaveMaster(mobile,storedId,payAmt,storePayAmt);
                    }
                }
                break;
            case R.id.save_amt_tv:
                // Quick repeated taps and taps while the keypad is already open are ignored.
                if(!ViewUtil.isFastClick()&&!keyboardPopView.isShow()){
                    keyboardPopView.show();
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The only screen started for a result is SaveSuccessActivity. Any result from it closes
        // this screen too, and with RESULT_OK the member's phone screen before it.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void OnItemRecycleListener(View view, int position) {
        // initList toggles first, so the isSelect read next is the cell's new state.
        initList(position);
        if(guizeList.get(position).isSelect){
            // Preset text passes the watcher's exemption, so the cell stays selected. The buffer
            // is reset to the same text so the keypad continues from it: tap 200, then press 5,
            // gives "2005", which is no preset and clears the selection.
            saveAmtEdit.setText(guizeList.get(position).saveAmt);
            sendAmtText.setText(guizeList.get(position).sendAmt);
            if (amountBuffer.length()>0) {
                amountBuffer.delete(0, amountBuffer.length());
            }
            amountBuffer .append(saveAmtEdit.getText().toString().trim());
        }else{
            if (amountBuffer.length()>0) {
                amountBuffer.delete(0, amountBuffer.length());
            }
            // Emptying the field makes the watcher set the bonus to "0", which the next line
            // replaces with empty text.
            saveAmtEdit.setText("");
            sendAmtText.setText("");
        }

    }

    @Override
    public void OnItemLongRecycleListener(View view, int position) {

    }

    /**
     * 现金储值第二个activity接口回调
     */
    private OkhttpNetHandler saveDetailHandler=new OkhttpNetHandler(){
        @Override
        public void onHttpError(Message message) {
            super.onHttpError(message);
        }

        @Override
        public void onHttpFailure(Message message) {
            super.onHttpFailure(message);
        }

        @Override
        public void onHttpStart(Message message) {
            super.onHttpStart(message);
        }

        @Override
        public void onHttpSuccess(Message message) {
            super.onHttpSuccess(message);
            // message.obj is parsed as JSON into the detail response, and its values replace all
            // the activity fields at once.
            ResponseParamsSaveDetail responseParamsSaveDetail= new Gson().fromJson(message.obj.toString(), ResponseParamsSaveDetail.class);
            storedId=responseParamsSaveDetail.getStoredId();
            storedName=responseParamsSaveDetail.getStoredName();
            memo=responseParamsSaveDetail.getMemo();
            balance=responseParamsSaveDetail.getBalance();
            accountId=responseParamsSaveDetail.getAccountId();
            createSaveList=responseParamsSaveDetail.getValueList();
            // A missing activity name or id means no top-up activity is running; the dialog's
            // button closes the screen.
            if(TextUtils.isEmpty(storedName)||TextUtils.isEmpty(storedId)){
                MyDialog dialog = MyDialog .getDialog(CashSaveSecondActivity.this,true,false);
                dialog.setOnClick(new MyDialog.CallBack() {
                    @Override
                    public void onClick(int positon) {
                        finish();
                    }
                });
                dialog.show("当前没有进行中的活动，请先上架储值活动","确定");
            }else {

                activityDescriptionText.setText(memo);
                activityNameText.setText(storedName);
                // Runs only after createSaveList is set, so the preset bonuses now reflect the
                // tiers.
                initList(10);

                try {
                    // balance is in fen and shown in yuan; if the conversion throws, the label
                    // keeps its previous text.
                    saveBalanceText.setText("¥"+AmountUtils.changeF2Y(balance));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };

    private OkhttpNetHandler saveMasterHandler=new OkhttpNetHandler(){
        @Override
        public void onHttpError(Message message) {
            super.onHttpError(message);
        }

        @Override
        public void onHttpFailure(Message message) {
            super.onHttpFailure(message);
        }

        @Override
        public void onHttpStart(Message message) {
            super.onHttpStart(message);
        }

        @Override
        public void onHttpSuccess(Message message) {
            super.onHttpSuccess(message);
                try {
                    // The amounts the server returns are handed to SaveSuccessActivity under
                    // request code 1, and its result makes onActivityResult close this screen.
                    ResponseParamsSaveMaster responseParamsSaveMaster = new Gson().fromJson(message.obj.toString(), ResponseParamsSaveMaster.class);
                    Intent intent = new Intent(CashSaveSecondActivity.this, SaveSuccessActivity.class);
                    intent.putExtra("storedPayAmt", responseParamsSaveMaster.getStoredPayAmt());
                    intent.putExtra("payAmt", responseParamsSaveMaster.getPayAmt());
                    intent.putExtra("balance", responseParamsSaveMaster.getBalance());
                    startActivityForResult(intent, 1);
                }catch (Exception e){
                    e.printStackTrace();
                    // Any exception here, including a reply that cannot be parsed, closes the
                    // screen without showing the success view.
                    finish();
                }

        }
    };
}
