/*
 * Wraps one MediaRecorder for AMR-NB microphone recording and one MediaPlayer for playback. Each
 * is created on demand and set back to null once released. stopRecord returns the recording length
 * in milliseconds. The end of playback, a playback error, and releaseAll during playback all
 * report to Lua through JniHelper.playCallback.
 */
package org.cocos2dx.lua;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;

public class RecordControl {
	private MediaPlayer mPlayer = null;
	private MediaRecorder mRecorder = null;
	/**
	 * Set only after start succeeds; stopRecord subtracts it from the current time.
	 */
	private long mStartTime = 0;
	
    public void startRecord(String AudioName) {
    	// Ignored while a recorder already exists, so a second call does not restart the recording
    	// or change its start time.
    	if (mRecorder == null) {
	    	mRecorder = new MediaRecorder();
	        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
	        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
	        mRecorder.setOutputFile(AudioName);
	        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
	        try {
	            mRecorder.prepare();
	        } catch (IOException e) {
	            Log.e("record=", "prepare() failed");
	            // An unprepared recorder can't start; it is released, so stopRecord gives 0.
	            mRecorder.release();
	            mRecorder = null;
	            return;
	        }
	        mRecorder.start();
	        mStartTime = System.currentTimeMillis();
    	}
    }
    
    public long stopRecord() {
    	if (mRecorder == null) {
    		return 0;
    	}
    	
    	try {
    		mRecorder.stop();
    	} catch (RuntimeException e) {
    		// stop right after start has no audio to write; the recorder is still released.
    		Log.e("record=", "stop() failed");
    	}
        mRecorder.release();
        mRecorder = null;
        
        // Wall-clock milliseconds since start. A recording started at 1000 and stopped at 3500
        // returns 2500.
        return System.currentTimeMillis() - mStartTime;
    }
    
    public void playRecord(String AudioName) {
    	// Ignored while a player exists, so overlapping calls do not start a second sound.
    	if (mPlayer == null) {
	        mPlayer = new MediaPlayer();
	        try {
	        	mPlayer.setDataSource(AudioName);
	            mPlayer.prepare();
	            mPlayer.start();
	            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	        		@Override
	        		public void onCompletion(MediaPlayer player) {
	        			// The player sets its own field to null before the callback, and JniHelper
	        			// then drops its reference to this control.
	        			mPlayer.release();
	                	mPlayer = null;
	        			JniHelper.playCallback("ok");
	        		}
		        });
	            
	            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer player, int what, int extra) {
						mPlayer.release();
	                	mPlayer = null;
	        			JniHelper.playCallback("error");
						// handled here, so the completion listener is not run on the released player
						return true;
					}
	            });
	        } catch (IOException e) {
	        	// setDataSource or prepare failed; the player is released and Lua is told "error".
	        	mPlayer.release();
	        	mPlayer = null;
	        	JniHelper.playCallback("error");
	        }
    	}
    }
    
    public void stopPlayRecord() {
    	// Unlike releaseAll, this sends no callback to Lua.
    	if (mPlayer != null) {
	    	mPlayer.release();
	        mPlayer = null;
    	}
    }
    
    public void releaseAll() {
    	if (mPlayer != null) {
	    	mPlayer.release();
	        mPlayer = null;
	        // A playback cut short by releaseAll is reported to Lua as "error".
	        JniHelper.playCallback("error");
    	}
    	
    	if (mRecorder != null) {
	    	mRecorder.release();
	        mRecorder = null;
    	}
    }
}
