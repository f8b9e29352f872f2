/*
 * Synchronized counter cycling from 1 to 32766: the first call returns 1, and the call after 32766
 * returns 1 again.
 */
package com.dalvilio.im.util2;

public class SerialGenerator {

	private volatile short value = 0;
	SerialGenerator() {}
	
	public static SerialGenerator getInstance() {
		return SerialGeneratorHolder.instance;
	}
	
	public short nextValue() {
		synchronized (this) {
			value ++;
			if(value >= Short.MAX_VALUE) {
				value = 1;
			}
			return value;
		}
	}
	
}
