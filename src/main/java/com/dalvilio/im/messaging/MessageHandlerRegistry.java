package com.dalvilio.im.messaging;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Message handling thread registry class. Used to manage Handler for message,
 * and covering arbitrary types of messages, can force one or
 * more handler to process message.
 */
public class MessageHandlerRegistry {

	// Record valid message types
	private static List<Integer> validTypes = Collections
			.synchronizedList(new ArrayList<Integer>());

	// Map <messageType, Map<hashValue, Handler>>
	private static Map<Integer, Map<Integer, Handler>> handlers = new ConcurrentHashMap<Integer, Map<Integer, Handler>>();

	// Singleton
	private static MessageHandlerRegistry instance = null;

	private MessageHandlerRegistry() {
		// Only types 1 and 2 are accepted by register() and unregister().
		validTypes.add(1);
		validTypes.add(2);
	}

	public static MessageHandlerRegistry getInstance() {
		if (instance == null) {
			instance = new MessageHandlerRegistry();
		}
		return instance;
	}

	/**
	 * Each handler receives its own registration key as what, so one Handler registered under
	 * several keys can tell them apart.
	 */
	private void dispatchToHandler(Map.Entry<Integer, Handler> m) {
		if (m != null) {
			Handler handler = m.getValue();
			Integer hashValue = m.getKey();
			Message message = handler.obtainMessage();
			message.what = hashValue;
			handler.sendMessage(message);
		}
	}

	/**
	 * Unregister hashValue according to type
	 * 
	 * @param hashValue
	 * @return true if success, false if failed
	 */
	public Boolean unregister(Integer type, Handler handler, int hashValue) {
		// Removal matches on hashValue only; handler is just checked for null. A type or key that
		// is not registered still counts as success.
		if (!validTypes.contains(type) || handler == null) {
			return false;
		}
		// A map with handler of the message type
		Map<Integer, Handler> actionRegistry;

		if (!handlers.containsKey(type)) {
			return true;
		} else {
			actionRegistry = handlers.get(type);
			if (!actionRegistry.containsKey(hashValue)) {
				return true;
			}

			actionRegistry.remove(hashValue);
			handlers.put(type, actionRegistry);
		}
		return true;
	}

	/**
	 * Register handler according to type
	 * 
	 * @param actionType
	 * @param handler
	 * @param hashValue
	 * @return Whether register is success
	 */
	public Boolean register(Integer actionType, Handler handler,
			Integer hashValue) {

		// Invalid type
		if (!validTypes.contains(actionType)) {
			return false;
		}

		// Map for this type of Handlers
		Map<Integer, Handler> actionRegistry;

		if (!handlers.containsKey(actionType)) {
			// Create a map for this type of Handlers
			actionRegistry = new ConcurrentHashMap<Integer, Handler>();
			// ConcurrentHashMap rejects nulls, so a null handler or hashValue throws here.
			actionRegistry.put(hashValue, handler);
			handlers.put(actionType, actionRegistry);
		} else {
			// Handlers for this type already exists.
			actionRegistry = handlers.get(actionType);
			// A duplicate key keeps the existing handler and still returns true.
			if (!actionRegistry.containsKey(hashValue)) {
				actionRegistry.put(hashValue, handler);
				handlers.put(actionType, actionRegistry);
			}
		}
		return true;
	}

	public void notifyHandlers(int type) {
		if (validTypes.size() == 0) {
			return;
		}
		// An unregistered type is a no-op. The map's iterator tolerates register or unregister
		// running during the loop.
		Map<Integer, Handler> entry = handlers.get(type);
		if (entry != null) {
			for (Map.Entry<Integer, Handler> m : entry.entrySet()) {
				dispatchToHandler(m);
			}
		}
	}
}
