/*
 * Shows a single-choice list whose entries depend on the int extra type, then returns the pick to
 * the caller. For most types a tap puts value (sometimes also valuename) into the result and
 * closes; for types 2 and 3 it opens SelectTwoActivity with the chosen item's sublist and relays
 * that screen's result. Types 2 and 3 read JSON files through GetJsonDataUtil and parse them with
 * Gson. initWidgetAciotns relies on initData having set type and mListItems and on initView having
 * set the layout.
 */
package com.talbevio;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.util.GetJsonDataUtil;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class SelectFiActivity extends BaseFragmentActivity {
	private static int SELECT_BANK = 1;
	private static int SELECT_ADDRESS = 2;
	private static int SELECT_BUSINESS = 3;
	/**
	 * Request kind from the launching Intent; every switch in this class branches on it.
	 */
	private int type;
	private ListView all_list;
	private LinearLayout action_bar_left;
	/**
	 * Backs the adapter directly, so a click position indexes this list.
	 */
	private LinkedList<String> mListItems;
	private ArrayAdapter<String> mAdapter;
	private List<String> sysList;
	private List<String> SysSnList;// 消息编号集合
	/**
	 * Parsed lists for types 2 and 3, in the same order as mListItems, so one position indexes
	 * both.
	 */
	private List<ProDao> prolist;
	private List<Businetwo> businessList;
	/**
	 * Saved on a type 2 tap so onActivityResult can add them to the result returned from
	 * SelectTwoActivity.
	 */
	private String proName;
	private String proId;

	/**
	 * Reads a named file through GetJsonDataUtil with this activity as context and returns its
	 * text.
	 */
	public String getJsonDate(String path) {
		GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
		return getJsonDataUtil.getJson(this, path);
	}

	@Override
	protected void initData() {
		// An Intent without a type extra gives 0, which shows the three-item list of case 0.
		type = getIntent().getIntExtra("type", 0);
		mListItems = new LinkedList<String>();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_selectfistmenu);

	}

	@Override
	protected void initWidgetAciotns() {
		// findViewById finds these views only because initView has already set the layout.
		all_list = (ListView) findViewById(R.id.all_list);

		action_bar_left = (LinearLayout) findViewById(R.id.action_bar_left);
		action_bar_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		switch (type) {
		case 0:
			mListItems.add("android");
			mListItems.add("ios");
			mListItems.add("h5");
			break;
		case 1:
			mListItems.add("sn00001");
			mListItems.add("sn00002");
			mListItems.add("sn00003");
			mListItems.add("sn00004");
			break;
		case 2:
			String jsonDate = getJsonDate("area.txt");
			Gson gson=new Gson();
			AllAreaDao allArea = gson.fromJson(jsonDate,AllAreaDao.class);
			prolist = allArea.getProList();
			// Example: a province at index i in area.txt becomes row i, matching prolist.get(i).
			for (int i = 0; i < prolist.size(); i++) {
				mListItems.add(prolist.get(i).getName());
			}

			break;
		case 3:
			String businessTwojsonDate = getJsonDate("businesscategory.txt");
			Gson busgson=new Gson();
			BusinessGroupTest businessGroup = busgson.fromJson(businessTwojsonDate,BusinessGroupTest.class);
			businessList = businessGroup.getBusinessList();
			
			for (int i = 0; i < businessList.size(); i++) {
				mListItems.add(businessList.get(i).getName());
			}
			break;
		// Labels put a code before the colon; the click handler returns only that code, chosen by
		// position.
		case 4: //栏目
			mListItems.add("0001：H5成功页面");
			mListItems.add("0002：app首页-启动页");
			mListItems.add("0003：app主页-轮播广告");
			break;
		case 5:
			mListItems.add("999999900001");
			mListItems.add("999999900002");
			mListItems.add("999999900003");
			mListItems.add("999999900004");
			break;
		case 6:// 保存卡独有的银行id
			mListItems.add("1：样例科技");
			mListItems.add("2：农信银");
			mListItems.add("3：自贡");
			mListItems.add("4：绵阳");
			break;
		case 7:// 保存卡独有的业务编号
			mListItems.add(" 200001：聚合交易系统");
			mListItems.add("200002：网联客app");
			mListItems.add("200003：网联客小二app");
			break;
		default:
			break;
		}
		// All items are added before the adapter is built, so no change notification is needed.
		mAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, mListItems);

		all_list.setAdapter(mAdapter);

		all_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,  int position, long id) {
				Intent intent = new Intent();
				// Every result carries type, so the caller can tell which list answered.
				intent.putExtra("type", type);
				switch (type) {
				case 0:
					// Types 0, 1 and 5 return the tapped label itself as value.
					intent.putExtra("value", mListItems.get(position));
					SelectFiActivity.this.setResult(RESULT_OK, intent);
					finish();
					break;
				case 1:
					intent.putExtra("value", mListItems.get(position));
					SelectFiActivity.this.setResult(RESULT_OK, intent);
					finish();
					break;
				case 2:
					// Kept in fields because the reply arrives later in onActivityResult under
					// request code 2.
					proName = prolist.get(position).getName();
					proId = prolist.get(position).getAreacode();
					intent.setClass(SelectFiActivity.this,
							SelectTwoActivity.class);
					// The cast picks the Serializable putExtra overload; it holds because Gson
					// builds List fields as ArrayList.
					intent.putExtra("businetwo",
							(Serializable) prolist.get(position).getCity());
					startActivityForResult(intent, 2);
					break;
				case 3:
					intent.setClass(SelectFiActivity.this,
							SelectTwoActivity.class);
					intent.putExtra("businetwo",
							(Serializable) businessList.get(position).getList());
					// Request code 3 tells onActivityResult to forward the child's result without
					// additions.
					startActivityForResult(intent, 3);
					break;
				case 4:
					// Example: tapping the second row, position 1, returns value 0002.
					if (position == 0) {
						intent.putExtra("value", "0001");
					}
					if (position == 1) {
						intent.putExtra("value", "0002");
					}
					if (position == 2) {
						intent.putExtra("value", "0003");
					}
					SelectFiActivity.this.setResult(RESULT_OK, intent);
					finish();
					break;
				case 5:
					intent.putExtra("value", mListItems.get(position));
					SelectFiActivity.this.setResult(RESULT_OK, intent);
					finish();
					break;
				case 6:// 保存卡独有的银行id
					// Returns the number before the colon as value and the full label as
					// valuename; position 3 gives value 4.
					if (position == 0) {
						intent.putExtra("value", "1");
					}
					if (position == 1) {
						intent.putExtra("value", "2");
					}
					if (position == 2) {
						intent.putExtra("value", "3");
					}
					if (position == 3) {
						intent.putExtra("value", "4");
					}
					intent.putExtra("valuename", mListItems.get(position));
					SelectFiActivity.this.setResult(RESULT_OK, intent);
					finish();
					break;
				case 7:// 保存卡独有的业务编号
					
					// Same pattern: position 2 returns value 200003 plus the full label.
					if (position == 0) {
						intent.putExtra("value", "200001");
					}
					if (position == 1) {
						intent.putExtra("value", "200002");
					}
					if (position == 2) {
						intent.putExtra("value", "200003");
					}
					intent.putExtra("valuename", mListItems.get(position));
					SelectFiActivity.this.setResult(RESULT_OK, intent);
					finish();
					break;
				default:
					break;
				}
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled child leaves this list open; on success the saved province is added and both
		// screens close.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			data.putExtra("proName", proName);
			data.putExtra("proId", proId);
			setResult(RESULT_OK, data);
			finish();
		}
		if (requestCode==3&&resultCode==RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();

		}
	}

}
