/*
 * Shows a modal message dialog with either one confirm button or a confirm and a cancel button,
 * through one shared instance. Most state lives in static fields: the built dialog, its view, the
 * context, and the two flags that decide whether button clicks reach the callback. Callers first
 * call getDialog to set the context and flags, optionally call setOnClick, then call one of the
 * show methods. A click reports a status code when its flag is on and then calls dissmess, which
 * clears the dialog and the instance so the next getDialog starts afresh.
 */
package com.minotec.buybalpay.weight;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.framework.utils.StringUtil;

public class MyDialog {
    private static Dialog dialog;
    private static View dialogView;
    private static Context context;
    private CallBack callBack;

    private static boolean confirmCallbackOn;
    private static boolean cancelCallbackOn;

    private static MyDialog instance;

    /**
     * Reuses the instance unless the previous context is gone or its activity is finishing; then
     * the old dialog reference is dropped and a new instance is made, without the old callback.
     */
    public static synchronized MyDialog getDialog(Context mContext, boolean confirmEnable, boolean cancelEnable) {
        if (null == instance) {
            instance = new MyDialog();
        } else {
            if (null == getContext() || ((Activity) getContext()).isFinishing()) {
                dialog = null;
                instance = new MyDialog();
            }
        }
        // The flags and context are static and are overwritten on every call, and the click
        // listeners read the flags at click time, so a later getDialog changes how an already
        // built dialog reports clicks.
        confirmCallbackOn = confirmEnable;
        cancelCallbackOn = cancelEnable;
        context = mContext;
        return instance;
    }

    public static Context getContext() {
        return MyDialog.context;
    }

    public void setOnClick(CallBack callBack) {
        this.callBack = callBack;
    }

    public void show(String body, String confirmBtn) {
        try {
            // The dialog is built only once; while one exists, later calls just show it again and
            // ignore the new body and button text.
            if (dialog == null && context != null) {
                dialogView = LayoutInflater.from(context).inflate(R.layout.my_dialog, null);
                TextView bodyTv = (TextView) dialogView.findViewById(R.id.dialog_content);
                // An empty body is replaced by a fixed fallback message.
                if (StringUtil.isEmpty(body)) {
                    bodyTv.setText("系统内部错误");
                } else {
                    bodyTv.setText(body);
                }
                TextView confirm = (TextView) dialogView.findViewById(R.id.confirm_bt);
                confirm.setText(confirmBtn);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With the flag on, the callback gets 0 before the dialog closes; with it
                        // off, the click only closes it.
                        if (confirmCallbackOn) {
                            if (null != callBack) {
                                callBack.onClick(0);
                            }
                            dissmess();
                        } else {
                            dissmess();
                        }
                    }
                });
                dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).setView(dialogView).create();
                dialog.setCanceledOnTouchOutside(false);
                // Neither the back key nor an outside touch closes it, so only a button click
                // does.
                dialog.setCancelable(false);
            }
            if (context != null) {
                dialog.show();
            }
        } catch (Exception e) {
            // Any exception from inflating or showing is printed and swallowed, so the caller gets
            // no signal of failure.
            e.printStackTrace();
        }
    }

    public void show(String body, String confirm, String cancelStr, final int confirmSignal) {
        try {
            if (dialog == null && context != null) {
                dialogView = LayoutInflater.from(context).inflate(R.layout.my_dialog, null);
                TextView bodyTv = (TextView) dialogView.findViewById(R.id.dialog_content);
                if (StringUtil.isEmpty(body)) {
                    bodyTv.setText("系统内部错误");
                } else {
                    bodyTv.setText(body);
                }
                TextView confirmBt = (TextView) dialogView.findViewById(R.id.confirm_bt);
                TextView cancelBt = (TextView) dialogView.findViewById(R.id.cancel_bt);
                cancelBt.setText(cancelStr);
                // The cancel button is made visible only in this two-button variant.
                cancelBt.setVisibility(View.VISIBLE);
                confirmBt.setText(confirm);
                cancelBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cancelCallbackOn) {
                            if (callBack != null) {
                                // Cancel always reports 100 while confirm reports the caller's
                                // confirmSignal, so a confirmSignal of 100 cannot be told apart
                                // from cancel.
                                callBack.onClick(100);
                            }
                            dissmess();
                        } else {
                            dissmess();
                        }
                    }
                });
                confirmBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (confirmCallbackOn) {
                            if (callBack != null) {
                                callBack.onClick(confirmSignal);
                            }
                            dissmess();
                        } else {
                            dissmess();
                        }
                    }
                });
                dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).setView(dialogView).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                // Unlike the one-button show, this shows only a freshly built dialog; if one
                // already exists, the call does nothing.
                if (context != null) {
                    dialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when a dialog exists; it then also drops the instance, so the next getDialog
     * creates a new one with no callback set.
     */
    public static void dissmess() {
        if (null != dialog) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
            instance = null;
        }
    }

    /**
     * Receives 0 from the one-button confirm, 100 from cancel, or the caller's confirmSignal from
     * the two-button confirm.
     */
    public interface CallBack {
        void onClick(int status);
    }
}
