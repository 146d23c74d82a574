/*
 * Lists the accounts stored in the app's base bean and lets the user pick one. Picking copies that
 * account's fields into the shared base bean, then tailNet sends a request built with the app, and
 * a successful response opens the home screen and closes this one. Back closes the screen with no
 * account chosen.
 */
package com.minotec.buybalpay.activity;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.model.LoginBean;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;

import java.util.List;

/**
 * 选择账号
 */
public class SelectAccountActivity extends BaseFragmentActivity {

    private LinearLayout backButton;
    private TextView titleView;
    private ListView accountList;
    private List<LoginBean> accounts;
    private boolean isReplace;

    private EncryptManager encryptManager;

    /**
     * Only success adds behaviour; the overridden error, failure and start callbacks just defer to
     * the base handler.
     */
    private OkhttpNetHandler netHandler = new OkhttpNetHandler() {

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
            Intent intent = new Intent();
            intent.setClass(SelectAccountActivity.this, HomeActivity.class);
            startActivity(intent);
            finish();
        }

    };


    @Override
    protected void initData() {
        // The adapter and click handler both index into this list, so its order defines the rows
        // and their positions.
        accounts = app.getBaseBean().getDataList();
        isReplace = getIntent().getBooleanExtra("isreplace",false);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_selectbank);
        backButton = (LinearLayout) findViewById(R.id.action_bar_left);
        titleView = (TextView) findViewById(R.id.action_bar_title);
        accountList = (ListView) findViewById(R.id.select_bankid_tv);
        titleView.setText("选择银行");
        // The head image URL is blanked as soon as the screen is built, so it stays empty until an
        // account is chosen.
        app.getBaseBean().setHeadImgUrl("");
    }

    @Override
    protected void initWidgetAciotns() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        accountList.setAdapter(new BankAdapter());
        accountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // All fields are copied from the clicked row before tailNet runs, because tailNet
                // passes the app itself to the request builder.
                app.getBaseBean().setProgress_audit(accounts.get(position).getProcessAduit());
                app.getBaseBean().setLevel(accounts.get(position).getLevel());
                app.getBaseBean().setLevelStr(accounts.get(position).getLevelStr());
                app.getBaseBean().setOpenId(accounts.get(position).getOpenId());
                app.getBaseBean().setHeadImgUrl(accounts.get(position).getHeadImg());
                app.getBaseBean().setNickName(accounts.get(position).getNickName());
                app.getBaseBean().setIsBinder(accounts.get(position).getIsBind());
                app.getBaseBean().setOrgId(accounts.get(position).getOrgId());
                app.getBaseBean().setLinkPhone(accounts.get(position).getLinkPhone());
                app.getBaseBean().setPid(accounts.get(position).getPid());
                app.getBaseBean().setpOrgName(accounts.get(position).getpOrgName());
                // These later calls overwrite the head image URL and nickname set a few lines
                // above, so the logo path and business name are what end up stored.
                app.getBaseBean().setHeadImgUrl(accounts.get(position).getLogoPath());
                app.getBaseBean().setNickName(accounts.get(position).getBusiName());
                app.getBaseBean().setShopList(accounts.get(position).getShopList());

                tailNet();
            }
        });
    }

    /**
     * Exceptions from initEncrypt are only printed and the request is still sent; the screen
     * changes only from onHttpSuccess.
     */
    public void tailNet() {
        encryptManager = app.getAdapter(EncryptManager.class);
        try {
            encryptManager.initEncrypt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String tailParams = RequestUtils.getTailParams(app, encryptManager);
        netHandler.getHttpsResponse(SelectAccountActivity.this, Constant.MOBILE_FRONT, tailParams, false);
    }

    /**
     * Each row shows only the account's pOrgName; the item id is simply the position.
     */
    class BankAdapter extends BaseAdapter {
        ViewHolder viewHolder;

        @Override
        public int getCount() {
            return accounts.size();
        }

        @Override
        public Object getItem(int position) {
            return accounts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new view is inflated and tagged with its holder only when
            // convertView is null, otherwise the holder stored in the tag is reused and just the
            // text is rebound.
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectAccountActivity.this).inflate(R.layout.popwindow_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.bankNameView = (TextView) convertView.findViewById(R.id.bank_name_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.bankNameView.setText(accounts.get(position).getpOrgName());
            return convertView;
        }

        class ViewHolder {
            TextView bankNameView;
        }
    }
}
