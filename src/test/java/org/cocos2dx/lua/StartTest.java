/*
 * Checks that launching GameActivity makes getContext return it, and that the SDK hears each
 * lifecycle step from launch to destroy.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends GameTest {
	@Test
	public void startJoinsThePartsAndHandsTheLifecycleToTheSdk() {
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		assertSame(controller.get(), GameActivity.getContext());
		// pause, stop and destroy are driven by hand after setup, which covers create through
		// resume.
		controller.pause().stop().destroy();
		for (String step : new String[] {"outInitLaunch", "outOnCreate", "outOnStart", "outOnResume", "outOnPause", "outOnStop", "outDestroy"}) {
			assertTrue(step, printed().contains("ASDK " + step + "\n"));
		}
	}
}
