/*
 * Shows a full-screen member search popup over an activity. The constructor captures the activity
 * window and its attributes, then init() inflates the layout and wires the back button, search
 * icon and keyboard search listener. show() places the popup, fades the window and opens the
 * keyboard shortly after; any dismissal restores the window's alpha.
 */
package com.minotec.buybalpay.addvaluewedget;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.util.KeyBoardUtils;
import com.minotec.buybalpay.util.ViewUtil;

/***
 *存值 选择会员的搜索框
 */
public abstract class MemSearchPop {
	private Activity activity;//上下文
	private View anchorView;//弹框显示位置的锚点
	private TextView.OnEditorActionListener editorActionListener;//软键盘搜索监听
	private LinearLayout backLayout;//返回按钮
	private PopupWindow popupWindow;//弹框
	private EditText searchEdit; // 中间编辑框
	private ImageView searchIcon;//搜索按钮
	WindowManager windowManager;
    Window window;
    LayoutParams layoutParams;
	private Handler handler;
	private LayoutInflater inflater;
	/**
	 * @param activity
	 *            上下文
	 * @param anchorView
	 *            锚点
	 * @param editorActionListener
	 *            软件盘搜索点击监听
	 */
	public MemSearchPop(Activity activity,
			View anchorView,TextView.OnEditorActionListener editorActionListener) {
		this.activity = activity;
		this.anchorView = anchorView;
		this.inflater = LayoutInflater.from(this.activity);
		this.editorActionListener = editorActionListener;
		windowManager =this.activity.getWindowManager();
		window=this.activity.getWindow();
		// layoutParams is the activity window's own attribute object, so the later dim and alpha
		// changes affect the screen behind the popup.
		layoutParams=window.getAttributes();
		// init() must come last because it uses inflater, window and layoutParams, which are
		// assigned just above.
		init();
	}

	/**
	 * 获取输入框的内容
	 * 
	 * @return
	 */
	public String getEditValue() {
		return searchEdit.getText().toString().trim();
	}

	/**
	 * 弹框是否显示
	 */
	public boolean isShow() {
		return popupWindow.isShowing();
	}

	public abstract void getLoneDeleteMethod();

	public abstract void getDeleteMethord();

	/***
	 * 获取输入框的内容
	 * 
	 * @param text
	 */
	public abstract void getTextNum(String text);

	/**
	 * UI 和数据得初始化
	 */
	public void init() {
		View view = inflater.inflate(R.layout.pop_memmanager_search, null);
		//背景变暗
		 layoutParams.dimAmount = 0.8f;
         window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// 搜索弹框的控件相关
		backLayout = (LinearLayout) view.findViewById(R.id.back_pop_ll);
		searchEdit = (EditText) view
				.findViewById(R.id.search_edit_pop);
		searchIcon = (ImageView) view
				.findViewById(R.id.searc_iv);
		// 添加搜索按钮监听
		searchEdit.setOnEditorActionListener(editorActionListener);
		backLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dissPop();
			}
		});
		//搜索图标点击响应
		searchIcon.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the icon calls getTextNum with the trimmed text; a search key on the soft
			// keyboard goes to the constructor's editorActionListener instead.
			getTextNum(getEditValue());
			}
		});
		popupWindow = new PopupWindow(view,
				ViewUtil.getScreenWidthAndheigh(activity)[0], LayoutParams.MATCH_PARENT);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
			@Override
			public void onDismiss() {
				// Undoes the 0.8 alpha set in show(), whichever way the popup is closed.
				layoutParams.alpha = 1.0f; 
				window.setAttributes(layoutParams);
			}
			
		});
		// Replaces the screen width passed to the constructor, so the popup fills its parent in
		// both directions.
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.MATCH_PARENT);
		// 取得焦点
		popupWindow.setFocusable(true);
		// 点击外部不消失
		popupWindow.setOutsideTouchable(false);
		// With focus enabled the edit text can take input, and ADJUST_RESIZE lets the popup shrink
		// when the keyboard opens.
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setAnimationStyle(R.style.mempopwindow_anim_style);
	}
	
	/***
	 * pop 显示
	 * 让键盘显示出来
	 */
	public void show() {
		popupWindow.showAtLocation(anchorView,
                Gravity.RIGHT, 0,0);
		layoutParams.alpha = 0.8f; 
		window.setAttributes(layoutParams);
		// Created on the first show() and bound to the calling thread's looper, so show() must run
		// on a looper thread, normally the UI thread.
		if (handler == null) {
			handler = new Handler();
		}
		// The 100 ms delay lets the popup attach and gain focus before the keyboard is requested
		// for searchEdit.
		handler.postDelayed(new Runnable() {
			public void run() {
				KeyBoardUtils.showInput(activity, searchEdit);
			}

		}, 100);
	}

	/***
	 * pop消失
	 */
	public void dissPop() {
		popupWindow.dismiss();
	}

}
