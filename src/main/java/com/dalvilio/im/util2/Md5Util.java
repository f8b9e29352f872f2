/*
 * Returns the 32-digit zero-padded lowercase MD5 hex of the string's default-charset bytes plus a
 * fixed suffix, or null for null or empty input or on failure.
 */
package com.dalvilio.im.util2;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Md5Util {
	
	/**
	 *  计算MD5值，结果后附加固定后缀
	 */
	public static String md5(String val) {
	
		String result = null;
		if(val != null && val.length() > 0) {
			
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
		        md.update(val.getBytes());
		        result = String.format("%032xxnMGJ", new BigInteger(1, md.digest()));
			} catch (Exception ignore) {}
		}
		return result;
	}

}
