/*
 * Routes a tapped notification: reads the serialized JPModel from the "action_jpModel" extra and
 * starts either the trade result screen, which receives the same model under the same key, or the
 * app's launch activity.
 */
package com.minotec.buybalpay.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minotec.buybalpay.activity.TradeResultActivity;
import com.minotec.buybalpay.model.JPModel;

/**
 * Tap on a push notification posted by MyReceiver: a payment (type "2") opens its trade result,
 * any other type brings the app to the front.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        JPModel jpModel = (JPModel) intent.getSerializableExtra("action_jpModel");
        Intent page;
        if ("2".equals(jpModel.getType())) {
            page = new Intent(context, TradeResultActivity.class);
            page.putExtra("action_jpModel", jpModel);
        } else {
            // This is null when the package has no launcher activity, and in that case nothing is
            // started.
            page = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        if (page != null) {
            // A receiver's context is not an Activity, so the new activity needs its own task.
            page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(page);
        }
    }
}
