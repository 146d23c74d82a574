/*
 * A numeric keypad shown in a PopupWindow at the bottom of an Activity. Subclasses supply three
 * callbacks: a key press, a delete and a long-press delete. The constructor captures the
 * activity's window and its attributes and then calls init. init inflates the keypad layout and
 * wires each key to getTextNum with its digit or ".". It wires the delete area to the two delete
 * callbacks and builds the popup. show places the popup at the bottom and writes alpha 1 to the
 * window. Dismissing it writes alpha 1 again.
 */
package com.minotec.buybalpay.weight;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.util.ViewUtil;

public abstract class  BottomPopView {

	private Activity activity;
	private View anchorView;
	private PopupWindow popupWindow;
	private LayoutInflater inflater;
    private TextView cancelButton;
	Window window;
	private LinearLayout deleteLayout;
	WindowManager windowManager;
	WindowManager.LayoutParams windowParams;
	private TextView oneTextView, twoTextView, threeTextView, fourTextView, fiveTextView, sixTextView, sevenTextView;
	private TextView eightTextView, nineTextView, dotTextView, zeroTextView;
	/**
	 * The fields must be assigned before init runs, because init uses the inflater, window and
	 * windowParams.
	 */
	public BottomPopView(Activity activity, View anchorView) {
		this.activity = activity;
		this.anchorView = anchorView;
		inflater = LayoutInflater.from(this.activity);
		windowManager = this.activity.getWindowManager();
		this.window = this.activity.getWindow();
		windowParams = window.getAttributes();
		init();
	}

	/**
	 * Dismissing also runs the OnDismissListener set in init, which rewrites the window
	 * attributes.
	 */
	public void dissPop(){
		popupWindow.dismiss();
	}
	//删除
	public abstract void getDeleteMethord();
	//长按删除
	public abstract void getLoneDeleteMethod();
	//获取输入点击内容
	public abstract void getTextNum(String num);

	//初始化button
	public  void init(){

		View view = inflater.inflate(R.layout.my_keybord_view, null);
		// windowParams is the object returned by getAttributes, so this dim amount goes to the
		// window together with the dim flag set next.
		windowParams.dimAmount = 1;
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//设置背景变暗
		cancelButton=(TextView)view.findViewById(R.id.cancle_bt);
		oneTextView=(TextView)view.findViewById(R.id.text_one_tv);twoTextView=(TextView)view.findViewById(R.id.text_two_tv);
		threeTextView=(TextView)view.findViewById(R.id.text_three_tv);fourTextView=(TextView)view.findViewById(R.id.text_four_tv);
		fiveTextView=(TextView)view.findViewById(R.id.text_five_tv);sixTextView=(TextView)view.findViewById(R.id.text_six_tv);
		sevenTextView=(TextView)view.findViewById(R.id.text_seven_tv);eightTextView=(TextView)view.findViewById(R.id.text_eight_tv);
		nineTextView=(TextView)view.findViewById(R.id.text_nine_tv);dotTextView=(TextView)view.findViewById(R.id.text_dian_tv);
		zeroTextView=(TextView)view.findViewById(R.id.text_zero_tv); deleteLayout=(LinearLayout)view.findViewById(R.id.text_delete_tv);

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Dismissing here also runs the OnDismissListener below.
				popupWindow.dismiss();
			}
		});
		oneTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each digit key passes its digit as a one-character string, and the dot key
				// passes ".".
				getTextNum("1");
			}
		});
		twoTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getTextNum("2");
			}
		});threeTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getTextNum("3");
			}
		});fourTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getTextNum("4");
			}
		});
		fiveTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getTextNum("5");
			}
		});
		sixTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getTextNum("6");
			}
		});
		sevenTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getTextNum("7");
			}
		});
		eightTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getTextNum("8");
			}
		});
		nineTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getTextNum("9");
			}
		});
		zeroTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getTextNum("0");
			}
		});
		dotTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getTextNum(".");
			}
		});
		// 删除点击事件
		deleteLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// A single tap calls the subclass's delete handler.
				getDeleteMethord();
			}
		});
		// 删除的长按事件  一次全部删除
		deleteLayout.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				getLoneDeleteMethod();
				// Returning true consumes the long press, so the click listener does not also fire
				// when the finger lifts.
				return true;
			}
		});

		// The width given here is replaced by MATCH_PARENT a few lines below.
		popupWindow = new PopupWindow(view, ViewUtil.getScreenWidthAndheigh(activity)[0], LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Restores full opacity and pushes the shared attributes object back to the
				// window.
				windowParams.alpha = 1;
				window.setAttributes(windowParams);
			}
		});
		popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// The popup takes no focus, and outside touches go to the window beneath it. It closes
		// only through the cancel key, dissPop or code that dismisses it.
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

	}



	public  boolean isShow(){
		return  popupWindow.isShowing();
	}

	public void show(){
		// The anchor view only provides the window. Bottom gravity with zero offsets puts the
		// keypad flush with the bottom of that window.
		popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
		windowParams.alpha = 1;
		window.setAttributes(windowParams);
	}



}
