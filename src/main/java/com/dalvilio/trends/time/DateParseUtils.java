/*
 * Parses yyyy-MM-dd HH:mm:ss strings with one shared SimpleDateFormat and returns the month, the
 * day of month or epoch milliseconds, each with a fixed fallback when parsing fails.
 */
package com.dalvilio.trends.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateParseUtils
{
	private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private static Calendar calendar = Calendar.getInstance();

	public static int getMonthOfYear(String timeString)
	{
		try
		{
			final Date d = dateTimeFormat.parse(timeString);
			// Date.getMonth is zero-based, so March yields 3.
			return d.getMonth() + 1;
		} catch (final ParseException e)
		{
			e.printStackTrace();
		}
		return 1;
	}

	public static int getDayOfMonth(String timeString)
	{

		try
		{
			final Date d = dateTimeFormat.parse(timeString);
			return d.getDate();
		} catch (final ParseException e)
		{
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * 获得解析后的时间戳
	 */
	public static long getTimeMillis(String timeString)
	{
		try
		{
			final Date d = dateTimeFormat.parse(timeString);
			return d.getTime();
		} catch (final ParseException e)
		{
			e.printStackTrace();
		}
		// This -1 fallback reaches RelativeTimeFormatter as a time just before the epoch.
		return -1;
	}
}
