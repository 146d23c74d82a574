/*
 * Drives the app's push handling end to end: each test builds a JPush-style broadcast with push(),
 * decides which task the stubbed ActivityManager reports as in front, then checks what MyReceiver
 * did. The receiver's result shows up as a notification, a started page, a VoiceService start, a
 * broadcast or a stored count. Whether a page opens depends on the reported tasks, so inFront,
 * inBackground or running must be called before a push whose outcome depends on them. The spoken
 * announcement is read back from SpeechSynthesizer. The voice switch is shared with the settings
 * screen through the "wlbvoice" preferences.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.minotec.buybalpay.activity.ActivNotifyActivity;
import com.minotec.buybalpay.activity.HomeActivity;
import com.minotec.buybalpay.activity.LoginActivity;
import com.minotec.buybalpay.activity.TradeResultActivity;
import com.minotec.buybalpay.fragment.SystemSetActivity;
import com.minotec.buybalpay.service.VoiceService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Pushes as the JPush SDK hands them to MyReceiver, the spoken announcement and its settings. */
public class PushTest extends ServerTestBase {
    /**
     * The three actions the receiver tells apart: a custom message, a notification that arrived
     * and a notification the user tapped.
     */
    private static final String MESSAGE = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    private static final String RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    private static final String OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    /**
     * A finished payment (type 2, state 2) with amt "2550". The notification divides amt by 100
     * and shows 25.50, while the spoken line uses 2550 unchanged.
     */
    private static final String PAID = "{\"type\":\"2\",\"state\":\"2\",\"amt\":\"2550\",\"orderId\":\"20261215100001\",\"orderTime\":\"2026-12-15 09:12:30\"}";

    private final Application app = RuntimeEnvironment.getApplication();

    /** What the JPush SDK broadcasts to the app: the action, the app's package as category, the extras. */
    private void push(String action, String key, String json) {
        // The category has to be the app's package, or the broadcast does not reach the receiver
        // the way the SDK's broadcast would.
        Intent intent = new Intent(action).addCategory(app.getPackageName());
        intent.putExtra(key, json);
        // The notification id travels as a fixed extra alongside the JSON payload.
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        app.sendBroadcast(intent);
        // Runs the receiver and anything it posts to the main looper, so the asserts that follow
        // see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The running task the system reports, with the given activity on top of the app's home screen. */
    private void inFront(Class<?> top) {
        // The base activity is always HomeActivity, so only the top activity differs between
        // calls.
        inFront(new ComponentName(app, top), new ComponentName(app, HomeActivity.class));
    }

    private void inFront(ComponentName top, ComponentName base) {
        running(task(top, base));
    }

    /**
     * Builds the task record that the stubbed ActivityManager returns, with top and base set
     * separately. A task can then be behind another app yet still be the app's own.
     */
    private static ActivityManager.RunningTaskInfo task(ComponentName top, ComponentName base) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        task.baseActivity = base;
        return task;
    }

    /** The running tasks the system reports, the one in front first. */
    private void running(ActivityManager.RunningTaskInfo... tasks) {
        // The order of the arguments is the order of the reported list. Calling it with no tasks
        // makes the list empty.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(tasks));
    }

    /** The app is in the background: another app's task is on top. */
    private void inBackground() {
        // A launcher component outside the app's package, used as both top and base, so no
        // reported activity belongs to the app.
        ComponentName launcher = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
        inFront(launcher, launcher);
    }

    private String notificationText() {
        // Reads the notification posted with id 0, the id under which the receiver's notifications
        // are found. It also checks that the title is the app's fixed title before returning the
        // body text.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("收款宝", shown.extras.getString(Notification.EXTRA_TITLE));
        return shown.extras.getString(Notification.EXTRA_TEXT);
    }

    private String startedPage() {
        // Consumes the next started activity. It returns null when nothing was started, so a later
        // call only sees newer starts.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private String lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The action of the most recent broadcast. It throws if nothing has been sent, so call it
        // only after a push that broadcasts.
        return sent.get(sent.size() - 1).getAction();
    }

