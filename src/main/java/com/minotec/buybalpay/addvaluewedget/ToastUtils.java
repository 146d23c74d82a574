/*
 * Shares one application-context Toast across the app. Each new message replaces the text of the
 * current toast instead of queuing another one.
 */
package com.minotec.buybalpay.addvaluewedget;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast统一管理类，单例复用同一个toast
 */
public class ToastUtils {
	private static ToastUtils instance;
	private static Toast toast;
	private ToastUtils(Context context) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
		}
	}
	/**
	 * The context matters only on the first call; later calls return the existing instance and
	 * ignore it.
	 */
	public static ToastUtils getInstance(Context context) {
		if (instance == null) {
			instance = new ToastUtils(context.getApplicationContext());
		}
		return instance;
	}
	public void showLongToast(String msg) {
		if (toast != null) {
			toast.setText(msg);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.show();
		}
	}
	
	public void showShortToast(String msg) {
		if (toast != null) {
			toast.setText(msg);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.show();
		}
	}
}
