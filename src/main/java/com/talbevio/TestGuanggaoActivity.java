/*
 * Form for building and sending an ad request. Each row opens SelectFiActivity with a type from 0
 * to 7, using the same number as the request code, and onActivityResult stores the returned value
 * in the matching field and shows it. The load button serializes those fields plus fixed org and
 * app identifiers to JSON with Gson and posts them to test_advert_url through OkhttpNetHandler. On
 * success the response's ad list is routed by adPositionId to a banner screen or WelcomeActivity.
 * Otherwise the screen shows a toast that is also spoken through VoiceService.
 */
package com.talbevio;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.activity.WelcomeActivity;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.minotec.buybalpay.service.VoiceService;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class TestGuanggaoActivity extends BaseFragmentActivity implements View.OnClickListener{

	private LinearLayout caozuosys_ll;
	private LinearLayout system_id_ll;
	private LinearLayout provi_ll;
	private LinearLayout business_group_ll;
	private LinearLayout guangao_option_ll;
	private LinearLayout mechnt_ll;
	private LinearLayout plat_ll;
	private LinearLayout team_ll;
	
	private TextView system_tv;
	private TextView system_id_tv;
	private TextView address_tv;
	private TextView jingying_tv;
	private TextView guangao_option_tv;
	private TextView mer_id_tv;
	private TextView plat_tv;
	private TextView team_tv;
	/*参数信息*/
	private String mobileType; //: 操作系统类型 
	private String mobileSn;  //: sn号 
	private String proId;   //: 省编号 
	private String proName;//: 省名称 
	private String cityName; //: 区域名称 
	private String areaCode; //: 区域码
	private String busiCode;  //: 商圈码
	private String bussName; //商圈名称
	private String adPositionId; //选择类型 
	private String mchntId;//: 测试商户号 
	private String platformCode;  //  platForm:平台码 
	private String projCode; //: project:项目码 
	private String appId; //: App 标识 
	private String appVersion;  //: App 版本号 
	private String orgId; //: 请求方标识 
	private Button jiazai_bt;
	
	
	@Override
	protected void initData() {
		
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_testguanggao);
	}

	@Override
	protected void initWidgetAciotns() {

		caozuosys_ll =  (LinearLayout) findViewById(R.id.caozuosys_ll);
		system_id_ll =  (LinearLayout) findViewById(R.id.system_id_ll);
		provi_ll =  (LinearLayout) findViewById(R.id.provi_ll);
		business_group_ll = (LinearLayout) findViewById(R.id.business_group_ll);
		guangao_option_ll =  (LinearLayout) findViewById(R.id.guangao_option_ll);
		mechnt_ll =  (LinearLayout) findViewById(R.id.mechnt_ll);
		plat_ll =  (LinearLayout) findViewById(R.id.plat_ll);
		team_ll =  (LinearLayout) findViewById(R.id.team_ll);
		
		plat_tv =  (TextView) findViewById(R.id.plat_tv);
		team_tv =  (TextView) findViewById(R.id.team_tv);
		
		system_tv =  (TextView) findViewById(R.id.system_tv);
		system_id_tv =  (TextView) findViewById(R.id.system_id_tv);
		address_tv =  (TextView) findViewById(R.id.address_tv);
		jingying_tv =  (TextView) findViewById(R.id.jingying_tv);
		guangao_option_tv =  (TextView) findViewById(R.id.guangao_option_tv);
		mer_id_tv =  (TextView) findViewById(R.id.mer_id_tv);
		jiazai_bt =  (Button) findViewById(R.id.jiazai_bt);
		
		caozuosys_ll.setOnClickListener(this);
		system_id_ll.setOnClickListener(this);
		provi_ll.setOnClickListener(this);
		business_group_ll.setOnClickListener(this);
		guangao_option_ll.setOnClickListener(this);
		mechnt_ll.setOnClickListener(this);
		team_ll.setOnClickListener(this);
		plat_ll.setOnClickListener(this);
		
		jiazai_bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				requestGuangao();
			}
		});
		// The platform row is hidden, so the type 6 picker cannot be opened and platformCode
		// normally stays null in the request.
		plat_ll.setVisibility(View.GONE);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The request code equals the type sent in onClick, so each case handles exactly one
		// picker. Cancelled results keep the previous value.
		switch (requestCode) {
		case 0:
			if(resultCode == RESULT_OK){
			 mobileType = data.getStringExtra("value");
			 system_tv.setText(mobileType);
			}
			break;
		case 1:
			if(resultCode == RESULT_OK){
				mobileSn = data.getStringExtra("value");
				system_id_tv.setText(mobileSn);
			}
			break;
			
		case 2:
			if(resultCode == RESULT_OK){
				  proName = data.getStringExtra("proName");
				  proId = data.getStringExtra("proId");
				  cityName = data.getStringExtra("cityName");
				  areaCode = data.getStringExtra("cityId");
				  // Names are joined with no separator, so "A" and "B" show as "AB". A missing
				  // extra shows as "null".
				  address_tv.setText(proName+cityName);
			}
			break;
		case 3:
			
			if(resultCode == RESULT_OK){
				// These keys are the ones SelecthreeActivity returns, passed up through
				// SelectTwoActivity.
				busiCode  = data.getStringExtra("selectId");
				bussName = data.getStringExtra("selectName");
				jingying_tv.setText(bussName);
			}
			
			break;
		case 4:
			if(resultCode == RESULT_OK){
				adPositionId = data.getStringExtra("value");
				guangao_option_tv.setText(adPositionId);
			}
			break;	
		case 5:
			if(resultCode == RESULT_OK){
				mchntId = data.getStringExtra("value");
				mer_id_tv.setText(mchntId);
			}
			break;	
		case 6:
			if(resultCode == RESULT_OK){
				platformCode = data.getStringExtra("value");
				// For cases 6 and 7 the code that is sent and the text that is shown differ:
				// "value" is stored for the request and "valuename" is only displayed.
				plat_tv.setText(data.getStringExtra("valuename"));
			}
			break;	
		case 7:
			if(resultCode == RESULT_OK){
				projCode = data.getStringExtra("value");
				team_tv.setText(data.getStringExtra("valuename"));
			}
			break;	
		
		}
		
	}
	@Override
	public void onClick(View v) {
		
		 // One intent is reused for every row, and the "type" extra always equals the request
		 // code, so results map back in onActivityResult.
		 Intent intent = new Intent(this, SelectFiActivity.class);
		switch (v.getId()) {
			case R.id.caozuosys_ll:
			
				intent.putExtra("type", 0);
				startActivityForResult(intent, 0);
				break;
			case R.id.system_id_ll:
			
				intent.putExtra("type", 1);
				startActivityForResult(intent, 1);
				break;
			case R.id.provi_ll:
				
				intent.putExtra("type", 2);
				startActivityForResult(intent, 2);
				break;
			case R.id.business_group_ll:
				
				intent.putExtra("type", 3);
				startActivityForResult(intent, 3);
				break;
			case R.id.guangao_option_ll:
				intent.putExtra("type", 4);
				startActivityForResult(intent, 4);
				break;
			case R.id.mechnt_ll:
				intent.putExtra("type", 5);
				startActivityForResult(intent, 5);
				break;
			case R.id.plat_ll:
				intent.putExtra("type", 6);
				startActivityForResult(intent, 6);
				break;
			case R.id.team_ll:
				intent.putExtra("type", 7);
				startActivityForResult(intent, 7);
				break;
			
		}
	}
	
	public void requestGuangao(){
		
		// Fixed identifiers are set on every call, so only the user-chosen fields vary between
		// requests.
		orgId = "0000001";
		appId = "appid0001";
		appVersion = "1.1.0";
		RequestParamsGuangaodao paramsGuangaodao = new RequestParamsGuangaodao();
		paramsGuangaodao.setOrgId(orgId);
		paramsGuangaodao.setAppId(appId);
		paramsGuangaodao.setAppVersion(appVersion);
		paramsGuangaodao.setPlatformCode(platformCode);
		paramsGuangaodao.setProjCode(projCode);
		paramsGuangaodao.setAdPositionId(adPositionId);
		paramsGuangaodao.setAreaCode(areaCode);
		paramsGuangaodao.setBusiCode(busiCode);
		paramsGuangaodao.setMobileSn(mobileSn);
		paramsGuangaodao.setMobileType(mobileType);
		paramsGuangaodao.setMchntId(mchntId);
		
		// Unset selections are null here and are dropped from the JSON rather than sent as empty
		// strings.
		String params = new Gson().toJson(paramsGuangaodao);
		nethandler.getHttpsResponse(this, getString(R.string.test_advert_url), params, true);
	}
	
	/*网络请求*/
	private OkhttpNetHandler nethandler = new OkhttpNetHandler(){
		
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
			// The response body is expected as JSON text in msg.obj.
			Responseparamsguanggao data = gson.fromJson(msg.obj.toString(),Responseparamsguanggao.class);
			List<BannerDap> adList = data.getAdList();
			
			// A null or empty ad list gives the same message both as a toast and spoken, by
			// starting VoiceService with the "voicestr" extra.
			if(adList ==null||adList.size()==0){
				Toast.makeText(TestGuanggaoActivity.this, "无广告显示", Toast.LENGTH_SHORT).show();
				Intent voiceIntent = new Intent(TestGuanggaoActivity.this, VoiceService.class);
				voiceIntent.putExtra("voicestr", "无广告显示");
				startService(voiceIntent);
			}else{
			
				Intent intent = new Intent();
				
				// TextUtils.equals treats null as a normal value, so an unset adPositionId falls
				// through to the last branch. There it shows a message and returns before any
				// screen is opened.
				if(TextUtils.equals("0003", adPositionId)){
					
					intent.setClass(TestGuanggaoActivity.this, TestbarnerGuanggao.class);
				}else if(TextUtils.equals("0002", adPositionId)){
					
					intent.setClass(TestGuanggaoActivity.this, WelcomeActivity.class);
					
				}else if(true){
					Toast.makeText(TestGuanggaoActivity.this, "h5广告测试请咨询王晓明", Toast.LENGTH_SHORT).show();
					Intent voiceIntent = new Intent(TestGuanggaoActivity.this, VoiceService.class);
					voiceIntent.putExtra("voicestr", "h5广告测试请咨询王晓明");
					startService(voiceIntent);
					return;
				}
				// The list goes under "dao", the key TestbarnerGuanggao reads. Its elements must
				// be serializable for the intent to carry them.
				intent.putExtra("dao", (Serializable) adList);
				startActivity(intent);
			}
		}
	};
}
