package org.cocos2dx.java;

import android.util.Log;

import org.cocos2dx.lua.Cocos2dxActivity;

public class Utils {
    static public Cocos2dxActivity mainActivity = null;
    /**
     * Only logs the title and message; no dialog is shown, and a null mainActivity is just
     * reported in the log.
     */
    public static void showMessageBox(String title, String msg, String Sure, String Exit) {
        Log.d(title, msg);
        if (mainActivity == null) {
            Log.d("com.example.game", "no instance");
        }

        Log.d("com.example.game", "completed");
    }

    public static void showMessageBox() {
        System.out.print("Succesful~~~~");
        Log.d("Succesful~~~~", "Succesful~~~~");
    }
}
