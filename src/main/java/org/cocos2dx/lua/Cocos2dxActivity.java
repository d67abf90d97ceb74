package org.cocos2dx.lua;

import android.app.NativeActivity;
import android.os.Bundle;

public class Cocos2dxActivity extends NativeActivity {
	
	/**
	 * onCreate does not assign this, so it stays null here.
	 */
	public static Cocos2dxActivity instance = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
}
