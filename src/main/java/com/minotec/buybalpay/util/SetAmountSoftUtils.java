/*
 * Turns an EditText into an amount field fed by a custom bottom keypad instead of the system
 * keyboard. The constructor suppresses the soft keyboard for the field and stores the activity.
 * setEditextValue then opens a BottomPopView whose key callbacks edit a shared StringBuffer and
 * write it back to the field. The buffer is seeded once from the field's trimmed text when the
 * popup opens, so later edits made elsewhere are not seen by it.
 */
package com.minotec.buybalpay.util;

import android.app.Activity;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.minotec.buybalpay.weight.BottomPopView;

import java.lang.reflect.Method;

public class SetAmountSoftUtils {
	private Activity mActivity;

	public SetAmountSoftUtils( Activity mActivity,final EditText mEditText) {
		this.mActivity = mActivity;
		int sdkInt = Build.VERSION.SDK_INT;
		if (sdkInt <= Build.VERSION_CODES.GINGERBREAD_MR1) {// API 10及以下直接不获取焦点
			mEditText.setInputType(InputType.TYPE_NULL);
		} else {
			mActivity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
							| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//禁止弹出系统键盘
			Class<EditText> cls = EditText.class;
			try {
				/*
				 * 通过反射调用 setShowSoftInputOnFocus(false)，关闭软键盘显示
				 */
				Method setShowSoftInputOnFocus = cls.getMethod(
						"setShowSoftInputOnFocus", boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);

				setShowSoftInputOnFocus.invoke(mEditText, false);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public void setEditextValue(final EditText editText,View popParentView) {
		final StringBuffer buffer=new StringBuffer().append(editText.getText().toString().trim());
		BottomPopView bottomPopView=new BottomPopView(mActivity, popParentView) {
			@Override
			public void getDeleteMethord() {
				//利用buffer的字符串缓存区
				if (buffer.length()>0) {
					buffer.delete(buffer.length()-1,buffer.length());
					editText.setText(buffer.toString());
					editText.setSelection(buffer.toString().length());
				}
			}
			@Override
			public void getLoneDeleteMethod() {
				if (buffer.length()>0) {
					buffer.delete(0,buffer.length());
					editText.setText(buffer.toString());
				}
			}
			/**
			 * 追加输入的字符，并校验金额格式
			 */
			@Override
			public void getTextNum(String bottomStr) {
				// The length cap is checked before appending, so a 9-character buffer can still
				// reach 10. A character the checks below reject is appended first and then
				// removed.
				if (buffer.toString().length()<10) {
					buffer.append(bottomStr);
					if (buffer.toString().contains(".")) {//如果包含.
						if (buffer.toString().indexOf(".")==0) {//第一个不能是.
							buffer.delete(buffer.length()-1,buffer.length());
						}
						//将第二个小数点以后的替换干掉
						for (int i = 0; i <buffer.length(); i++) {
							// Any dot after the first causes the last character to be removed; for
							// example, "1.2" plus "." gives "1.2." and goes back to "1.2".
							if (buffer.charAt(i)=='.' && i>buffer.toString().indexOf(".")) {
								buffer.delete(buffer.length()-1,buffer.length());
							}
						}
						// Keeps at most two decimals: "12.34" plus "5" gives three digits after
						// the dot, so the 5 is dropped.
						if (buffer.toString().substring(buffer.toString().indexOf(".")+1,buffer.length()).length()>2) {//点之后的数字不能超过2位
							buffer.delete(buffer.length()-1,buffer.length());
						}
					}else{
						// Blocks a second digit after a leading zero: "0" plus "5" gives "05",
						// parseInt yields 5, which is under 10, so the 5 is removed.
						if (buffer.toString().length()>=2 && Integer.parseInt(buffer.toString().substring(0, 2))<10) {
							buffer.delete(buffer.length()-1,buffer.toString().length());
						}
					}
					editText.setText(buffer.toString());
					editText.setSelection(buffer.toString().length());
				}
			}
		};
		bottomPopView.show();
	}
}