    /** Home after login: the alias is set and VoiceService started, which the test runs as the system would. */
    private ServiceController<VoiceService> homeWithVoice() throws Exception {
        // Logging in through HomeActivity starts VoiceService. The service start is queued rather
        // than run, so it is taken from the shadow queue and run by hand.
        Robolectric.buildActivity(HomeActivity.class, AccountTest.loggedIn()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(VoiceService.class.getName(), started.getComponent().getClassName());
        inFront(HomeActivity.class);
        // Creates the service and delivers its first start command with startId 1. The later start
        // for a push is delivered to this same controller.
        return Robolectric.buildService(VoiceService.class, started).create().startCommand(0, 1);
    }

    /**
     * The last text handed to the synthesizer singleton. It stays set across pushes, so each check
     * reads the most recent announcement.
     */
    private static String spoken() {
        return SpeechSynthesizer.getInstance().getLastSpoken();
    }

    @Test
    public void aPaidOrdersPushSpeaksTheAmountAndOpensTheResultPage() throws Exception {
        ServiceController<VoiceService> voice = homeWithVoice();
        push(RECEIVED, "cn.jpush.android.EXTRA", PAID);
        // The push queues another VoiceService start. Passing that intent to the running service,
        // with startId 2, is what makes it speak.
        voice.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The spoken amount is the raw amt string, 2550, not the 25.50 the notification shows.
        assertEquals("收款宝收款2550元", spoken());

        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(TradeResultActivity.class.getName(), result.getComponent().getClassName());
        TradeResultActivity page = Robolectric.buildActivity(TradeResultActivity.class, result).setup().get();
        // The result page reads the state and the order id from the payload it was opened with.
        assertEquals("收款成功", ((TextView) page.findViewById(R.id.reustl_state_tv)).getText().toString());
        assertEquals("订单编号：20261215100001", ((TextView) page.findViewById(R.id.order_no_tv)).getText().toString());
    }

    @Test
    public void withTheVoiceOffAPaidPushSpeaksNothing() throws Exception {
        homeWithVoice();
        // Turning the switch off in the same preferences the settings screen writes. A later paid
        // push must then start no VoiceService.
        app.getSharedPreferences("wlbvoice", Context.MODE_PRIVATE).edit().putBoolean("isopen", false).commit();
        push(RECEIVED, "cn.jpush.android.EXTRA", PAID.replace("2550", "990"));
        assertNull(shadowOf(app).getNextStartedService());
        // The result page still opens with the voice off; only the announcement is suppressed.
        assertEquals(TradeResultActivity.class.getName(), startedPage());
    }

    @Test
    public void theSettingsScreenSetsTheMusicVolumeAndStoresTheSwitch() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, AccountTest.loggedIn()).setup().get();
        home.findViewById(R.id.btn_my).performClick();
        home.findViewById(R.id.voice_sys_ll).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SystemSetActivity.class.getName(), open.getComponent().getClassName());
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Sets the music stream to 4 before the settings screen is built, so the seek bar must
        // pick up the current volume as its progress.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        SystemSetActivity set = Robolectric.buildActivity(SystemSetActivity.class, open).setup().get();
        SeekBar bar = (SeekBar) set.findViewById(R.id.sbVolume);
        ImageView icon = (ImageView) set.findViewById(R.id.voice_state_iv);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
        assertEquals(4, bar.getProgress());
        // At volume 4 the icon is the one-wave drawable. Full volume gives the three-wave
        // drawable, and 0 gives the muted one.
        assertEquals(R.drawable.new_onevoice_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        bar.setProgress(bar.getMax());
        // The volume is written to AudioManager only when tracking stops, so the listener is
        // called by hand after setProgress.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(bar.getMax(), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.new_threevoice_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The icon follows progress changes straight away, without a stop-tracking call.
        bar.setProgress(0);
        assertEquals(R.drawable.new_novoice_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());

        RadioButton voice = (RadioButton) set.findViewById(R.id.voice_menu);
        assertTrue(voice.isChecked());
        // Each click flips the switch and writes "isopen" at once. The opposite default in each
        // read makes sure the value was actually stored.
        voice.performClick();
        assertFalse(voice.isChecked());
        assertFalse(app.getSharedPreferences("wlbvoice", Context.MODE_PRIVATE).getBoolean("isopen", true));
        voice.performClick();
        assertTrue(app.getSharedPreferences("wlbvoice", Context.MODE_PRIVATE).getBoolean("isopen", false));
        // The action bar's left button closes the settings screen.
        set.findViewById(R.id.action_bar_left).performClick();
        assertTrue(set.isFinishing());
    }

    @Test
    public void customMessagesNotifyByTypeAndStateAndOnlyAPaymentOpensItsPage() throws Exception {
        inFront(HomeActivity.class);
        push(MESSAGE, "cn.jpush.android.MESSAGE", PAID);
        // Type 2 with state 2 is a finished payment. Its amount is divided by 100 (2550 gives
        // 25.50), and with the app in front its result page opens.
        assertEquals("一笔收款交易已完成，金额25.50元", notificationText());
        assertEquals(TradeResultActivity.class.getName(), startedPage());
        // State 3 is a failed payment: the notification says so, no page opens, and the receiver
        // sends the "upgradeBroad" broadcast.
        push(MESSAGE, "cn.jpush.android.MESSAGE", "{\"type\":\"2\",\"state\":\"3\",\"amt\":\"100\"}");
        assertEquals("收款失败!", notificationText());
        assertNull(startedPage());
        assertEquals("upgradeBroad", lastBroadcast());
        // Type 1 messages report a level upgrade: state 2 is success and state 0 is failure.
        push(MESSAGE, "cn.jpush.android.MESSAGE", "{\"type\":\"1\",\"state\":\"2\"}");
        assertEquals("恭喜！你的等级已提升", notificationText());
        push(MESSAGE, "cn.jpush.android.MESSAGE", "{\"type\":\"1\",\"state\":\"0\"}");
        assertEquals("升级失败!", notificationText());
        // With LoginActivity on top, a paid message opens no page.
        inFront(LoginActivity.class);
        push(MESSAGE, "cn.jpush.android.MESSAGE", PAID);
        assertNull(startedPage());

        // a tap on the notification goes to NotificationReceiver, which opens the payment's page
        push(MESSAGE, "cn.jpush.android.MESSAGE", PAID);
        // Fires the notification's content intent as a tap would. The page it opens carries the
        // payload as a JPModel extra under "action_jpModel".
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(TradeResultActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals("2550", ((com.minotec.buybalpay.model.JPModel) tapped.getSerializableExtra("action_jpModel")).getAmt());
    }

    @Test
    public void notificationsCountUnreadMessagesAndOpenedOnesOpenTheirPageFromTheBackground() throws Exception {
        // Type 3 is a message notice, and its unreadCount is stored in the "msg" preferences. This
        // happens before any task is reported.
        push(RECEIVED, "cn.jpush.android.EXTRA", "{\"type\":\"3\",\"msgId\":\"88\",\"unreadCount\":\"5\"}");
        assertEquals(5, app.getSharedPreferences("msg", Context.MODE_PRIVATE).getInt("unreadCount", 0));

        inFront(HomeActivity.class);
        // A failed-payment notification starts no voice service and no page, but still sends
        // "upgradeBroad".
        push(RECEIVED, "cn.jpush.android.EXTRA", "{\"type\":\"2\",\"state\":\"3\",\"amt\":\"100\"}");
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(startedPage());
        assertEquals("upgradeBroad", lastBroadcast());
        // A tapped paid notification opens nothing while the app is in front.
        push(OPENED, "cn.jpush.android.EXTRA", PAID);
        assertNull(startedPage());
        // The same tap while another app is in front opens the result page.
        inBackground();
        push(OPENED, "cn.jpush.android.EXTRA", PAID);
        assertEquals(TradeResultActivity.class.getName(), startedPage());
    }

    @Test
    public void anOpenedMessageOpensTheMessagesAndAnAppBehindAnotherOrWithNoTaskIsInTheBackground() throws Exception {
        inFront(HomeActivity.class);
        // A tapped type 3 notice opens the message screen with the msgId as "messageId".
        push(OPENED, "cn.jpush.android.EXTRA", "{\"type\":\"3\",\"msgId\":\"88\"}");
        Intent messages = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivNotifyActivity.class.getName(), messages.getComponent().getClassName());
        assertEquals("88", messages.getStringExtra("messageId"));
        // The default of true proves that "isRead" was actually sent as false.
        assertFalse(messages.getBooleanExtra("isRead", true));
        Robolectric.buildActivity(ActivNotifyActivity.class, messages).setup();

        // the app's task is behind the launcher: a paid push opened now opens its result
        ComponentName launcher = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
        ComponentName home = new ComponentName(app, HomeActivity.class);
        // The front task belongs to the launcher and the app's own task comes second. Only the
        // first task counts, so the app is treated as in the background.
        running(task(launcher, launcher), task(home, home));
        push(OPENED, "cn.jpush.android.EXTRA", PAID);
        assertEquals(TradeResultActivity.class.getName(), startedPage());
        // A tapped upgrade notice opens no page, even in the background.
        push(OPENED, "cn.jpush.android.EXTRA", "{\"type\":\"1\",\"state\":\"2\"}");
        assertNull(shadowOf(app).getNextStartedActivity());

        // the process lives on with no task at all
        running();
        push(OPENED, "cn.jpush.android.EXTRA", PAID);
        assertEquals(TradeResultActivity.class.getName(), startedPage());
    }
}
