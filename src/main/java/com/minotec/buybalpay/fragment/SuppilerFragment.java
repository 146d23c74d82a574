/*
 * Builds a fixed two-level menu of value-added services, where each group has a name and a list of
 * MenuModel entries. It shows the menu in one vertical RecyclerView through MenuRecycleAdapter.
 * initData fills itemList with three groups, and initWidgetActions sets the title and binds the
 * adapter. The adapter reports taps back to onItemClickListener with a group index and an item
 * index. Only items 1 to 4 of the first group open a screen; every other tap shows a "coming soon"
 * dialog.
 */
package com.minotec.buybalpay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.activity.addvalueview.CashSaveActivity;
import com.minotec.buybalpay.activity.addvalueview.MemberCouponActivity;
import com.minotec.buybalpay.activity.addvalueview.MemberManagerActivity;
import com.minotec.buybalpay.activity.addvalueview.SaveActivitActivity;
import com.minotec.buybalpay.adapter.MenuRecycleAdapter;
import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.model.AddSeverDao;
import com.minotec.buybalpay.model.MenuModel;
import com.minotec.buybalpay.weight.MyDialog;
import com.minotec.buybalpay.widget.RecycleGridViewItemClick;

import java.util.ArrayList;
import java.util.List;

public class SuppilerFragment extends BaseViewPagerFragment implements RecycleGridViewItemClick {
    private LinearLayout actionBarLeft;// 返回
    private TextView actionBarTitle;// 标题

    private RecyclerView menuRecycler;
    private MenuRecycleAdapter menuAdapter;

    /**
     * Holds the menu groups in display order. The adapter's parentPosition is an index into this
     * list, and childPosition is an index into that group's getMenuModel() list.
     */
    private List<AddSeverDao> itemList;

    private LinearLayout emptyLayout;
    private TextView emptyTitle;

    @Override
    protected void initData() {

        // The menu ids are unique only within a group: the marketing group uses "1", "2" and "3"
        // again. Click routing must therefore check the group index as well as the id.
        itemList = new ArrayList<>();
        AddSeverDao itemHy = new AddSeverDao();
        itemHy.setItemName("会员功能");
        List<MenuModel> memberMenu = new ArrayList<>();
        MenuModel mHY = new MenuModel();
        mHY.setMenuName("会员管理");
        mHY.setMenuDrableId(R.drawable.membermanager_icon);
        mHY.setMenuId("1");
        MenuModel couponHy = new MenuModel();
        couponHy.setMenuName("优惠券");
        couponHy.setMenuDrableId(R.drawable.new_fenquan_icon);
        couponHy.setMenuId("2");
        MenuModel mHB = new MenuModel();
        mHB.setMenuName("储值活动管理");
        mHB.setMenuDrableId(R.drawable.member_redwalet_icon);
        mHB.setMenuId("3");
        MenuModel memberTq = new MenuModel();
        memberTq.setMenuName("现金储值");
        memberTq.setMenuDrableId(R.drawable.member_tequan_icon);
        memberTq.setMenuId("4");
        MenuModel mMHB = new MenuModel();
        mMHB.setMenuName("会员红包");
        mMHB.setMenuDrableId(R.drawable.member_redwalet_icon);
        // mMHB is built with the member entries but added to the marketing group below, where it
        // is the fourth item.
        mMHB.setMenuId("6");


        MenuModel memberIntag = new MenuModel();
        memberIntag.setMenuName("会员特权");
        memberIntag.setMenuDrableId(R.drawable.member_tequan_icon);
        memberIntag.setMenuId("7");


        MenuModel memberCZ = new MenuModel();
        memberCZ.setMenuName("会员储值");
        memberCZ.setMenuId("8");
        memberCZ.setMenuDrableId(R.drawable.new_chuzhi_icon);

        // The member group is the only routed group. The list order here sets childPosition 0 to
        // 3, and ids "1" to "4" map to the member, coupon, stored-value activity and cash
        // stored-value screens.
        memberMenu.add(mHY);
        memberMenu.add(couponHy);
        memberMenu.add(mHB);
        memberMenu.add(memberTq);
        itemHy.setMenuModel(memberMenu);

        AddSeverDao itemYx = new AddSeverDao();
        itemYx.setItemName("营销功能");

        List<MenuModel> sellMenu = new ArrayList<>();
        MenuModel phoneRecharge = new MenuModel();
        phoneRecharge.setMenuName("手机充值");
        phoneRecharge.setMenuId("1");
        phoneRecharge.setMenuDrableId(R.drawable.chongzhi_icon);

        MenuModel ysq = new MenuModel();
        ysq.setMenuName("商城");
        ysq.setMenuId("2");
        ysq.setMenuDrableId(R.drawable.shangcheng_icon);

        MenuModel fwhd = new MenuModel();
        fwhd.setMenuName("官方活动");
        fwhd.setMenuDrableId(R.drawable.new_activ_icon);
        fwhd.setMenuId("3");

        MenuModel shdk = new MenuModel();
        shdk.setMenuName("商户贷款");
        shdk.setMenuId("6");
        shdk.setMenuDrableId(R.drawable.daikuan_icon);


        // The marketing group has four entries, with ids "1", "2", "3" and "6". Every tap in this
        // group goes to the coming-soon dialog.
        sellMenu.add(phoneRecharge);
        sellMenu.add(ysq);
        sellMenu.add(fwhd);
        sellMenu.add(mMHB);
        itemYx.setMenuModel(sellMenu);


        AddSeverDao itemWdfw = new AddSeverDao();
        itemWdfw.setItemName("智慧点餐");
        List<MenuModel> selfMenu = new ArrayList<>();
        MenuModel dcxt = new MenuModel();
        dcxt.setMenuName("点餐系统");
        dcxt.setMenuId("21");
        dcxt.setMenuDrableId(R.drawable.diancan_icon);


        // The ordering group has a single entry, with id "21".
        selfMenu.add(dcxt);

        itemWdfw.setMenuModel(selfMenu);


        // The order added here gives the group index the adapter reports: 0 member, 1 marketing, 2
        // ordering.
        itemList.add(itemHy);
        itemList.add(itemYx);
        itemList.add(itemWdfw);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_supplier, container, false);

