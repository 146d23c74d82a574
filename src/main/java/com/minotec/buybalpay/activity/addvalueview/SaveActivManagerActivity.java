/*
 * Shows a paged, pull-to-refresh list of stored-value activities, 10 per page. Refresh and
 * load-more both call getsaveValueList, which posts through requestUtils with httpHandler. The
 * handler stops the matching spinner, takes the page counters from the response, clears the list
 * on page 1 and then adds the returned entries. Tapping an entry opens its detail screen for a
 * result, and a RESULT_OK reply reloads the list from page 1.
 */
package com.minotec.buybalpay.activity.addvalueview;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.addvalueadapter.SaveActManagerRecyAdapter;
import com.minotec.buybalpay.addvaluebean.ResponseParamsSaveActManger;
import com.minotec.buybalpay.addvaluemode.SaveActDao;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.minotec.buybalpay.util.RequestAddValueUtils;
import com.minotec.buybalpay.util.RequestNetutils;
import com.minotec.buybalpay.widget.RecycleOnitemCilick;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SaveActivManagerActivity extends BaseFragmentActivity implements View.OnClickListener,RecycleOnitemCilick{
	private LinearLayout actionBarLeft;
	private TextView titleView;
	private  XRecyclerView  recyclerView;
	private  SaveActManagerRecyAdapter adapter;
	private  List<SaveActDao>     saveActs;
	private   LinearLayout   emptyView;
	private   TextView       emptyTitleView;
	/**
	 * Shared by the loading listener and httpHandler. The handlers use currentPage to tell a
	 * refresh from a load-more.
	 */
	private   int            currentPage=1,totalPages=1;
	@Override
	protected void initData() {
		saveActs=new ArrayList<>();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_saveactimanager);
		actionBarLeft=(LinearLayout) findViewById(R.id.action_bar_left);
		titleView=(TextView) findViewById(R.id.action_bar_title);
		emptyTitleView=(TextView) findViewById(R.id.empty_title);
		recyclerView=(XRecyclerView) findViewById(R.id.savemanager_rcv);
		emptyView=(LinearLayout) findViewById(R.id.emptyview);
		adapter=new SaveActManagerRecyAdapter(this,saveActs,this);
		recyclerView.setAdapter(adapter);

		LinearLayoutManager manager=new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(manager);
		recyclerView.setRefreshProgressStyle(22);
		recyclerView.setLoadingMoreProgressStyle(7);
		recyclerView.setLoadingMoreEnabled(true);
		recyclerView.setPullRefreshEnabled(true);
		recyclerView.setEmptyView(emptyView);
		recyclerView.getDefaultFootView().setLoadingHint("加载中。。。");
		recyclerView.getDefaultFootView().setNoMoreHint("加载完成");
		emptyTitleView.setText("还没有储值活动记录哦");
		// Example: with currentPage 3 and totalPages 3, load-more sends no request and only stops
		// the footer after the toast.
		recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				currentPage=1;
				getsaveValueList(currentPage);
			}

			@Override
			public void onLoadMore() {
				if (currentPage<totalPages) {
					currentPage=currentPage+1;
					getsaveValueList(currentPage);
				}else {
					Toast.makeText(SaveActivManagerActivity.this,"没有更多数据了",Toast.LENGTH_SHORT).show();
					recyclerView.loadMoreComplete();
				}
			}
		});

		// This runs after the listener is set, so the first load goes through onRefresh.
		recyclerView.refresh();
	}

	@Override
	protected void initWidgetAciotns() {
		titleView.setText("储值活动管理");
		actionBarLeft.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK reloads. Any other result leaves the list as it is, and the request code
		// is not checked.
		if(resultCode== Activity.RESULT_OK){
			recyclerView.refresh();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.action_bar_left:
				finish();
				break;
			default:
				break;
		}
	}
	@Override
	public void OnItemRecycleListener(View view, int position) {
		Intent  intent=new Intent(SaveActivManagerActivity.this,SaveValueActDetailActivity.class);
		intent.putExtra("storedId", saveActs.get(position).getStoredId());
		// The detail screen gets the tapped entry's storedId. Its result comes back through
		// onActivityResult.
		startActivityForResult(intent,1);
	}
	@Override
	public void OnItemLongRecycleListener(View view, int position) {

	}

	/**
	 * Created on the first request and reused after that.
	 */
	private  RequestNetutils  requestUtils;
	public void getsaveValueList(int curentPage) {
		if(null==requestUtils){
			requestUtils=new RequestNetutils();
		}
		// Both filter arguments are sent empty, and the page size is 10.
		String  json=RequestAddValueUtils.getSaveActiList(app, "", "", curentPage+"", "10");
		requestUtils.requestMemberloding(SaveActivManagerActivity.this,httpHandler,json,true);
	}

	private  OkhttpNetHandler httpHandler=new OkhttpNetHandler(){
		@Override
		public void onHttpError(Message msg) {
			super.onHttpError(msg);
			// A page above 1 means a load-more was pending, so that footer is the one to stop, and
			// the page steps back so it is asked for again.
			if (currentPage==1) {
				recyclerView.refreshComplete();
			}else {
				currentPage=currentPage-1;
				recyclerView.loadMoreComplete();
			}
		}
		@Override
		public void onHttpFailure(Message msg) {
			super.onHttpFailure(msg);
			if (currentPage==1) {
				recyclerView.refreshComplete();
			}else {
				currentPage=currentPage-1;
				recyclerView.loadMoreComplete();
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
				ResponseParamsSaveActManger params=gson.fromJson(msg.obj.toString(),ResponseParamsSaveActManger.class);
				// Neither page field is checked for being empty. A parse exception is caught below
				// and leaves the list untouched.
				currentPage=Integer.parseInt(params.getCurrentPage());
				totalPages=Integer.parseInt(params.getTotalPage());
				// The page number from the response, not the one requested, decides between
				// replacing the rows and appending them.
				if (currentPage==1) {
					saveActs.clear();
					recyclerView.refreshComplete();
				}else {
					recyclerView.loadMoreComplete();
				}
				saveActs.addAll(params.getStoredList());
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
