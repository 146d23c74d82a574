/*
 * Shows a paged, pull-to-refresh list of members that can be filtered by member type, ordered by a
 * chosen sort and narrowed by a search keyword. Every request goes through getMemberList, which
 * reads the memberTypeId and sortOrderId fields at send time and posts through requestUtils with
 * httpHandler. The handler's callbacks stop the refresh or load-more spinner, take the page
 * counters and the two count labels from the response, and fill members, the list the row adapter
 * was built on. Pull-to-refresh and both popup menus start again at page 1 with an empty keyword.
 * Load-more asks for the next page with the stored keyword. The type and sort menus share
 * popOptions and one PopupWindow that showSelectPop builds on first use.
 */
package com.minotec.buybalpay.activity.addvalueview;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.adapter.MemberRecycleAdapter;
import com.minotec.buybalpay.adapter.RecyclePopAdapter;
import com.minotec.buybalpay.addvaluebean.ResponseParamsMemberList;
import com.minotec.buybalpay.addvaluewedget.MemSearchPop;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.model.MemberDao;
import com.minotec.buybalpay.model.SelectDao;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.minotec.buybalpay.util.RequestAddValueUtils;
import com.minotec.buybalpay.util.RequestNetutils;
import com.minotec.buybalpay.util.ViewUtil;
import com.minotec.buybalpay.widget.RecycleOnitemCilick;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the header views, the editor-action listener for search, and the
 * row-tap listener that initWidgetAciotns passes to the member adapter.
 */
