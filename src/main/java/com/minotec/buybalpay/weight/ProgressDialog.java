/*
 * Builds a centered loading dialog that shows an animated image and a status text. createDialog
 * makes a new dialog on each call and keeps it in a static field, and setMessage and setTitile act
 * on and return that stored dialog rather than the one they are called on.
 */
package com.minotec.buybalpay.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.minotec.buybalpay.R;

public class ProgressDialog extends Dialog {

    private static ProgressDialog customProgressDialog = null;
    private Context context = null;

    // 自定义Dialog构造方法
    public ProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    // dialog创建方法
    public static ProgressDialog createDialog(Context context, boolean cancelEnable) {

        customProgressDialog = new ProgressDialog(context, R.style.CustomProgressDialog);
        customProgressDialog.setContentView(R.layout.load_dialog);
        try {
            ImageView gifImageView = (ImageView) customProgressDialog.findViewById(R.id.load_gif);
            // A failure to load the image is printed and ignored, so the dialog is still returned.
            Glide.with(context).load(R.drawable.new_loding_icon).into(gifImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        customProgressDialog.setCanceledOnTouchOutside(false);
        // Outside touches never close it; the back key closes it only when cancelEnable is true.
        customProgressDialog.setCancelable(cancelEnable);
        return customProgressDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (customProgressDialog == null) {
            return;
        }
    }

    // 显示提示信息
    public ProgressDialog setMessage(String message) {
        // A layout without this text view leaves the message unset instead of failing.
        TextView tv = (TextView) customProgressDialog.findViewById(R.id.loading_state_tv);
        if (tv != null) {
            tv.setText(message);
        }
        return customProgressDialog;
    }

    public ProgressDialog setTitile(String strTitle) {
        return customProgressDialog;
    }
}
