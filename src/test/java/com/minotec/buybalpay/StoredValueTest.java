package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.minotec.buybalpay.activity.addvalueview.CashSaveActivity;
import com.minotec.buybalpay.activity.addvalueview.CashSaveSecondActivity;
import com.minotec.buybalpay.activity.addvalueview.CreateSaveValueActiActivity;
import com.minotec.buybalpay.activity.addvalueview.SaveActivManagerActivity;
import com.minotec.buybalpay.activity.addvalueview.SaveActivitActivity;
import com.minotec.buybalpay.activity.addvalueview.SaveSuccessActivity;
import com.minotec.buybalpay.activity.addvalueview.SaveValueActDetailActivity;
import com.minotec.buybalpay.activity.addvalueview.SaveValueDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Stored value: summary, create, manage, cash top-up for a member, a member's records. */
public class StoredValueTest extends ServerTestBase {
    private static final String MEMBER = "13900139000";

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Waits for the screen to start the given one and returns its intent (earlier starts are skipped). */
    private static Intent started(final Activity from, final Class<?> screen) throws Exception {
        waitFor(() -> {
            Intent intent;
            while ((intent = shadowOf(from).peekNextStartedActivity()) != null && !screen.getName().equals(intent.getComponent().getClassName())) {
                shadowOf(from).getNextStartedActivity();
            }
            return intent != null;
        });
        return shadowOf(from).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        shownDialog().findViewById(R.id.confirm_bt).performClick();
    }

    private static RecyclerView.ViewHolder row(Activity activity, int list, int position) {
        RecyclerView view = (RecyclerView) activity.findViewById(list);
        view.measure(0, 0);
        view.layout(0, 0, 1080, 4000);
        return view.findViewHolderForAdapterPosition(position);
    }

    /** Taps shelve, confirms, is asked to replace the running activity, confirms again: the screen closes. */
    private static void shelveReplacing(final Activity screen, int button, String running) throws Exception {
        later();
        screen.findViewById(button).performClick();
        assertEquals("确定上架该活动吗？", dialogText());
        confirm();
        waitFor(() -> (running + "活动正在进行中，请确认是否上架当前活动，并下架该进行中的活动？").equals(dialogText()));
        confirm();
        waitFor(screen::isFinishing);
    }

