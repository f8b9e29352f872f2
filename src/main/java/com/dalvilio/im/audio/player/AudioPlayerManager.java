/*
 * Process-wide singleton that plays audio on a background thread. play creates an AudioPlayer for
 * the path and starts a PlaybackThread that calls its play method; stop interrupts that thread and
 * clears the reference.
 */
package com.dalvilio.im.audio.player;

import com.dalvilio.im.log.Logger;
import com.dalvilio.im.support.audio.AudioPlayer;

import java.io.File;

/**
 * Audio player wrapper
 * 
 */
public class AudioPlayerManager {
	
	private static Thread playerThread = null;
	
	private static AudioPlayerManager instance = null;
	
	private String path = null;
	
	AudioPlayer player = null;
	
	Logger logger = Logger.getLogger(AudioPlayerManager.class);
	
	public synchronized static AudioPlayerManager getInstance() {
		if(instance == null) {
			instance = new AudioPlayerManager();
		}
		return instance;
	}
	
	public void play(String path) {
		this.path = path;
		try {
			player = new AudioPlayer(new File(this.path));
			 // create the thread
			playerThread = new Thread(new PlaybackThread(this));
			playerThread.start();
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
	}
	
	public void stop() {
		try {
			if(playerThread != null) {
				playerThread.interrupt();
				playerThread = null;
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
	}
	
	public boolean isPlaying() {
		// True only after a thread has started and before its run ends, and only while stop has
		// not cleared the reference.
		return playerThread != null && playerThread.isAlive();
	}
}
