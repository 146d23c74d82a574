/*
 * Hosts the app's main tabbed screen: a paging view holds the fragments from HomeAdapter, and
 * radio buttons switch between them. Tapping a button posts an integer event on EventBus and jumps
 * to its page, and swiping to a page checks the matching button. While the views are being set up,
 * the phone number stored in the app's base bean is registered as the JPush alias, and a Handler
 * retries a failed registration a few times. A double press of back clears the session fields and
 * exits, and changeIcon toggles which of two launcher components is enabled.
 */
package com.minotec.buybalpay.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.adapter.HomeAdapter;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.service.VoiceService;
import com.minotec.buybalpay.util.LogUtils;
import com.minotec.buybalpay.weight.HomeViewPager;
import com.minotec.buybalpay.weight.IBindFragmentCallback;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("NewApi")
public class HomeActivity extends BaseFragmentActivity implements IBindFragmentCallback {
	private RadioButton homeButton;
	private RadioButton activityButton;
	private RadioButton supplierButton;
	private RadioButton myButton;
	private HomeAdapter adapter;
	private HomeViewPager viewPager;
	private boolean viewInitialized;
	private PackageManager packageManager;
	private ComponentName defaultIconComponent;
	private ComponentName alternateIconComponent;

	private void enableComponent(ComponentName name) {
		packageManager.setComponentEnabledSetting(name, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	}

	private void disableComponent(ComponentName name) {
		packageManager.setComponentEnabledSetting(name, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
	}

	/**
	 * Flips app.isShow and enables one of the two components while disabling the other.
	 * DONT_KILL_APP keeps the process running while the switch is applied.
	 */
	public void changeIcon() {
		if (app.isShow) {
			app.isShow = false;
			enableComponent(alternateIconComponent);
			disableComponent(defaultIconComponent);
		} else {
			app.isShow = true;
			enableComponent(defaultIconComponent);
			disableComponent(alternateIconComponent);
		}
	}

	@Override
	protected void initData() {
		// updateUi attaches this adapter, so it has to exist before updateUi runs.
		adapter = new HomeAdapter(getSupportFragmentManager());
	}

	@Override
	protected void initView() {
		// The layout must be inflated before the findViewById calls below can return views.
		setContentView(R.layout.activity_main);
		viewInitialized = false;
		viewPager = (HomeViewPager) findViewById(R.id.view_pager);
		homeButton = (RadioButton) findViewById(R.id.btn_home);
		activityButton = (RadioButton) findViewById(R.id.btn_activte);
		supplierButton = (RadioButton) findViewById(R.id.btn_suppiler);
		myButton = (RadioButton) findViewById(R.id.btn_my);
		// Hands the activity tab button to the shared base bean, so code outside this class can
		// reach it.
		app.getBaseBean().setBtn_own(activityButton);
		// A registration failure is only printed, so view setup still completes.
		try {
			registJpush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initWidgetAciotns() {
		homeButton.setChecked(true);
		// Uses the views found in initView and the adapter from initData, so both must already be
		// set.
		updateUi();
	}

	@Override
	public void invalldate(String id) {
		// Only id "3" also moves the pager to page 1. Any other id only checks the activity button
		// and leaves the current page alone.
		if (TextUtils.equals("3", id)) {
			activityButton.setChecked(true);
			viewPager.setCurrentItem(1, false);
		} else {
			activityButton.setChecked(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
	 * toast.
	 */
	private long lastBackPressTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// A press more than 2 s after the last recorded one restarts the window. For example,
			// a press at t=10000 shows the toast and records 10000, and a second press at t=11500
			// (1500 ≤ 2000) clears the session and exits.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(getApplicationContext(), getString(R.string.press_again_exit), Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				if (app != null) {
					app.getBaseBean().setLogin(false);
					app.getBaseBean().setPhoneNum("");
					app.getBaseBean().setUserId("");
					app.getBaseBean().setCheckVersion(false);
					app.exit();
				}
				finish();
			}
			// Both branches consume the back key, so the default back behaviour never runs here.
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	public void registJpush() {
		// Uses the logged-in phone number as the alias. A success result code of 0 starts
		// VoiceService.
		JPushInterface.setAlias(getApplication(), app.getBaseBean().getPhoneNum(),
				new TagAliasCallback() {

			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				switch (code) {
				case 0:
					LogUtils.d("注册别名：成功");
					 startService(new Intent(HomeActivity.this,VoiceService.class));
					break;
				default:
					LogUtils.d("注册别名：失败");
					// 失败后最多重试3次
					if (jpushRetryCount < 3) {
						Message msg = new Message();
						msg.what = 1;
						jpushRetryHandler.sendMessage(msg);
					}

					break;
				}
			}

		});
	}

	private int jpushRetryCount = 0;
	/**
	 * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that constructed the activity, and each retry runs there.
	 */
	private Handler jpushRetryHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			jpushRetryCount++;
			try {
				registJpush();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public void updateUi() {
		viewPager.setAdapter(adapter);
		viewPager.setNotTouchScoll(true);
		// A limit of 3 keeps the pages on either side of the current one alive, so switching tabs
		// doesn't rebuild their fragments.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Positions 0, 1 and 2 map to the home, activity and my buttons, which keeps the
				// checked button in step with the page.
				switch (position) {
				case 0:
					homeButton.setChecked(true);
					break;
				case 1:
					activityButton.setChecked(true);
					break;
				case 2:
					myButton.setChecked(true);
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The value posted to EventBus and the page index differ per tab: home posts 0 and
				// shows page 0, activity posts 1 and shows page 1, and my posts 3 and shows page
				// 2. Passing false switches the page without animation.
				EventBus.getDefault().post(0);
				viewPager.setCurrentItem(0, false);

			}
		});
		myButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new Integer(3));
				viewPager.setCurrentItem(2, false);
			}
		});
		activityButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(1);
				viewPager.setCurrentItem(1, false);
			}
		});

	}
}