    @Test
    public void anActivityIsCreatedAndShelvedAndASecondShelveAsksToReplaceIt() throws Exception {
        AccountTest.loggedIn();
        final SaveActivitActivity summary = open(SaveActivitActivity.class, new Intent());
        waitFor(() -> text(summary, R.id.total_balance_tv).equals("200.00"));
        assertEquals("230.00", text(summary, R.id.total_allbalance_tv));
        assertEquals("1", text(summary, R.id.yesterday_usernum_tv));
        assertEquals("230.00", text(summary, R.id.yesterday_balance_tv));

        summary.findViewById(R.id.create_saveactiv_rl).performClick();
        Intent createIntent = started(summary, CreateSaveValueActiActivity.class);
        final CreateSaveValueActiActivity create = open(CreateSaveValueActiActivity.class, createIntent);
        type(create, R.id.saveactiv_name_et, "开业储值");
        type(create, R.id.save_startamt_et, "50");
        type(create, R.id.send_amt_et, "5");
        assertEquals("1.储值金额大于等于50,送5元;\n", text(create, R.id.save_shuoming_et));
        shelveReplacing(create, R.id.shelf_activt_bt, "冬季储值送");
        assertEquals("储值活动上架成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        shadowOf(summary).receiveResult(createIntent, Activity.RESULT_OK, null);
        final SaveActivManagerActivity manager = open(SaveActivManagerActivity.class, started(summary, SaveActivManagerActivity.class));
        waitFor(() -> ((RecyclerView) manager.findViewById(R.id.savemanager_rcv)).getAdapter().getItemCount() == 4);
        assertEquals("开业储值", ((TextView) row(manager, R.id.savemanager_rcv, 0).itemView.findViewById(R.id.savevalue_title)).getText().toString());
        assertEquals("进行中", ((TextView) row(manager, R.id.savemanager_rcv, 0).itemView.findViewById(R.id.state_tv)).getText().toString());
        assertEquals("已下架", ((TextView) row(manager, R.id.savemanager_rcv, 2).itemView.findViewById(R.id.state_tv)).getText().toString());

        row(manager, R.id.savemanager_rcv, 1).itemView.performClick();
        Intent detailIntent = started(manager, SaveValueActDetailActivity.class);
        final SaveValueActDetailActivity detail = open(SaveValueActDetailActivity.class, detailIntent);
        waitFor(() -> text(detail, R.id.saveactiv_state_tv).equals("未开始"));
        assertEquals("元旦储值有礼", text(detail, R.id.saveactiv_name_et));
        assertEquals("储值300.00元及以上,送50.00元\n", text(detail, R.id.save_guize_tv));
        shelveReplacing(detail, R.id.save_state_bt, "开业储值");
        shadowOf(manager).receiveResult(detailIntent, Activity.RESULT_OK, null);
        waitFor(() -> "进行中".equals(((TextView) row(manager, R.id.savemanager_rcv, 1).itemView.findViewById(R.id.state_tv)).getText().toString()));
        assertEquals("已下架", ((TextView) row(manager, R.id.savemanager_rcv, 0).itemView.findViewById(R.id.state_tv)).getText().toString());
    }

    /** Types the member's phone on the cash top-up screen and taps send. */
    private static CashSaveActivity sendCode(String mobile) {
        CashSaveActivity cash = open(CashSaveActivity.class, new Intent());
        type(cash, R.id.phone_num_edt, mobile);
        later();
        cash.findViewById(R.id.send_msg_tv).performClick();
        return cash;
    }

    private static String rowText(Activity activity, int list, int position, int id) {
        return ((TextView) row(activity, list, position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void aCashTopUpWithTheMembersCodeAddsTheTiersGiftAndShowsOnTheRecords() throws Exception {
        AccountTest.loggedIn();
        final CashSaveActivity cash = sendCode(MEMBER);
        waitFor(() -> text(cash, R.id.send_msg_tv).endsWith("s"));
        type(cash, R.id.yzcode_et, server.store.smsCodes.get(MEMBER));
        cash.findViewById(R.id.confirm_button).performClick();
        Intent secondIntent = started(cash, CashSaveSecondActivity.class);
        final CashSaveSecondActivity second = open(CashSaveSecondActivity.class, secondIntent);
        waitFor(() -> text(second, R.id.activ_name_tv).equals("冬季储值送"));
        assertEquals("¥200.00", text(second, R.id.save_balance_tv));
        assertEquals("送30.00元", rowText(second, R.id.guize_rcv, 1, R.id.send_amt_tv));
        row(second, R.id.guize_rcv, 1).itemView.performClick();
        assertEquals("200", text(second, R.id.save_amt_tv));
        type(second, R.id.pay_amt_et, "50");
        assertEquals("¥380.00", text(second, R.id.lastbalance_tv));
        second.findViewById(R.id.confirm_button).performClick();
        Intent successIntent = started(second, SaveSuccessActivity.class);
        SaveSuccessActivity success = open(SaveSuccessActivity.class, successIntent);
        assertEquals("200.00", text(success, R.id.pay_amt_tv));
        assertEquals("380.00", text(success, R.id.balance_tv));
        success.findViewById(R.id.finish_btn).performClick();
        shadowOf(second).receiveResult(successIntent, shadowOf(success).getResultCode(), null);
        assertTrue(second.isFinishing());
        shadowOf(cash).receiveResult(secondIntent, shadowOf(second).getResultCode(), null);
        assertTrue(cash.isFinishing());

        // the member detail's stored-value row opens the records with these extras
        final SaveValueDetailActivity records = open(SaveValueDetailActivity.class,
                new Intent().putExtra("memId", "V001").putExtra("mobile", MEMBER).putExtra("accountId", "V001"));
        waitFor(() -> text(records, R.id.curren_balance_tv).equals("380.00"));
        assertEquals("460.00", text(records, R.id.all_balance_tv));
        assertEquals("-50.00", rowText(records, R.id.balance_recycle, 0, R.id.save_amt_tv));
        assertEquals("230.00", rowText(records, R.id.balance_recycle, 1, R.id.save_amt_tv));
        assertEquals("储值金额：", rowText(records, R.id.balance_recycle, 1, R.id.title_one_tv));
        records.findViewById(R.id.action_bar_right_iv).performClick();
        assertEquals(MEMBER, started(records, CashSaveSecondActivity.class).getStringExtra("mombile"));
    }
}
