/*
 * Third-level picker that lists the names of the businessfour entries passed under "businetwo".
 * For type 3, a tap returns the chosen entry's name and id to the caller with RESULT_OK and closes
 * the screen. As in the second level, labels are collected on a worker thread and a handler
 * attaches the adapter afterwards.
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

import java.util.LinkedList;
import java.util.List;

public class SelecthreeActivity extends BaseFragmentActivity{

	private int type;
	private static int SELECT_BANK = 1;
	private static int SELECT_ADDRESS = 2;
	private static int SELECT_BUSINESS = 3;
	private ListView all_list;
	
	private LinearLayout action_bar_left;
	private ArrayAdapter<String> mAdapter;
	private LinkedList<String> mListItems;
	private List<businessfour> businessList;
	@Override
	protected void initData() {
		// Only type 3 fills the list and reacts to taps. Any other value, including the default 0,
		// gives an empty screen.
		type = getIntent().getIntExtra("type", 0);
		mListItems = new LinkedList<String>();
		// Unchecked cast: a mismatched element type only fails when getName is called on an
		// element.
		businessList= (List<businessfour>) getIntent().getSerializableExtra("businetwo");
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

			case 3:
			
			// Collects the labels off the main thread, then sends what=0 so the handler can attach
			// the adapter.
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
				switch (type) {
				
				case 3:
					
					
					 // The row position indexes businessList directly because the labels were
					 // added in list order. Unlike the second level, no "type" extra is added
					 // here.
					 intent.putExtra("selectName", businessList.get(position).getName());
					 intent.putExtra("selectId", businessList.get(position).getId());
					 setResult(RESULT_OK, intent);
					 finish();
					break;
				
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		
		// An OK result for request code 11 is passed up unchanged and this screen closes; other
		// codes are ignored.
		case 11:
			if(resultCode == RESULT_OK){
				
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
				
				mAdapter = new ArrayAdapter<String>(SelecthreeActivity.this,android.R.layout.simple_list_item_1, mListItems);
				all_list.setAdapter(mAdapter);
				break;

			}
		}
	};
}
