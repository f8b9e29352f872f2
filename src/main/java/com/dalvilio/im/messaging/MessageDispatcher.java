package com.dalvilio.im.messaging;

import com.dalvilio.im.entity.MessageInfo;
import com.dalvilio.im.log.Logger;
import com.dalvilio.im.manager.ChatSessionManager;
import com.dalvilio.im.manager.UnreadCounter;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Message dispatcher, use a Blocking Queue to store messages to be processed,
 * and a working thread to process the messages.
 */
public class MessageDispatcher implements Runnable {

	private static MessageDispatcher instance;

	/**
	 * Capacity 40 is set in startWorker(), and enqueue() checks the same limit.
	 */
	private BlockingQueue<MessageInfo> queue = null;// Length 40

	private static Logger logger = Logger.getLogger(MessageDispatcher.class);

	private Thread workerThread = null;

	private volatile boolean running = true;

	public MessageDispatcher() {
		startWorker();
	}

	public static MessageDispatcher getInstance() {
		if (instance == null) {
			instance = new MessageDispatcher();
		}
		return instance;
	}

	/**
	 * Put a new message into the queue.
	 * 
	 * @param entity
	 *            The message to be put into the queue
	 * @return true if success, false if failed
	 */
	public boolean enqueue(MessageInfo entity) {
		boolean isAdded = false;
		if (entity == null) {
			logger.error("空消息");
			return isAdded;
		}

		// Operation on queue
		if (queue.size() < 40) {
			queue.add(entity);
			isAdded = true;
		} else {
			logger.error("Queue full");
		}
		return isAdded;
	}

	public void startWorker() {
		// Each call creates a fresh empty queue and starts another worker. The constructor already
		// calls it once.
		queue = new ArrayBlockingQueue<MessageInfo>(40);

		// Start a worker thread
		workerThread = new Thread(this, "Message Queue Thread");
		// Daemon, so this worker never keeps the process alive.
		workerThread.setDaemon(true);
		workerThread.start();
	}

	/**
	 * Process new message: save it, and record received messages as unread
	 * 
	 * @param msg
	 */
	public void dispatchMessage(MessageInfo msg) {
		// Message sent by this user: save it
		if (msg.getIsSend()) {
			ChatSessionManager.getInstance().saveMessage(msg);
			UnreadCounter.getInstance().putMessage(msg.getTargetId(), msg);
			MessageHandlerRegistry.getInstance().notifyHandlers(1);
		}
		// Received message: save it, record it as unread and notify handlers

		else if (msg.getIsSend() == false) {

			// Save message
			ChatSessionManager.getInstance().saveMessage(msg);

			// Save message as unread
			UnreadCounter.getInstance().putMessage(msg.getMsgFromUserId(), msg);

			// Increase the unread count of the sender
			UnreadCounter.getInstance().increaseCount(msg.sessionId, 1);

			MessageHandlerRegistry.getInstance().notifyHandlers(1);

		}

	}

	@Override
	public void run() {
		while (running) {
			// When the queue is empty the loop sleeps 100 ms rather than blocking, so it rechecks
			// running at least that often.
			if(queue.size() > 0){
				MessageInfo item = queue.poll();
				// Received item from blocking queue
				if (item != null) {
					dispatchMessage(item);
				}
			} else {
				try {
					//暂停100毫秒
					Thread.sleep(100);
				} catch (Exception e) {
					logger.error(e.getMessage());
				}
			}
		}
	}

}
