/*
 * Turns a timestamp into a label relative to now: just now, minutes ago, today, yesterday or the
 * day before with HH:mm, a localized date within a month or the same year, and a date with the
 * year otherwise. Labels and two date patterns come from string resources read once at class load.
 * A shared Calendar and lazily created formatters are reused across calls.
 */
package com.dalvilio.trends.time;

import com.dalvilio.im.imlib.IMApplication;
import com.linknock.im.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 格式化相对时间。<br>
 * 用法: formatRelativeTime();
 * 
 */
public class RelativeTimeFormatter
{

	private static int	minuteMillis	= 60 * 1000;
	private static int	hourMillis		= 60 * minuteMillis;
	private static int	dayMillis		= 24 * hourMillis;

	/**
	 * These are read during static initialization, so the application instance must exist before
	 * this class is first used.
	 */
	private static String justNowText = IMApplication.getInstance().getString(R.string.justnow); 
	private static String minText 	= IMApplication.getInstance().getString(R.string.min);
	private static String hourText 	= IMApplication.getInstance().getString(R.string.hour);
	private static String dayText 	= IMApplication.getInstance().getString(R.string.day);
	private static String monthText	= IMApplication.getInstance().getString(R.string.month);
	private static String yearText 	= IMApplication.getInstance().getString(R.string.year);
	private static String yesterdayText 		= IMApplication.getInstance().getString(R.string.yesterday);
	private static String dayBeforeYesterdayText = IMApplication.getInstance().getString(R.string.the_day_before_yesterday);
	private static String todayText 		= IMApplication.getInstance().getString(R.string.today);
	private static String dateFormatText 	= IMApplication.getInstance().getString(R.string.date_format);
	private static String yearFormatText 	= IMApplication.getInstance().getString(R.string.year_format);
	/**
	 * Shared across calls and reset by setTimeInMillis each time; the formatters below are created
	 * on first need.
	 */
	private static Calendar targetCalendar = null;
	private static SimpleDateFormat hourMinuteFormat = null;
	private static SimpleDateFormat dateFormat = null;
	private static SimpleDateFormat yearFormat = null;

	/**
	 * 将时间戳格式化。
	 */
	public static String formatRelativeTime(long timeMillis)
	{
		long nowTime = System.currentTimeMillis();
		Calendar nowCalendar = Calendar.getInstance();
		if(targetCalendar == null)
		{
			targetCalendar = Calendar.getInstance();
		}
		targetCalendar.setTimeInMillis(timeMillis);

		// Whole seconds elapsed; a future time gives a negative delta and so the just-now label.
		long delta = (nowTime - timeMillis) / 1000;
		String formatText;
		if (delta < 60)
		{
			formatText = justNowText;
		} else
		{
			long minutes = delta / 60;
			if (minutes < 60)
			{
				// Example: 150 seconds gives minutes 2, so the label is 2 followed by minText.
				formatText = "" + minutes + minText;
			} else
			{
				long hours = minutes / 60;

				// Reached from one hour on; the same day of year with under 24 hours shows today
				// HH:mm, e.g. 09:00 seen at 14:00.
				if (hours < 24 && isSameDay(nowCalendar, targetCalendar))
				// 如果是今天，则显示“今天hh:mm”
				{
					if(hourMinuteFormat == null)
					{
						hourMinuteFormat = new SimpleDateFormat("HH:mm");
					}
					String dataStr = hourMinuteFormat.format(targetCalendar.getTime());
					formatText = todayText + " " + dataStr;
				} else
				{
					long days = hours / 24;

					// days truncates, so 30 days 23 hours counts as 30. A time 20 hours back but
					// on the previous calendar day fails the same-day test, gives days 0, and is
					// labelled yesterday here.
					if (days < 31)
					// 31天以内
					{
						if (isYesterday(nowCalendar, targetCalendar))
						// 如果是昨天，则显示“昨天hh:mm”
						{
							if(hourMinuteFormat == null)
							{
								hourMinuteFormat = new SimpleDateFormat("HH:mm");
							}
							String dataStr = hourMinuteFormat.format(targetCalendar.getTime());
							formatText = yesterdayText + " " + dataStr;
						} else if (isDayBeforeYesterday(nowCalendar, targetCalendar))
						// 如果是前天，则显示“前天hh:mm”
						{
							if(hourMinuteFormat == null)
							{
								hourMinuteFormat = new SimpleDateFormat("HH:mm");
							}
							String dataStr = hourMinuteFormat.format(targetCalendar.getTime());
							formatText = dayBeforeYesterdayText + " " + dataStr;
						} else
						{
							if(dateFormat == null)
							{
								dateFormat = new SimpleDateFormat(dateFormatText);
							}
							String dataStr = dateFormat.format(targetCalendar.getTime());
							formatText = dataStr;
						}
					} else if (days / 31 < 12 && isSameYear(nowCalendar, targetCalendar))
					// 在同一年
					{
						if(dateFormat == null)
						{
							dateFormat = new SimpleDateFormat(dateFormatText);
						}
						String dataStr = dateFormat.format(targetCalendar.getTime());
						formatText = "" + dataStr;
					} else
					{
						// A time at least 31 days back that is 372 or more days old or in another
						// calendar year uses the year pattern.
						if(yearFormat == null)
						{
							yearFormat = new SimpleDateFormat(yearFormatText);
						}
						String dataStr = yearFormat.format(targetCalendar.getTime());
						formatText = "" + dataStr;
					}
				}
			}
		}
		return formatText;
	}

	/**
	 * 将字符串格式化。
	 */
	public static String formatRelativeTimeFromString(String rawTimeString)
	{
		// A parse failure yields -1, which lands in the year-pattern branch as a moment before the
		// epoch.
		return formatRelativeTime(DateParseUtils.getTimeMillis(rawTimeString));
	}

	/**
	 * 判断是否同一天（只比较一年中的第几天）。
	 */
	private static boolean isSameDay(Calendar one, Calendar another)
	{
		return one.get(Calendar.DAY_OF_YEAR) == another.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * Clones so the caller's calendar is untouched; add rolls across the year boundary, so on the
	 * first day of a year yesterday is the last day of the previous one.
	 */
	private static boolean isYesterday(Calendar one, Calendar another)
	{
		// 是否昨天
		Calendar day = (Calendar) one.clone();
		day.add(Calendar.DAY_OF_YEAR, -1);
		return isSameDay(day, another);
	}

	private static boolean isDayBeforeYesterday(Calendar one, Calendar another)
	{
		// 是否前天
		Calendar day = (Calendar) one.clone();
		day.add(Calendar.DAY_OF_YEAR, -2);
		return isSameDay(day, another);
	}

	private static boolean isSameYear(Calendar one, Calendar another)
	{
		boolean sameYear = one.get(Calendar.YEAR) == another.get(Calendar.YEAR);
		if (sameYear)
		{
			return true;
		}
		return false;
	}
}