public class MemberManagerActivity extends BaseFragmentActivity implements View.OnClickListener ,TextView.OnEditorActionListener,RecycleOnitemCilick{
	private LinearLayout actionBarLeft,emptyView;
	private TextView  titleView;
	private ImageView  addImage,searchImage;
	private  XRecyclerView memberRecycle;
	private  MemberRecycleAdapter  memberAdapter;
	private  List<MemberDao>      members;
	private TextView   memberTypeText,timeOrAddressText,todayNewAddText,allMemText;
	private  RelativeLayout  rootLayout;
	private String  memberTypeId="";  //全部会员
	/**
	 * Holds one of the sort ids "0" to "5" from the sort menu and starts at "0", so the first load
	 * uses the first sort option.
	 */
	private String sortOrderId="0";   //排序方式
	/**
	 * Both handlers read currentPage to tell a refresh from a load-more. After a success it holds
	 * the page the server reported, not only the page that was asked for.
	 */
	private int  currentPage=1,totalPages=1;
	private PopupWindow  popupWindow;
	private MemSearchPop searchPop;
	private  RecyclePopAdapter     popAdapter;
	/**
	 * typeSelectOptions and sortSelectOptions are created but never filled. Each menu instead
	 * clears popOptions and refills it in place.
	 */
	private  List<SelectDao>  typeSelectOptions,sortSelectOptions,popOptions;
	/**
	 * getMemberList sets this on every call, so load-more keeps paging through whatever list was
	 * last requested.
	 */
	private String  searchKeyword;
	private  RequestNetutils  requestUtils;
	WindowManager windowManager;
	Window window;
	WindowManager.LayoutParams layoutParams;
	/**
	 * One handler serves every member-list request, whether it comes from refresh, load-more,
	 * search or a menu choice.
	 */
	private  OkhttpNetHandler httpHandler=new OkhttpNetHandler(){
		@Override
		public void onHttpError(Message msg) {
			super.onHttpError(msg);
			// onLoadMore raises currentPage before it sends the request, so a page above 1 means
			// the load-more footer is the one spinning; the page steps back so it is asked again.
			if (currentPage==1) {
				memberRecycle.refreshComplete();
			}else {
				currentPage=currentPage-1;
				memberRecycle.loadMoreComplete();
			}
		}
		@Override
		public void onHttpFailure(Message msg) {
			super.onHttpFailure(msg);
			if (currentPage==1) {
				memberRecycle.refreshComplete();
			}else {
				currentPage=currentPage-1;
				memberRecycle.loadMoreComplete();
			}

		}
		@Override
		public void onHttpStart(Message msg) {
			super.onHttpStart(msg);
		}
		@Override
		public void onHttpSuccess(Message msg) {
			super.onHttpSuccess(msg);
			Gson  gson=new Gson();
			try {
				// This first branch uses the page that was requested, so the right spinner stops
				// even if parsing below throws.
				if (currentPage==1) {
					members.clear();
					memberRecycle.refreshComplete();
				}else {
					memberRecycle.loadMoreComplete();
				}
				// Bad JSON or a non-numeric page field is caught below. In that case the counters
				// keep their old contents, and a page-1 list stays cleared.
				ResponseParamsMemberList params=gson.fromJson(msg.obj.toString(), ResponseParamsMemberList.class);
				// The page number from the server replaces the local one. The branch at the next
				// clear then follows the page the response reports.
				if(!TextUtils.isEmpty(params.getCurrentPage())){
					currentPage=Integer.parseInt(params.getCurrentPage());
				}

				if(!TextUtils.isEmpty(params.getTotalPage())){
					totalPages=	Integer.parseInt(params.getTotalPage());
				}
				// Both counts are shown exactly as the server sent them, without any formatting.
				todayNewAddText.setText(params.getUpMemNum());
				allMemText.setText(params.getMemTotal());
				if (currentPage==1) {
					members.clear();
					memberRecycle.refreshComplete();
				}else {
					memberRecycle.loadMoreComplete();
				}
				// On page 1 the list was just cleared, so this replaces the rows. On later pages
				// it appends them.
				members.addAll(params.getMemList());
				memberAdapter.notifyDataSetChanged();

				// A successful search result closes the search popup so the list can be seen.
				if(null!=searchPop && searchPop.isShow()){
					searchPop.dissPop();
				}
			} catch (Exception e) {
				// The adapter is still notified, because a page-1 request may already have cleared
				// members before the exception.
				memberAdapter.notifyDataSetChanged();
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void initData() {
		// The adapter built in initWidgetAciotns and the HTTP handler both work on this same list
		// object.
		members=new ArrayList<MemberDao>();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_membermanager);
		actionBarLeft=(LinearLayout) findViewById(R.id.action_bar_left);
		emptyView=(LinearLayout) findViewById(R.id.emptyview);
		titleView=(TextView) findViewById(R.id.action_bar_title);
		memberRecycle =(XRecyclerView) findViewById(R.id.member_recycle);
		memberTypeText=(TextView) findViewById(R.id.member_type_tv);
		timeOrAddressText=(TextView) findViewById(R.id.timeoraddress_tv);
		todayNewAddText=(TextView) findViewById(R.id.today_newadd_tv);
		allMemText=(TextView) findViewById(R.id.all_mem_tv);
		addImage=(ImageView) findViewById(R.id.add_bar_iv);
		searchImage=(ImageView) findViewById(R.id.search_bar_iv);
		rootLayout =(RelativeLayout) findViewById(R.id.rootl_ll);


		titleView.setText("会员管理");

		memberRecycle.setRefreshProgressStyle(22);
		memberRecycle.setLoadingMoreProgressStyle(7);
		memberRecycle.setLoadingMoreEnabled(true);
		memberRecycle.setPullRefreshEnabled(true);
		memberRecycle.getDefaultFootView().setLoadingHint("加载中。。。");
		memberRecycle.getDefaultFootView().setNoMoreHint("加载完成");
		// Example: with currentPage 2 and totalPages 2, load-more sends no request. It shows the
		// no-more toast and stops the footer.
		memberRecycle.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				// Refresh sends an empty keyword, so it shows the unfiltered list even after a
				// search.
				currentPage=1;
				getMemberList(currentPage+"", "");
			}
			@Override
			public void onLoadMore() {
				if (currentPage<totalPages) {
					currentPage=currentPage+1;
					getMemberList(currentPage+"", searchKeyword);
				}else {
					Toast.makeText(MemberManagerActivity.this,"没有更多数据了",Toast.LENGTH_SHORT).show();
					memberRecycle.loadMoreComplete();
				}
			}
		});



	}
	@Override
	protected void initWidgetAciotns() {

		actionBarLeft.setOnClickListener(this);
		memberTypeText.setOnClickListener(this);
		timeOrAddressText.setOnClickListener(this);
		emptyView.setOnClickListener(this);
		addImage.setOnClickListener(this);
		searchImage.setOnClickListener(this);


		// The activity is passed in as the row-tap listener, which is how taps reach
		// OnItemRecycleListener below.
		memberAdapter=new MemberRecycleAdapter(this,members,this);
		memberRecycle.setAdapter(memberAdapter);
		LinearLayoutManager  manager=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		memberRecycle.setLayoutManager(manager);
		// The empty view shows while the list has no rows, and tapping it triggers another
		// refresh.
		memberRecycle.setEmptyView(emptyView);

		typeSelectOptions=new ArrayList<SelectDao>();
		sortSelectOptions=new ArrayList<SelectDao>();
		popOptions=new ArrayList<SelectDao>();
		requestUtils=new RequestNetutils();

		// Starts the first load through onRefresh, with the header spinner showing.
		memberRecycle.refresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.action_bar_left:
				finish();
				break;
			case R.id.member_type_tv:
				// popOptions is shared by both menus. The item handler in showSelectPop tells them
				// apart by size: 4 means the type menu, anything else means the sort menu.
				popOptions.clear();
				SelectDao  selectDaoAll=new SelectDao();
				selectDaoAll.setSelectName("全部会员");
				selectDaoAll.setSeleted(false);

				SelectDao  selectDaoName=new SelectDao();
				selectDaoName.setSelectName("实名会员");
				selectDaoName.setSelectId("1");
				selectDaoName.setSeleted(false);

				SelectDao  selectDaoStored=new SelectDao();
				selectDaoStored.setSelectName("储值会员");
				selectDaoStored.setSelectId("2");
				selectDaoStored.setSeleted(false);

				SelectDao  selectDaoLose=new SelectDao();
				selectDaoLose.setSelectName("流失会员");
				selectDaoLose.setSelectId("3");
				selectDaoLose.setSeleted(false);

				// TextUtils.isEmpty also matches null. The all option therefore stays marked
				// whether memberTypeId is the initial "" or the id read back from the all option,
				// which has none set.
				if (TextUtils.isEmpty(memberTypeId)) {
					selectDaoAll.setSeleted(true);
				}
				if (TextUtils.equals("1", memberTypeId)) {
					selectDaoName.setSeleted(true);
				}
				if (TextUtils.equals("2", memberTypeId)) {
					selectDaoStored.setSeleted(true);
				}
				if (TextUtils.equals("3", memberTypeId)) {
					selectDaoLose.setSeleted(true);
				}

				popOptions.add(selectDaoAll);
				popOptions.add(selectDaoName);
				popOptions.add(selectDaoStored);
				popOptions.add(selectDaoLose);
				// popAdapter is created inside showSelectPop on its first call, so notifyDataSetChanged
				// must come after showSelectPop.
				showSelectPop(memberTypeText);
				popAdapter.notifyDataSetChanged();
				break;
			case R.id.timeoraddress_tv:
				popOptions.clear();

				SelectDao  dao0=new SelectDao();
				dao0.setSelectName("到店次数由多到少");
				dao0.setSelectId("0");
				dao0.setSeleted(false);

				SelectDao  dao1=new SelectDao();
				dao1.setSelectName("到店次数由少到多");
				dao1.setSelectId("1");
				dao1.setSeleted(false);


				SelectDao  dao2=new SelectDao();
				dao2.setSelectName("消费金额由多到少");
				dao2.setSelectId("2");
				dao2.setSeleted(false);

				SelectDao  dao3=new SelectDao();
				dao3.setSelectName("消费金额由少到多");
				dao3.setSelectId("3");
				dao3.setSeleted(false);

				SelectDao  selectDao4=new SelectDao();
				selectDao4.setSelectName("到店时间由远到近");
				selectDao4.setSelectId("4");
				selectDao4.setSeleted(false);

				SelectDao  selectDao5=new SelectDao();
				selectDao5.setSelectName("到店时间由近到远");
				selectDao5.setSelectId("5");
				selectDao5.setSeleted(false);

				// Exactly one entry is marked, the one whose id equals the current sortOrderId.
				if (TextUtils.equals("0", sortOrderId)) {
					dao0.setSeleted(true);
				}
				if (TextUtils.equals("1", sortOrderId)) {
					dao1.setSeleted(true);
				}
				if (TextUtils.equals("2", sortOrderId)) {
					dao2.setSeleted(true);
				}
				if (TextUtils.equals("3", sortOrderId)) {
					dao3.setSeleted(true);
				}
				if (TextUtils.equals("4", sortOrderId)) {
					selectDao4.setSeleted(true);
				}
				if (TextUtils.equals("5", sortOrderId)) {
					selectDao5.setSeleted(true);
				}

				// The list order is the order shown on screen. The item handler reads the id from
				// the tapped entry, so showing id 5 before id 4 does not change which id is sent.
				popOptions.add(dao0);
				popOptions.add(dao1);
				popOptions.add(dao2);
				popOptions.add(dao3);
				popOptions.add(selectDao5);
				popOptions.add(selectDao4);
				showSelectPop(timeOrAddressText);
				popAdapter.notifyDataSetChanged();

				break;
			case R.id.emptyview:
				memberRecycle.refresh();
				break;
			case R.id.add_bar_iv:
				Intent addIntent=new Intent(MemberManagerActivity.this,MemberAddActivity.class);
				startActivity(addIntent);
				break;
			case R.id.search_bar_iv:
				// The search popup is built once and reused. Its number callback stores the
				// keyword and asks for page 1.
				if(null==searchPop){
					searchPop=new MemSearchPop(MemberManagerActivity.this,rootLayout,this) {
						@Override
						public void getTextNum(String num) {
							searchKeyword=num;
							getMemberList("1",searchKeyword);
						}
						@Override
						public void getLoneDeleteMethod() {

						}
						@Override
						public void getDeleteMethord() {

						}
					};
				}
				searchPop.show();
				break;
			default:
				break;
		}
	}



	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean  isSearch=false;
		if(  actionId==EditorInfo.IME_ACTION_SEARCH){
			searchKeyword=v.getText().toString();
			if(!TextUtils.isEmpty(searchKeyword)){
				getMemberList("1", searchKeyword);
			}
			isSearch=true;
		}
		return isSearch;
	}

	/**
	 * Each call shows the shared menu below the given view and dims the activity window to half
	 * opacity. The dismiss listener sets it back to full.
	 */
	public  void  showSelectPop(View view){
		if(null==popupWindow){
			View  contentView=LayoutInflater.from(this).inflate(R.layout.pop_recycleview,null);
			RecyclerView  popRecycle=(RecyclerView) contentView.findViewById(R.id.pop_recycle_rv);
			popAdapter=new RecyclePopAdapter(MemberManagerActivity.this, popOptions, new RecycleOnitemCilick() {
				@Override
				public void OnItemRecycleListener(View view, int position) {
					// The type menu has 4 entries and the sort menu has 6, so the size alone
					// decides which field the tapped id goes into.
					if(popOptions.size()==4){
						memberTypeId=popOptions.get(position).getSelectId();
						memberTypeText.setText(popOptions.get(position).getSelectName());
					}else{
						sortOrderId=popOptions.get(position).getSelectId();
						timeOrAddressText.setText(popOptions.get(position).getSelectName());
					}
					popupWindow.dismiss();
					// The rows are cleared before the page-1 reload, and the empty keyword drops
					// any earlier search.
					members.clear();
					memberAdapter.notifyDataSetChanged();
					getMemberList("1", "");
				}
				@Override
				public void OnItemLongRecycleListener(View view, int position) {
				}
			});
			popRecycle.setAdapter(popAdapter);
			popRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
			windowManager=getWindowManager();
			window=getWindow();
			layoutParams=window.getAttributes();
			popupWindow=new PopupWindow(contentView,ViewUtil.getScreenWidthAndheigh(MemberManagerActivity.this)[0]*92/100, ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					layoutParams.alpha=1f;
					window.setAttributes(layoutParams);
				}
			});

			// This replaces the width given to the constructor. With a first screen value of 1080,
			// the menu ends up 540 wide instead of 993.
			popupWindow.setWidth(ViewUtil.getScreenWidthAndheigh(MemberManagerActivity.this)[0]/2);
			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// The empty background together with outside touch lets a tap outside the menu dismiss
			// it, which also restores the window opacity.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
		}
		popupWindow.showAsDropDown(view);

		layoutParams.alpha= 0.5f;
		window.setAttributes(layoutParams);
	}

	public void getMemberList(String page,String keyWord) {
		// Page size is 15. The filter and sort values are read from the fields at send time; the
		// keyword is kept so that load-more pages through the same list.
		searchKeyword=keyWord;
		String json= RequestAddValueUtils.getSearchMemberList(app,sortOrderId, memberTypeId, keyWord, page, "15", "");
		// Member-list requests are sent as POST through the shared handler.
		httpHandler.setIspost(true);
		requestUtils.requestMemberloding(MemberManagerActivity.this,httpHandler,json,true);
	}

	@Override
	public void OnItemRecycleListener(View view, int position) {
		Intent  intent=new Intent(MemberManagerActivity.this,MemberDetailActivity.class);
		// The detail screen receives the tapped member's memId. The position indexes the same
		// members list the adapter shows.
		intent.putExtra("memId", members.get(position).getMemId());
		startActivity(intent);
	}

	@Override
	public void OnItemLongRecycleListener(View view, int position) {
	}

}
