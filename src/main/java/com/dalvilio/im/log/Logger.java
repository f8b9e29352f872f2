/*
 * Thin wrapper over android.util.Log, tagged with a class's simple name. Messages are
 * printf-style, and a bad pattern falls back to the raw text instead of throwing.
 */
package com.dalvilio.im.log;

import android.util.Log;

public class Logger {

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(Class<?> cls) {
        return new Logger(cls.getSimpleName());
    }

    public void debug(String fmt, Object... args) {
        Log.d(tag, format(fmt, args));
    }

    public void info(String fmt, Object... args) {
        Log.i(tag, format(fmt, args));
    }

    public void warn(String fmt, Object... args) {
        Log.w(tag, format(fmt, args));
    }

    public void error(String fmt, Object... args) {
        Log.e(tag, format(fmt, args));
    }

    /**
     * A null fmt logs "null". With no args, fmt is returned unformatted, so a literal "%" is left
     * alone. With a mismatched pattern, such as ("a %d", "x"), the exception is swallowed and "a
     * %d" is returned.
     */
    private static String format(String fmt, Object... args) {
        if (fmt == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return fmt;
        }
        try {
            return String.format(fmt, args);
        } catch (Exception e) {
            return fmt;
        }
    }
}
