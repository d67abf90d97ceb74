/*
 * A NativeActivity that, on creation, stores itself in its static instance field and in
 * Utils.mainActivity so static helpers can reach it.
 */
package org.cocos2dx.lua;

import android.app.NativeActivity;
import android.os.Bundle;

import org.cocos2dx.java.Utils;

public class Cocos2dxActivity extends NativeActivity {
	
	public static Cocos2dxActivity instance = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		Utils.mainActivity = this;
	}
}
