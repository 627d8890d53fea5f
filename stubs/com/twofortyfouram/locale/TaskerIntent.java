// Stand-in for Tasker's helper class TaskerIntent (com.twofortyfouram.locale): an Intent that
// asks Tasker to run a task by name (sent as a broadcast), checks for Tasker and for the
// permission to run its tasks, and gives the intents that open Tasker's screens.
package com.twofortyfouram.locale;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class TaskerIntent extends Intent {

    public static final String TASKER_PACKAGE = "net.dinglisch.android.taskerm";
    public static final String PERMISSION_RUN_TASKS = "net.dinglisch.android.tasker.PERMISSION_RUN_TASKS";
    public static final String ACTION_TASK = "net.dinglisch.android.tasker.ACTION_TASK";
    public static final String ACTION_OPEN_PREFS = "net.dinglisch.android.tasker.ACTION_OPEN_PREFS";
    public static final String ACTION_TASK_SELECT = "net.dinglisch.android.tasker.ACTION_TASK_SELECT";
    public static final String EXTRA_TASK_NAME = "task_name";

    public TaskerIntent(String taskName) {
        super(ACTION_TASK);
        putExtra(EXTRA_TASK_NAME, taskName);
    }

    public static boolean taskerInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(TASKER_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean havePermission(Context context) {
        return context.getPackageManager().checkPermission(PERMISSION_RUN_TASKS,
                context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public static Intent getExternalAccessPrefsIntent() {
        return new Intent(ACTION_OPEN_PREFS);
    }

    public static Intent getTaskSelectIntent() {
        return new Intent(ACTION_TASK_SELECT);
    }
}
