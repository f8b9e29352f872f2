/*
 * Hook run first on a crash; returning true skips logging and reporting.
 */
package com.dalvilio.im.util2;

/**
 * App崩溃处理回调
 */
public interface CrashCallback {

	public boolean handle(Throwable ex);

}
