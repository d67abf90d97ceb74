/*
 * Tests the JniHelper calls that answer Lua on the calling thread: the channel name, voice
 * recording and playback, and the analytics calls. idle() is needed only where a media callback is
 * queued. Recording runs under a MediaRecorder shadow that behaves like the platform, so an
 * unwritable folder makes recording fail.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;

/** The calls that Lua makes straight to JniHelper, with no Handler between. */
public class JniHelperTest extends GameTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void getChannelAnswersAsdkAndReleasesTheHandle() {
		start();
		JniHelper.getChannel(7);
		assertTrue(printed().contains("Lua function 7: ASDK\nLua function 7 released\n"));
	}

	/** MediaRecorder as the platform has it: prepare opens the output file, and start needs prepare. */
	@Implements(MediaRecorder.class)
	public static class ShadowFileMediaRecorder extends ShadowMediaRecorder {
		/**
		 * Throws a checked exception without declaring it. The cast to E is unchecked, so the
		 * compiler accepts the call from prepare(), which is declared here without throws
		 * IOException.
		 */
		@SuppressWarnings("unchecked")
		private static <E extends Throwable> void sneakyThrow(Throwable e) throws E {
			throw (E) e;
		}

		@Implementation
		@Override
		protected void prepare() {
			try {
				// Opening with "rw" creates the file, and it fails with an IOException when the
				// folder is missing, as the platform's prepare does.
				new RandomAccessFile(getOutputPath(), "rw").close();
			} catch (IOException e) {
				sneakyThrow(e);
			}
			super.prepare();
		}

		@Implementation
		@Override
		protected void start() {
			// Start is refused unless prepare succeeded, so a failed prepare leaves nothing
			// recording.
			if (getState() != STATE_PREPARED) {
				throw new IllegalStateException("start called in state " + getState());
			}
			super.start();
		}
	}

	@Test
	@Config(shadows = ShadowFileMediaRecorder.class)
	public void recordingGoesToThePackStorageAndLuaHearsItsWholeSeconds() throws InterruptedException {
		start();
		String dir = folder.getRoot().getPath() + "/";
		JniHelper.setPackStoragePath(dir);
		JniHelper.startRecord();
		// The recorder is private to RecordControl, so it is read by reflection to check its
		// output file.
		RecordControl control = ReflectionHelpers.getStaticField(JniHelper.class, "mRecordControl");
		MediaRecorder recorder = ReflectionHelpers.getField(control, "mRecorder");
		assertEquals(dir + "lastRecord.caf", shadowOf(recorder).getOutputPath());
		// RecordControl reads the real clock.
		Thread.sleep(1100);
		// 1100 ms of recording is reported to Lua as 1 whole second.
		JniHelper.stopRecord(3);
		assertTrue(printed().contains("Lua function 3: 1\nLua function 3 released\n"));

		// A folder that can't be written: nothing records, and Lua hears 0 seconds.
		JniHelper.setPackStoragePath(dir + "missing/");
		JniHelper.startRecord();
		JniHelper.stopRecord(4);
		assertTrue(printed().contains("Lua function 4: 0\nLua function 4 released\n"));
	}

	@Test
	public void playRecordTellsEndPlayRecordOkAtTheEndAndErrorWhenItCannotPlay() {
		start();
		String path = folder.getRoot().getPath() + "/lastRecord.caf";
		// MediaInfo(1500, 0) is 1500 ms long with no preparation delay, so completion fires only
		// once the clock passes 1500 ms and the looper runs.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new MediaInfo(1500, 0));
		JniHelper.playRecord(path);
		assertFalse(printed().contains("endPlayRecord"));
		ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
		idle();
		assertTrue(printed().contains("Lua global endPlayRecord: ok\n"));

		String broken = folder.getRoot().getPath() + "/broken.caf";
		// A source that throws on setDataSource is answered with error at once, with no idle().
		ShadowMediaPlayer.addException(DataSource.toDataSource(broken), new IOException("unreadable"));
		JniHelper.playRecord(broken);
		assertTrue(printed().contains("Lua global endPlayRecord: error\n"));
	}

	@Test
	public void umengCallsReachUmGameAgentWithTheParsedValues() {
		start();
		JniHelper.s_Umeng_CheckPointLog("start", "1-1");
		JniHelper.s_Umeng_CheckPointLog("fail", "1-2");
		JniHelper.s_Umeng_CheckPointLog("finish", "1-3");
		// Event names are matched case-sensitively: "Start" is not taken as startLevel and prints
		// nothing.
		JniHelper.s_Umeng_CheckPointLog("Start", "1-4");
		JniHelper.s_Umeng_SetUser("2", "p1", "10");
		JniHelper.s_Umeng_ConsumeLog("gem", "3", "1.5");
		JniHelper.s_Umeng_PayLog("6", "A100", "60");
		// The printed values show what UMGameAgent receives: userId p1, sex 2, age 1, platform 10,
		// and for pay money 6.0, coin 60, source 2.
		assertTrue(printed().contains("UMGameAgent startLevel 1-1\nUMGameAgent failLevel 1-2\nUMGameAgent finishLevel 1-3\n"
				+ "UMGameAgent setPlayerInfo p1 2 1 10\n"));
		assertFalse(printed().contains("1-4"));
		assertTrue(printed().contains("UMGameAgent buy gem 3 1.5\nUMGameAgent pay 6.0 60 2\n"));
		// Counts are parsed without a guard, so a non-number escapes to the caller as
		// NumberFormatException.
		assertThrows(NumberFormatException.class, () -> JniHelper.s_Umeng_ConsumeLog("gem", "three", "1.5"));
	}
}
