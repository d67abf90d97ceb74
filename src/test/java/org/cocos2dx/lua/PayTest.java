/*
 * Checks that the first pay only starts SDK init, and that afterwards orders go through at most
 * once per three seconds of real time.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Pay from a fresh SDK, which has not been initialised yet (its own JVM). */
public class PayTest extends GameTest {
	@Test
	public void payStartsInitFirstThenSendsTheOrderOncePerThreeSeconds() throws InterruptedException {
		start();
		JniHelper.s_sdk_pay("元宝", "A100", "r1", "hero", "10", "z1", "6");
		idle();
		assertTrue(printed().contains("ASDK init 诸神录\n"));
		assertFalse(printed().contains("ASDK pay"));

		// ASDKUtils reads the real clock.
		Thread.sleep(3100);
		JniHelper.s_sdk_pay("元宝", "A100", "r1", "hero", "10", "z1", "6");
		// This is sent right after the first order, so the three-second gap drops it.
		JniHelper.s_UC_pay("A200", "r1", "hero", "10", "z1", "8");
		idle();
		// The order id and the notify address are as ASDKUtils builds them from the arguments.
		assertTrue(printed().contains("ASDK pay order=A1001 price=6 name=元宝 extra=A100 notify=http://billing.example:8004/aPurchase\n"));
		assertFalse(printed().contains("order=A200"));

		Thread.sleep(3100);
		JniHelper.s_UC_pay("A200", "r1", "hero", "10", "z1", "8");
		idle();
		assertTrue(printed().contains("ASDK pay order=A2002 price=8 "));
	}
}
