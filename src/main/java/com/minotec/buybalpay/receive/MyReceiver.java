/*
 * Handles push broadcasts by their action and parses the JSON in custom messages and notifications
 * into a JPModel. Depending on the model's type and state and on whether this app is in front, it
 * opens a detail page, sends an "upgradeBroad" broadcast, posts a status-bar notification, stores
 * an unread count or starts VoiceService to announce a payment. isAppInForeground stores the
 * ActivityManager that openModelPage later reads, so every shown call checks the foreground first.
 * A second speech path talks to the synthesizer singleton directly, with lastContext,
 * pendingAmount and errorRetries kept in fields so that onError can rebuild it and speak again.
 */
package com.minotec.buybalpay.receive;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.minotec.buybalpay.R;
import com.minotec.buybalpay.activity.ActivNotifyActivity;
import com.minotec.buybalpay.activity.TradeResultActivity;
import com.minotec.buybalpay.base.BaseApplaction;
import com.minotec.buybalpay.model.JPModel;
import com.minotec.buybalpay.service.VoiceService;
import com.minotec.buybalpay.util.LogUtils;
import com.minotec.framework.utils.ChannalUtil;
import com.minotec.framework.utils.StringUtil;
import com.google.gson.Gson;

import java.util.List;

@SuppressLint("NewApi")
public class MyReceiver extends BroadcastReceiver implements SpeechSynthesizerListener {
    /**
     * Set on every onReceive; onError uses it to rebuild the synthesizer after the broadcast that
     * started speech has passed.
     */
    private Context lastContext;
    /**
     * Assigned only in isAppInForeground, so openModelPage needs that call to have run first on
     * this instance or this field is still null.
     */
    private ActivityManager activityManager;
    /**
     * Last amount given to speakAmount; onError speaks it again after a rebuild.
     */
    private String pendingAmount;
    /**
     * Counts -111 speech errors; reset to 0 for each notification that carries type and state, and
     * rebuilds stop once it reaches 3.
     */
    private int errorRetries;
    /**
     * Read from the "wlbvoice" preferences key "isopen", which defaults to true when never set.
     */
    private boolean voiceEnabled = true;
    private SharedPreferences voicePrefs;
    private SpeechSynthesizer speechSynthesizer;

    /**
     * Each entry goes on its own line. The notification id is read as an int and the connection
     * flag as a boolean because they are stored with those types, while getString returns null for
     * a key whose value is not a String. Example: a bundle holding only NOTIFICATION_ID 5 gives
     * "\nkey:cn.jpush.android.NOTIFICATION_ID, value:5".
     */
    private static String bundleToLogString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void openModelPage(Context context, JPModel jpModel) {
        Intent page = new Intent();
        // Needed because the context may be a receiver context with no activity task of its own.
        page.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Asking for one task returns at most the task in front.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        String top = tasks.isEmpty() ? "" : tasks.get(0).topActivity.toShortString();
        // Nothing is opened while the login screen is on top. With no task at all, nothing is on
        // top, so the page opens.
        if (top == null || top.contains(".activity.LoginActivity")) {
            return;
        }
        // Type "2" opens the trade result with the whole model. Type "3" opens the messages with
        // the message id and isRead false. Other types have no page, so nothing is opened.
        if ("2".equals(jpModel.getType())) {
            page.setClass(context, TradeResultActivity.class);
            page.putExtra("action_jpModel", jpModel);
        } else if ("3".equals(jpModel.getType())) {
            page.setClass(context, ActivNotifyActivity.class);
            page.putExtra("messageId", jpModel.getMsgId());
            page.putExtra("isRead", false);
        } else {
            return;
        }
        context.startActivity(page);
    }

    /**
     * Tapping the notification broadcasts the model to NotificationReceiver rather than opening a
     * page directly. Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
     * PendingIntent whose extras are replaced by the newest model.
     */
    private void setNotificationIntent(NotificationCompat.Builder builder, Context context, JPModel jpModel) {
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.putExtra("action_jpModel", jpModel);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
    }

