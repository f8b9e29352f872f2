/*
 * Runs the manager's current player once on its own thread, logging an exception's message rather
 * than propagating it.
 */
package com.dalvilio.im.audio.player;

/**
 * Player thread
 * 
 */
class PlaybackThread extends Thread {
	
	final AudioPlayerManager manager;
	PlaybackThread(AudioPlayerManager audioPlayerManager) {
        this.manager = audioPlayerManager;
	}

	public void run() {
		try {
			if (manager.player != null) {
				manager.player.play();
			}
		} catch (Exception e) {
			manager.logger.error(e.getMessage());
        }  
    }
}
