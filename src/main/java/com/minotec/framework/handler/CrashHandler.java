/*
 * Installs itself in its constructor as the process's default uncaught-exception handler, keeping
 * the handler it replaces. On a crash it finishes every activity in the shared list, launches the
 * restart activity, and then passes control to the previous handler, or kills the process if there
 * was none.
 */
package com.minotec.framework.handler;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Default uncaught-exception handler: closes the app's open activities, starts the restart
 * activity in a new task, then lets the previous handler end the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Application application;
    /**
     * The caller's own list, not a copy, so activities the caller adds or removes later are seen
     * at crash time.
     */
    private List<Activity> activityList;
    private Class<?> restartActivity;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Application application, List<Activity> activityList, Class<?> restartActivity) {
        this.application = application;
        this.activityList = activityList;
        this.restartActivity = restartActivity;
        // The earlier handler is saved before it is replaced, so constructing this class twice
        // chains the two instances.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // Iterates over a copy, because finishing an activity may remove it from the shared
            // list during the loop.
            for (Activity activity : new ArrayList<Activity>(activityList)) {
                if (activity != null) {
                    activity.finish();
                }
            }
            Intent intent = new Intent(application, restartActivity);
            // An Application context needs NEW_TASK; CLEAR_TASK also removes any existing task's
            // activities, so the restart activity becomes the only one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            application.startActivity(intent);
        } catch (Exception e) {
            // A failure while restarting is printed and ignored, so the step below still ends the
            // process.
            e.printStackTrace();
        }
        // The previous handler normally terminates the process; without one, killProcess does it
        // here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            ex.printStackTrace();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
