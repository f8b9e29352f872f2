package com.dalvilio.trends.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateParseUtils
{
	private static SimpleDateFormat SMSDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private static Calendar calendar = Calendar.getInstance();

	public static int getMonth2(String timeString)
	{
		try
		{
			final Date d = SMSDateFormat.parse(timeString);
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
			final Date d = SMSDateFormat.parse(timeString);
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
			final Date d = SMSDateFormat.parse(timeString);
			long timeStamp = d.getTime();
			return timeStamp;
		} catch (final ParseException e)
		{
			e.printStackTrace();
		}
		return -1;
	}
}
