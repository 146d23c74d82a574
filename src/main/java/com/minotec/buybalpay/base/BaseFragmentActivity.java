/*
 * Base activity whose onCreate sets app and then runs initData, initView, the permission request
 * and initWidgetAciotns in that order. It then registers the activity with BaseApplaction, and
 * onDestroy unregisters it. Pause and resume are forwarded to JPush. dispatchTouchEvent hides the
 * soft keyboard on a touch-down when focus is in an EditText whose id hideSoftByEditViewIds lists,
 * unless the touch lands inside a view from filterViewByIds. It also offers dialog helpers,
 * immersive full-screen flags and a deferred status-bar background.
 */
package com.minotec.buybalpay.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.util.KeyBoardUtils;
import com.minotec.buybalpay.util.StatusBarUtil;
import com.minotec.buybalpay.util.ViewUtil;
import com.minotec.buybalpay.weight.MyDialog;

import java.util.ArrayList;

/**
 * 描述：所有Activity的父类
 */
public abstract class BaseFragmentActivity extends AppCompatActivity  {

    private MyDialog mydialog;
    protected BaseApplaction app;
    /**
     * Caches the system status-bar background view once initStatusBar has found it.
     */
    private View statusBarView;
    private boolean isset = false;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Must come first so app is set before the subclass hooks run and before addActivity
        // below.
        initBaseData();
        //初始化数据
        initData();
        //加载布局
        initView();

        //6.0的时候需要动态申请权限
        initPermission();
        //动作
        initWidgetAciotns();
        // Registration happens after the hooks, so an exception thrown in a hook leaves the
        // activity unregistered.
        app.addActivity(this);

        StatusBarUtil.setTransparentForImageView(this, null);
    }

    private void initBaseData() {
        app = (BaseApplaction) getApplication();

    }

    public void  dialogShow(Boolean isdone,MyDialog.CallBack callBack,String msg,String cencal,String done,
                            int mMode){
        // An empty done label shows only the message and cancel button; otherwise done and mMode
        // are passed too.
        mydialog = MyDialog.getDialog(this, isdone, false);
        mydialog.setOnClick(callBack);
        if(TextUtils.isEmpty(done)){
            mydialog.show(msg, cencal);
        }else {
            mydialog.show(msg, cencal, done,mMode);
        }
    }

    /**
     * Closes through the static MyDialog.dissmess once this activity has opened a dialog.
     */
    public void dialogDiss(){
        if(mydialog!=null){
            MyDialog.dissmess();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate so exit() does not call finish on destroyed
        // activities.
        app.removeActivity(this);

    }

    /**
     * 过滤不需要处理点击事件的View
     */
    public View[] filterViewByIds() {
        // Override to return views where a touch must not hide the keyboard; null means there are
        // none.
        return null;
    }
    /**
     * 多个EditText需要隐藏键盘的时候调用此方法即可
     * */
    public int[] hideSoftByEditViewIds(){
        // Override to return EditText ids whose focus makes a touch hide the keyboard; null or
        // empty turns the hiding off.
        return null;
    }


    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 加载布局
     */
    protected abstract void initView();

    @Override
    protected void onPause() {
        // JPush is told before super.onPause, and on resume after super.onResume.
        JPushInterface.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    /**
     * 控件动作
     */
    protected abstract void initWidgetAciotns();

    public void setHideVirtualKey(Window window) {
        // IMMERSIVE_STICKY is used only from KitKat on; older versions get LOW_PROFILE in its
        // place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = window.getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        } else {
            View decorView = window.getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 清除传入View的焦点
     * */
    public void clearViewFocus(View view, int... ids) {
        // A null view or an empty id list does nothing; otherwise focus is cleared only when the
        // view's id matches one of the ids.
        if (view != null && ids != null && ids.length > 0) {
            for (int id : ids) {
                if (view.getId() == id) {
                    view.clearFocus();
                    break;
                }
            }
        }
    }
    /**
     * 判断传入View是否获得和焦点
     * */
    public boolean isFocusEditText(View view, int... ids) {
        // Non-EditText views, null included, return false. For an EditText, ids must not be null.
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            for (int id : ids) {
                if (editText.getId() == id) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 验证是或者不是点击了非EditText区域
     * */
    public boolean isTouchView(View[] views, MotionEvent ev) {
        // Bounds are strict, and the location array is reused for each view. For example, a view
        // at (100,200) sized 50x40 contains a touch at (120,210) but not one at x=100.
        if (views == null || views.length == 0) {
            return false;
        }
        int[] location = new int[2];
        for (View view : views) {
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            if (ev.getX() > x && ev.getX() < (x + view.getWidth())
                    && ev.getY() > y && ev.getY() < (y + view.getHeight())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only touch-downs are checked; move and up events pass straight through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 点击被过滤的View区域时不隐藏键盘
            if (isTouchView(filterViewByIds(), ev)) {
                return super.dispatchTouchEvent(ev);
            }
            if (hideSoftByEditViewIds() == null
                    || hideSoftByEditViewIds().length == 0) {
                return super.dispatchTouchEvent(ev);
            }

            // 焦点在指定的EditText上时隐藏键盘并清除焦点
            View v = getCurrentFocus();
            if (isFocusEditText(v, hideSoftByEditViewIds())) {
                KeyBoardUtils.hideInputForce(this);
                clearViewFocus(v, hideSoftByEditViewIds());

            }
        }
        // Hiding the keyboard never consumes the touch, so the event is always dispatched
        // normally.
        return super.dispatchTouchEvent(ev);
    }

    private void initPermission() {
        String permissions[] = {
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE};
        ArrayList<String> toApplyList = new ArrayList<String>();

        // Collects only the permissions not yet granted, so an empty list sends no request. All
        // others are requested in one batch with request code 123, and the results go to
        // onRequestPermissionsResult.
        for (String perm : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, perm)) {
                toApplyList.add(perm);
                //进入到这里代表没有权限.

            }
        }
        String tmpList[] = new String[toApplyList.size()];
        if (!toApplyList.isEmpty()) {
            ActivityCompat.requestPermissions(this, toApplyList.toArray(tmpList), 123);
        }

    }

    private void initStatusBar() {
        ViewUtil.setStatusColor(this, R.color.titlecolor);
        if (statusBarView == null) {
            // Looks up the platform's "statusBarBackground" view by name; if it is not found, the
            // drawable step below is skipped and retried on the next call.
            int statusBarId = getResources().getIdentifier("statusBarBackground", "id", "android");
            statusBarView = getWindow().findViewById(statusBarId);
        }
        if (statusBarView != null) {
            statusBarView.setBackgroundResource(R.drawable.topcolor_grient);
            isset = true;
        }
    }

    public void setStatusbg() {
        // The idle handler runs once the main queue has no pending work, and returning false
        // removes it so it runs only once. The layout listener then reapplies the background on
        // every decor layout change. Each call adds another handler and listener.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                initStatusBar();
                getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        initStatusBar();
                    }
                });
                return false;
            }
        });
    }
}
