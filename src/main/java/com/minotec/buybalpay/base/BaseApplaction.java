/*
 * Application subclass that holds app-wide state for every screen: a list of registered activities
 * that exit() finishes, and per-task stacks of BaseFragmentActivity keyed by the id of the current
 * top task. It also holds lazily created shared helpers and a BaseBean that describes the device
 * and the login. onCreate sets activityManager, taskStacks and baseBean. The stack methods,
 * getBaseBean and logout therefore depend on onCreate having run. onCreate also starts crash
 * reporting, push and the image loader. Two helpers attach centered "empty data" text views to
 * plain and pull-to-refresh lists.
 */
package com.minotec.buybalpay.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.activity.WelcomeActivity;
import com.minotec.buybalpay.util.LibIOUtil;
import com.minotec.buybalpay.util.LogUtils;
import com.minotec.framework.bean.BaseBean;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.handler.CrashHandler;
import com.minotec.framework.utils.EncryptManager;
import com.minotec.framework.utils.InterfaceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public class BaseApplaction extends Application {
	private static final String TAG = BaseApplaction.class.getSimpleName();

	/** 已添加的Activity，exit() 时统一结束 */
	private List<Activity> activityList = new LinkedList<Activity>();

    /** 保存所有任务的栈 */
    private HashMap<Integer, Stack<BaseFragmentActivity>> taskStacks = null;

	public boolean isShow = true;

	/**
	 * Assigned in onCreate; getCurrentTaskId reads the top running task through it.
	 */
	private ActivityManager activityManager;
	private CrashHandler crashHandler;
	private EncryptManager encryptManager;
    private SharedPreferences sharedPreferences;
    /**
     * Null until onCreate builds it, so logout called earlier would throw NullPointerException.
     */
    private BaseBean baseBean;

    /**
     * Called from BaseFragmentActivity.onCreate; duplicates are not checked, so adding the same
     * activity twice stores it twice.
     */
    public void addActivity(Activity activity) {activityList.add(activity);}

    /**
     * Called from BaseFragmentActivity.onDestroy; List.remove drops only the first matching entry.
     */
    public void removeActivity(Activity activity) {activityList.remove(activity);}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installs secondary dex files before onCreate runs, so classes outside the main dex can
		// load during startup.
		MultiDex.install(base);
	}

	/**
	 * Finishes every activity registered through addActivity and skips null entries. An activity
	 * leaves the list through removeActivity when it is destroyed.
	 */
	public void exit() {
		// finish only schedules destruction, so the removeActivity call from onDestroy runs after
		// this loop ends, not while it is iterating.
		for (Activity activity : activityList) {
			if (activity != null)
				activity.finish();
		}
	}

    /**
     * 返回公共类的共享实例
     * @param clz
     * EncryptManager、CrashHandler 或 SharedPreferences，其他类型返回 null
     */
    public synchronized <T> T getAdapter(Class<T> clz) {
        // Each helper is built on first request and then reused, and synchronized stops two
        // threads from building two instances. For example, two calls with SharedPreferences.class
        // return the same default preferences object.
        Object obj = null;
        if (EncryptManager.class == clz) {
            if (encryptManager == null) {
                encryptManager = new EncryptManager();
            }
            obj = clz.cast(encryptManager);
        } else if (CrashHandler.class == clz) {
            if (crashHandler == null) {
                // The handler receives this class's own activityList and WelcomeActivity.class.
                crashHandler = new CrashHandler(this, activityList, WelcomeActivity.class);
            }
            obj = clz.cast(crashHandler);
        } else if (SharedPreferences.class == clz) {
            if (sharedPreferences == null) {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            }
            obj = clz.cast(sharedPreferences);
        }
        // obj stays null for any other class, so the unchecked cast returns null.
        return (T) obj;
    }

    /**
     * @return baseBean
     */
    public BaseBean getBaseBean() {
        return baseBean;
    }

    /**
     * 返回当前栈的任务
     */
    public Stack<BaseFragmentActivity> getCurrentTask() {
        // Returns null when nothing has been pushed for the current task id, or before onCreate
        // has created the map.
        return taskStacks.get(getCurrentTaskId());
    }

    /**
     * 获取当前Activity栈对应的任务ID
     */
    public int getCurrentTaskId() {
        // getRunningTasks(1) yields at most the top task, and this code assumes that list has at
        // least one entry.
        return this.activityManager.getRunningTasks(1).get(0).id;
    }

    /**
     * The LruDiscCache constructor is what can throw IOException. The disk limit 50 * 1024 * 1024
     * is 52,428,800 bytes, and LIFO means the most recent display request is served first.
     */
    public void initImageLoader() throws IOException {
        File cacheDir = new File(LibIOUtil.getImagePath(this));

        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY)         // 线程的优先级
                .denyCacheImageMultipleSizesInMemory()        // 当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个
                .diskCache(new LruDiscCache(cacheDir, new Md5FileNameGenerator(), 50 * 1024 * 1024))
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())//将保存的时候的URI名称用MD5 加密
                .diskCacheSize(50 * 1024 * 1024)              // 磁盘缓存大小不能大于50M
                .threadPoolSize(5)                            // 线程的数量
                .tasksProcessingOrder(QueueProcessingType.LIFO) // 后进先出
                .build();

        // Must run before any ImageLoader use; onCreate calls it once at startup.
        ImageLoader.getInstance().init(configuration);
    }

	/**
	 * Resets only the login flag, user name and token on the shared BaseBean; device fields are
	 * kept.
	 */
	public void logout(){
		baseBean.setLogin(false);
		baseBean.setUserName("");
		baseBean.setToken("");
	}

	@SuppressLint("UseSparseArrays")
	@Override
	public void onCreate() {
		super.onCreate();
        // Goes through getAdapter so the same instance is cached for later requests.
        crashHandler = getAdapter(CrashHandler.class);

        CrashReport.initCrashReport(getApplicationContext(), getResources().getString(R.string.buglyappid), false);
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);

        // activityManager and taskStacks must exist before any activity calls pushToStack or
        // getCurrentTask.
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        taskStacks = new HashMap<Integer, Stack<BaseFragmentActivity>>();

		// Fills the shared BaseBean with device identity, network address and server base URL, and
		// starts it with an empty cookie.
		baseBean = new BaseBean();
        baseBean.setAppType(InterfaceUtil.getAppType());
        baseBean.setAppOs(InterfaceUtil.getAppOs());
        baseBean.setAppVersion(InterfaceUtil.getAppVersion(this));
        baseBean.setImei(InterfaceUtil.getIMEI(this));
        baseBean.setImsi(InterfaceUtil.getIMSI(this));
        baseBean.setDeviceSN(InterfaceUtil.getDeviceSN(this));
        baseBean.setDeviceType(InterfaceUtil.getDeviceType());
        baseBean.setMac(InterfaceUtil.getMAC(this));
        baseBean.setIp(InterfaceUtil.getLocalIpAddress());
        baseBean.setCookie("");
        baseBean.setOrgId(Constant.orgId);
        baseBean.setBaseurl(InterfaceUtil.getMobileHost(this));
        baseBean.setPid(getResources().getString(R.string.pid));
		// A failed image cache setup is only printed, so application startup continues.
		try {
            initImageLoader();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		LogUtils.d("onTerminate");
	}

    /**
     * 添加Activity到栈
     */
	public void pushToStack(BaseFragmentActivity activity) {
        // Creates the stack the first time a task id is seen. For example, the first push while
        // task 7 is on top creates the stack for key 7 and adds the activity to it.
        int taskid = getCurrentTaskId();
        if (!taskStacks.containsKey(taskid)) {
            taskStacks.put(taskid, new Stack<BaseFragmentActivity>());
		}

        taskStacks.get(taskid).add(activity);
	}

    /**
     * 从栈中移除Activity
     */
	public void removeFromStack(BaseFragmentActivity activity) {
		// The lookup uses the task on top now, so an activity pushed under another task id is not
		// removed; a missing stack is a no-op.
		Stack<BaseFragmentActivity> stack = taskStacks.get(getCurrentTaskId());
        if (stack != null)
    		stack.remove(activity);
	}

	/**
	 * ListView显示空数据提示
	 */
    public synchronized void showListViewEmpty(Context con, ListView listview, String text) {
		// With no text, a blank TextView becomes the empty view without being added to any layout.
		if (TextUtils.isEmpty(text)) {
			TextView emptyView = new TextView(con);
			listview.setEmptyView(emptyView);
		} else {
			// The centered, full-size TextView starts GONE and is added to the list's parent,
			// which must be a ViewGroup. setEmptyView then shows or hides it depending on whether
			// the adapter is empty. Each call adds one more view to the parent.
			TextView tvEmpty = new TextView(con);
			WeakReference<TextView> infoTxt = new WeakReference<TextView>(tvEmpty);
			infoTxt.get().setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            infoTxt.get().setText(text);
			infoTxt.get().setGravity(Gravity.CENTER);
            infoTxt.get().setVisibility(View.GONE);
			((ViewGroup) listview.getParent()).addView(infoTxt.get());
			listview.setEmptyView(infoTxt.get());
		}
	}

	/**
	 * PullRefreshListView显示空数据提示
	 */
    public synchronized void showPullListViewEmpty(Context con, PullToRefreshListView listview, String text) {
        // Same as showListViewEmpty, except that the blank empty view is also set to GONE, and the
        // parent is the PullToRefreshListView's own parent.
        if (TextUtils.isEmpty(text)) {
			TextView emptyView = new TextView(con);
            emptyView.setVisibility(View.GONE);
			listview.setEmptyView(emptyView);
		} else {
			TextView tvEmpty = new TextView(con);
			WeakReference<TextView> infoTxt = new WeakReference<TextView>(tvEmpty);
			infoTxt.get().setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (!TextUtils.isEmpty(text)) {
                infoTxt.get().setText(text);
            }
			infoTxt.get().setGravity(Gravity.CENTER);
            infoTxt.get().setVisibility(View.GONE);
			((ViewGroup) listview.getParent()).addView(infoTxt.get());
            listview.setEmptyView(infoTxt.get());
		}
	}
}
