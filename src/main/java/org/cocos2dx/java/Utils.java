/*
 * Lets Java code show an Android dialog through the activity stored in mainActivity, which
 * Cocos2dxActivity.onCreate sets; before that, showMessageBox only writes to the log.
 */
package org.cocos2dx.java;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import org.cocos2dx.lua.Cocos2dxActivity;

public class Utils {
    /**
     * Static, so it holds the most recently created activity and stays null until onCreate runs.
     */
    static public Cocos2dxActivity mainActivity = null;
    /**
     * Shows, on the UI thread, a dialog whose Sure button closes it and whose Exit button ends the
     * game; a null mainActivity is just reported in the log.
     */
    public static void showMessageBox(final String title, final String msg, final String Sure, final String Exit) {
        Log.d(title, msg);
        if (mainActivity == null) {
            Log.d("com.example.game", "no instance");
        } else {
            // Copied into a final local so the posted runnable and the Exit listener both use this
            // same activity, even if mainActivity changes later.
            final Cocos2dxActivity activity = mainActivity;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(activity)
                            .setTitle(title)
                            .setMessage(msg)
                            .setPositiveButton(Sure, null)
                            .setNegativeButton(Exit, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    activity.finish();
                                }
                            })
                            .show();
                }
            });
        }

        // Logged as soon as the runnable is posted, before the dialog appears, because the dialog
        // is built later on the UI thread.
        Log.d("com.example.game", "completed");
    }

    /**
     * This no-argument overload only prints and logs a fixed text; it shows no dialog.
     */
    public static void showMessageBox() {
        System.out.print("Succesful~~~~");
        Log.d("Succesful~~~~", "Succesful~~~~");
    }
}
