/*
 * Second-level picker that lists the names from a list passed in the launching intent, one per row
 * of a ListView. For type 2 it lists city area names and returns the tapped city's name and code.
 * For type 3 it lists business entries and opens SelecthreeActivity with the tapped entry's
 * sub-list. It then passes that screen's OK result unchanged back to its own caller. initData
 * fills type and the lists that initWidgetAciotns later reads, and mListItems is shared between
 * the row-filling code and the handler that builds the adapter.
 */
package com.talbevio;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class SelectTwoActivity extends BaseFragmentActivity{

	/**
	 * Chooses the mode: 2 shows cities, 3 shows business entries. Any other value leaves the list
	 * empty, and taps on rows do nothing.
	 */
	private int type;
	private static int SELECT_BANK = 1;
	private static int SELECT_ADDRESS = 2;
	private static int SELECT_BUSINESS = 3;
	private ListView all_list;

	private LinearLayout action_bar_left;
	private ArrayAdapter<String> mAdapter;
	/**
	 * Row labels, added in the same order as the source list, so a tapped row position is also the
	 * index into cityList or businessList.
	 */
	private LinkedList<String> mListItems;
	private List<BusinessTree> businessList;
	private List<CityDao> cityList;
	@Override
	protected void initData() {
		// Defaults to 0 when the extra is absent, which matches neither case, so the screen shows
		// an empty list.
		type = getIntent().getIntExtra("type", 0);
		mListItems = new LinkedList<String>();
		// Both lists are read from the same "businetwo" extra, and only the one that matches type
		// is used later. The casts are unchecked, so a wrong element type only fails when an
		// element is read.
		businessList= (List<BusinessTree>) getIntent().getSerializableExtra("businetwo");
		cityList = (List<CityDao>) getIntent().getSerializableExtra("businetwo");
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_selectfistmenu);
	}

	@Override
	protected void initWidgetAciotns() {

		
		all_list =  (ListView) findViewById(R.id.all_list);
		action_bar_left = (LinearLayout) findViewById(R.id.action_bar_left);
		action_bar_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		
		
		switch (type) {
		
		case 2:
			// With an empty city list no adapter is set at all, and the list stays blank.
			if(cityList.size()>0){
			
				for (int i = 0; i < cityList.size(); i++) {
				
					mListItems.add(cityList.get(i).getAREA_NAME());
				}
				mAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, mListItems);
				all_list.setAdapter(mAdapter);
			}
			break;
			
		
		case 3:
			
			// Labels are collected on a worker thread. Message what=0 then tells the handler,
			// which runs on the thread that created the activity, to attach the adapter.
			new Thread(){
			
				public void run() {
					super.run();
					for (int i = 0; i < businessList.size(); i++) {
						Log.e("log", businessList.get(i).getName());
						mListItems.add(businessList.get(i).getName());
					}
					Message message = new Message();
					message.what = 0;
					handler.sendMessage(message);
				};
			}.start();
			
			
			break;
			
		}
		
		all_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent = new Intent();
				// The mode is echoed back so the caller can tell which kind of selection came
				// back.
				intent.putExtra("type", type);
				switch (type) {
				case 2:
					
					// For example, tapping row 0 returns cityList.get(0)'s AREA_NAME as "cityName"
					// and its AREA_CODE as "cityId", then closes this screen.
					intent.putExtra("cityName", cityList.get(position).getAREA_NAME());
					 intent.putExtra("cityId", cityList.get(position).getAREA_CODE());
					 setResult(RESULT_OK, intent);
					 finish();
					
					break;
				
				case 3:
					intent.setClass(SelectTwoActivity.this, SelecthreeActivity.class);
					// The sub-list goes under the same "businetwo" key that SelecthreeActivity
					// reads. Request code 3 must match the case in onActivityResult for its result
					// to be relayed.
					intent.putExtra("businetwo", (Serializable) businessList.get(position).getList());
					 startActivityForResult(intent, 3);
					break;

				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 3:
			if(resultCode == RESULT_OK){
				// The third-level intent (selectName/selectId) is passed up unchanged. A cancelled
				// result leaves this screen open so the user can choose again.
				setResult(RESULT_OK, data);
				finish();
				
			}
			break;

		default:
			break;
		}
	}
	/*handler*/
	private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				
				mAdapter = new ArrayAdapter<String>(SelectTwoActivity.this,android.R.layout.simple_list_item_1, mListItems);
				all_list.setAdapter(mAdapter);
				break;

			}
		}
	};
}