    /**
     * The phrase wraps the amount, so "12.50" becomes "您收到12.50元". Storing the amount first lets
     * onError repeat it.
     */
    private void speakAmount(String amount) {
        pendingAmount = amount;
        String words = "您收到" + amount + "元";
        if (speechSynthesizer.speak(words) < 0) return;
    }

    /**
     * Returns true when the most recent running task, the one in front, has both its top and base
     * activity in this app's package. It also caches the ActivityManager that openModelPage needs.
     */
    private boolean isAppInForeground(Context context) {
        boolean foreground = false;
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ActivityManager.RunningTaskInfo task = tasks.get(0);
            if (task.topActivity.getPackageName().equals(ChannalUtil.getPackageName(context)) && task.baseActivity.getPackageName().equals(ChannalUtil.getPackageName(context))) {
                foreground = true;
            }
        }
        return foreground;
    }

    /**
     * Configures the process-wide singleton and registers this receiver as its listener, so
     * onError and onSpeechFinish run here. It uses volume 9, speaker 0 and the high-speed network
     * mix mode. An init failure is only printed, and the synthesizer is left in whatever state
     * initTts reached.
     */
    private void initSpeechSynthesizer(Context context) {
        speechSynthesizer = SpeechSynthesizer.getInstance();
        speechSynthesizer.setContext(context);
        speechSynthesizer.setSpeechSynthesizerListener(this);
        speechSynthesizer.setApiKey(context.getResources().getString(R.string.baiduapikey), context.getResources().getString(R.string.baidusecretKey));
        speechSynthesizer.setAppId(context.getResources().getString(R.string.baiduappid));
        speechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9");
        speechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        speechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_NETWORK);
        try {
            speechSynthesizer.initTts(TtsMode.MIX);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type "1" is a level upgrade and type "2" is a payment. State "2" picks the success text and
     * any other state picks the failure text. Other types get an empty text.
     */
    private void showPaymentNotification(Context context, JPModel model) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        setNotificationIntent(builder, context, model);
        String title = ChannalUtil.getappName(context);
        String text = "";
        if ("1".equals(model.getType())) {
            text = "升级失败!";
            if ("2".equals(model.getState())) {
                text = "恭喜！你的等级已提升";
            }
        } else if ("2".equals(model.getType())) {
            text = "收款失败!";
            if ("2".equals(model.getState())) {
                // amt must be a whole-number string, because Long.parseLong throws on null,
                // decimals or letters.
                text = "一笔收款交易已完成，金额" + StringUtil.parseAmountLong2Str(Long.parseLong(model.getAmt())) + "元";
            }
        }
        builder.setContentTitle(title).setContentText(text).setTicker(ChannalUtil.getappName(context)).setWhen(System.currentTimeMillis()).setPriority(NotificationCompat.PRIORITY_LOW).setAutoCancel(true).setOngoing(false).setDefaults(NotificationCompat.DEFAULT_VIBRATE).setSmallIcon(R.drawable.app_icon);
        // The fixed id 0 makes each new notification replace the one before.
        notificationManager.notify(0, builder.build());
    }

    @Override
    public void onError(String utteranceId, SpeechError error) {
        // The synthesizer is released on every error. Only code -111 leads to a rebuild, so with
        // errorRetries starting at 0 there are at most two rebuilds and repeats.
        speechSynthesizer.release();
        LogUtils.d(utteranceId + "-" + error.description);
        if (error.code == -111) {
            errorRetries++;
            if (errorRetries < 3) {
                initSpeechSynthesizer(lastContext);
                speakAmount(pendingAmount);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToLogString(bundle));
        lastContext = context;
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            String content = bundle.getString("cn.jpush.android.MESSAGE");
            Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            // This is a cheap substring test before Gson parsing; the words only have to appear
            // somewhere in the text, not as keys.
            if ((content != null) && (content.contains("type")) && (content.contains("state"))) {
                JPModel jpModel = new Gson().fromJson(content, JPModel.class);
                // In front, a successful payment (type "2", state "2") opens its trade result, and
                // anything else sends "upgradeBroad" to listeners in the app. The notification
                // below is posted whether or not the app is in front.
                if (isAppInForeground(context)) {
                    if ("2".equals(jpModel.getType()) && "2".equals(jpModel.getState())) {
                        openModelPage(context, jpModel);
                    } else {
                        Intent broadcast = new Intent();
                        broadcast.setAction("upgradeBroad");
                        context.sendBroadcast(broadcast);
                    }
                }
                showPaymentNotification(context, jpModel);
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            String extraString = bundle.getString("cn.jpush.android.EXTRA");
            if (extraString != null) {
                if ((extraString.contains("type")) && (extraString.contains("state"))) {
                    JPModel jpModel = new Gson().fromJson(extraString, JPModel.class);
                    // Gives the new announcement a fresh retry budget.
                    errorRetries = 0;
                    voicePrefs = context.getSharedPreferences("wlbvoice", Context.MODE_PRIVATE);
                    voiceEnabled = voicePrefs.getBoolean("isopen", true);
                    // Only a successful payment is spoken, using the raw amt string, unlike the
                    // formatted amount in showPaymentNotification.
                    if ("2".equals(jpModel.getType()) && "2".equals(jpModel.getState())) {
                        if (voiceEnabled) {
                            Intent voiceIntent = new Intent(context, VoiceService.class);
                            String voiceStr = context.getResources().getString(R.string.app_name) + "收款" + jpModel.getAmt() + "元";
                            voiceIntent.putExtra("voicestr", voiceStr);
                            context.startService(voiceIntent);
                        }
                        if (isAppInForeground(context)) {
                            openModelPage(context, jpModel);
                        }
                    } else {
                        Intent broadcast = new Intent();
                        broadcast.setAction("upgradeBroad");
                        context.sendBroadcast(broadcast);
                    }
                } else if ((extraString.contains("type")) && (extraString.contains("msgId"))) {
                    JPModel jpModel = new Gson().fromJson(extraString, JPModel.class);
                    SharedPreferences sp = context.getSharedPreferences("msg", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt("unreadCount", Integer.parseInt(jpModel.getUnreadCount()));
                    editor.commit();
                    BaseApplaction app = (BaseApplaction) context.getApplicationContext();
                    if (Integer.parseInt(jpModel.getUnreadCount()) > 0) {
                    }
                }
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户点击打开了通知," + bundle.getString("cn.jpush.android.EXTRA"));
            String extraString = bundle.getString("cn.jpush.android.EXTRA");
            // In front, only a type "3" message opens its page. In the background, openModelPage
            // opens a page for type "2" or "3".
            if ((extraString != null) && (extraString.contains("type"))) {
                JPModel jpModel = new Gson().fromJson(extraString, JPModel.class);
                if (isAppInForeground(context)) {
                    if ("3".equals(jpModel.getType())) {
                        openModelPage(context, jpModel);
                    }
                } else {
                    openModelPage(context, jpModel);
                }
            }
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // The connection flag defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        // Releasing after each utterance means initSpeechSynthesizer must run again before the
        // next speak.
        speechSynthesizer.release();
        LogUtils.d(utteranceId);
    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
    }

    @Override
    public void onSpeechStart(String utteranceId) {
    }

    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] data, int progress) {
    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
    }

    @Override
    public void onSynthesizeStart(String utteranceId) {
    }

    /**
     * Any exception while looking up or starting the launch intent is caught and shown as a long
     * toast.
     */
    public void startAPP(Context context, String appPackageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(appPackageName);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "没有安装", Toast.LENGTH_LONG).show();
        }
    }
}