        actionBarLeft = (LinearLayout) view.findViewById(R.id.action_bar_left);// 回退键
        actionBarTitle = (TextView) view.findViewById(R.id.action_bar_title);// 标题

        menuRecycler = (RecyclerView) view.findViewById(R.id.menu_rc);
        emptyLayout = (LinearLayout) view.findViewById(R.id.emptyview);

        emptyTitle = (TextView) view.findViewById(R.id.empty_title);
        return view;
    }

    @Override
    protected void initWidgetActions() {
        actionBarTitle.setText(getActivity().getResources().getString(R.string.seconddianwu_name));
        // This tab shows a title but no back button.
        actionBarLeft.setVisibility(View.GONE);

        // The placeholder text and empty layout are shown only when itemList is null or has no
        // groups. Otherwise they are hidden.
        if (itemList == null || itemList.size() == 0) {
            emptyTitle.setText("即将开放，敬请期待");
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }

        // The fragment passes itself as the adapter's click listener, so taps reach
        // onItemClickListener.
        menuAdapter = new MenuRecycleAdapter(getActivity(), itemList, this);

        menuRecycler.setAdapter(menuAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        menuRecycler.setLayoutManager(manager);
    }

    @Override
    protected void refreshData() {
    }

    @Override
    public void onItemClickListener(View view, int parentPosition, int childPosition) {
        Intent intent = new Intent();
        // Routing reads the tapped entry's id, not its position. For example, group 0 item 3 is
        // memberTq with id "4", which opens CashSaveActivity. Group 1 item 0 also has id "1", but
        // it fails the group check and gets the dialog.
        if(parentPosition==0){
            if (TextUtils.equals("1", itemList.get(parentPosition).getMenuModel().get(childPosition).getMenuId())) {
                intent.setClass(getActivity(), MemberManagerActivity.class);
                startActivity(intent);

            } else if (TextUtils.equals("2", itemList.get(parentPosition).getMenuModel().get(childPosition).getMenuId())) {
                intent.setClass(getActivity(), MemberCouponActivity.class);
                startActivity(intent);

            } else if (TextUtils.equals("3", itemList.get(parentPosition).getMenuModel().get(childPosition).getMenuId())) {
                intent.setClass(getActivity(), SaveActivitActivity.class);
                startActivity(intent);
            } else if (TextUtils.equals("4", itemList.get(parentPosition).getMenuModel().get(childPosition).getMenuId())){
                intent.setClass(getActivity(), CashSaveActivity.class);
                startActivity(intent);

            }else {
                // Any other id in the member group gets the coming-soon dialog with a single
                // confirm button.
                MyDialog.getDialog(getActivity(), false, false).show("即将上线，敬请期待", "确定");
            }
        }else {
            // Every entry in the marketing and ordering groups goes to this dialog.
            MyDialog.getDialog(getActivity(), false, false).show("即将上线，敬请期待", "确定");

        }

    }

    /**
     * Long presses on menu entries are ignored.
     */
    @Override
    public void onItemLoneClickListener(View view, int parentPosition, int childPosition) {

    }

}
