/*
 * Shows the merchant's "mine" page: avatar, shop name, phone number, app version, and a set of
 * entries that each open another screen. initViews binds the widgets and loads the avatar, and
 * initWidgetActions fills in the text and routes every click to onClick(View). The shared base
 * bean on app is read for display and written in two places. A manual update check marks the
 * version as checked, which hides the new-version badge. Logout clears the login fields, resets
 * that flag and returns to the login screen.
 */
package com.minotec.buybalpay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.minotec.buybalpay.R;
import com.minotec.buybalpay.activity.Aboutwebview;
import com.minotec.buybalpay.activity.FeedbackActivity;
import com.minotec.buybalpay.activity.GetPerfectInfoActivity;
import com.minotec.buybalpay.activity.LoginActivity;
import com.minotec.buybalpay.activity.ModifyPwdActivity;
import com.minotec.buybalpay.activity.SelectStoreListActivity;
import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.util.CheckVersionUtil;
import com.minotec.buybalpay.weight.MyDialog;
import com.minotec.framework.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

public class OwnFragment extends BaseViewPagerFragment implements View.OnClickListener, MyDialog.CallBack {
    private RoundedImageView headImg;// 头像

    private TextView shopNameText;// 商店名称
    private TextView phoneNumText;// 电话号码

    private LinearLayout storeManageLayout;// 门店管理
    private LinearLayout voiceSysLayout;// 语音播报
    private LinearLayout modifyPwdLayout;
    private RelativeLayout myInfoLayout;// 我的信息
    private RelativeLayout kefuLayout;// 客服助手
    private RelativeLayout upversionLayout;// 检查更新
    private RelativeLayout aboutLayout;// 关于
    private LinearLayout loginExitLayout;// 退出登录


    private TextView appVersionText;// 版本号
    private ImageView newVersionImage;  //新版本图标

    /**
     * Starts the upgrade check through CheckVersionUtil with the "own" tag, then sets checkVersion
     * in the shared base bean. The next initWidgetActions run then hides newVersionImage. The flag
     * is set right after the call, whatever the check finds.
     */
    public void chenckupdate() {
        CheckVersionUtil.getInstance(getActivity()).attemptUpgrade("own");
        app.getBaseBean().setCheckVersion(true);
    }


    @Override
    protected void initData() {
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);

        headImg = (RoundedImageView) view.findViewById(R.id.my_head_img);// 头像

        storeManageLayout = (LinearLayout) view.findViewById(R.id.store_ma_ll);// 门店管理
        voiceSysLayout = (LinearLayout) view.findViewById(R.id.voice_sys_ll);// 语音播报
        modifyPwdLayout = (LinearLayout) view.findViewById(R.id.modify_pwd_ll);
        loginExitLayout = (LinearLayout) view.findViewById(R.id.login_exit_btn);// 退出登录


        myInfoLayout = (RelativeLayout) view.findViewById(R.id.my_info_rl);// 我的信息
        kefuLayout = (RelativeLayout) view.findViewById(R.id.kefu_rl);// 客服助手
        upversionLayout = (RelativeLayout) view.findViewById(R.id.upversion_rl);// 检查更新
        aboutLayout = (RelativeLayout) view.findViewById(R.id.about_rl);// 关于

        shopNameText = (TextView) view.findViewById(R.id.shop_name_tv);// 商店名称
        phoneNumText = (TextView) view.findViewById(R.id.phone_num_tv);// 电话号码

        appVersionText = (TextView) view.findViewById(R.id.app_version_tv);// 版本号

        newVersionImage = (ImageView) view.findViewById(R.id.have_new_img);  //新版标识


        // The avatar URL comes from the shared base bean. default_head is shown until the image
        // loads, and the SOURCE strategy caches the downloaded original on disk.
        Glide.with(getActivity()).load(app.getBaseBean().getHeadImgUrl())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.default_head).into(headImg);
        return view;
    }

    @Override
    protected void initWidgetActions() {
        // The badge is visible while checkVersion is false and gone once it is true. The flag is
        // set by chenckupdate and cleared on logout, so the badge only updates when the widgets
        // are initialised again.
        if (!app.getBaseBean().isCheckVersion()) {
            newVersionImage.setVisibility(View.VISIBLE);
        } else {
            newVersionImage.setVisibility(View.GONE);
        }

        appVersionText.setText("V" + app.getBaseBean().getAppVersion());
        storeManageLayout.setOnClickListener(this);
        myInfoLayout.setOnClickListener(this);
        modifyPwdLayout.setOnClickListener(this);
        voiceSysLayout.setOnClickListener(this);
        loginExitLayout.setOnClickListener(this);
        kefuLayout.setOnClickListener(this);
        upversionLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);

        shopNameText.setText(app.getBaseBean().getNickName());
        // The phone number goes through StringUtil.encryPhoneNum before it is shown; the raw value
        // stays in the base bean.
        phoneNumText.setText(StringUtil.encryPhoneNum(app.getBaseBean().getPhoneNum()));

    }

    /**
     * This is the MyDialog.CallBack method on the fragment itself and does nothing. The logout
     * dialog in onClick(View) gets its own anonymous callback instead.
     */
    @Override
    public void onClick(int which) {
    }

    @Override
    public void onClick(View v) {
        // One Intent is built for every click. Each case sets its target class and extras, and the
        // default case leaves it unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.about_rl://关于

                intent.setClass(getActivity(), Aboutwebview.class);
                // The about screen gets a page bundled in the app's assets, passed under the
                // "webUrl" extra.
                intent.putExtra("webUrl", "file:///android_asset/we.html");
                startActivity(intent);
                break;
            case R.id.kefu_rl://客服助手
                intent.setClass(getActivity(), FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.login_exit_btn://退出登录
                // A new confirmation dialog is built on each tap. The callback must be set before
                // show, so the user's choice reaches it.
                MyDialog instance = MyDialog.getDialog(getActivity(), true, false);

                instance.setOnClick(new MyDialog.CallBack() {

                    @Override
                    public void onClick(int which) {
                        // Any value other than 100 goes ahead with logout. A callback of 100
                        // leaves the session and the screen as they are.
                        if (which != 100) {
                            if (app != null) {
                                app.getBaseBean().setLogin(false);
                                app.getBaseBean().setPhoneNum("");
                                app.getBaseBean().setUserId("");
                                // checkVersion is reset too, so after the next login the
                                // new-version badge shows again until a check is run.
                                app.getBaseBean().setCheckVersion(false);
                            }
                            Intent in = new Intent(getActivity(), LoginActivity.class);
                            startActivity(in);
                            // Finishing the host activity takes it off the back stack, so Back
                            // from LoginActivity does not return to the logged-in screens.
                            getActivity().finish();
                        }
                    }
                });
                instance.show("您是否退出登录", "退出", "取消", 0);
                break;
            case R.id.modify_pwd_ll:
                intent.setClass(getActivity(), ModifyPwdActivity.class);
                // The password screen is opened with pwdType 1.
                intent.putExtra("pwdType", 1);
                startActivity(intent);
                break;


            case R.id.my_info_rl:
                intent.setClass(getActivity(), GetPerfectInfoActivity.class);
                startActivity(intent);
                break;

            case R.id.store_ma_ll:
                intent.setClass(getActivity(), SelectStoreListActivity.class);
                // The store list is opened with selectype 1.
                intent.putExtra("selectype", 1);
                startActivity(intent);
                break;
            case R.id.upversion_rl:
                chenckupdate();
                break;
            case R.id.voice_sys_ll:


                intent.setClass(getActivity(), SystemSetActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }


    @Override
    protected void refreshData() {
    }

}
