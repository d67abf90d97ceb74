/*
 * Drives login through each SDK answer in one test, because the SDK's initialised state lives in
 * statics of this class's own JVM. The answers are a failed init, a successful init followed by
 * login, a switch-account code and a failure code.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;

import fly.fish.aidl.OutFace;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login from a fresh SDK, which has not been initialised yet (its own JVM). */
public class LoginTest extends GameTest {
	@Test
	public void loginInitialisesTheSdkFirstThenAnswersByTheLoginCode() {
		start();
		OutFace.initCode = "1";
		JniHelper.s_sdk_login(3);
		idle();
		// A failed init (code 1) shows and then dismisses a progress dialog, and no login is
		// tried.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ProgressDialog);
		assertFalse(dialog.isShowing());
		assertTrue(printed().contains("ASDK init 诸神录\ninitback ----> 1\n"));
		assertFalse(printed().contains("ASDK login"));

		OutFace.initCode = "0";
		JniHelper.s_sdk_login(3);
		idle();
		assertTrue(printed().contains("ASDK login myself\n"));
		assertTrue(printed().contains("Lua function 3: {\"uid\":\"myself\"}\n"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Code 2 calls Lua's switchAccount global and -1 shows a toast; neither answers the
		// handle.
		OutFace.loginCode = "2";
		JniHelper.s_UC_login(4);
		idle();
		assertTrue(printed().contains("Lua global switchAccount: \n"));
		OutFace.loginCode = "-1";
		JniHelper.s_sdk_login(5);
		idle();
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertFalse(printed().contains("Lua function 4:") || printed().contains("Lua function 5:"));
		// Once init has succeeded, later logins do not run it again.
		assertEquals(printed().indexOf("ASDK init 诸神录\ninitback ----> 0"), printed().lastIndexOf("ASDK init"));
	}
}
