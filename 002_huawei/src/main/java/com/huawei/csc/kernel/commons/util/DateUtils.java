package com.huawei.csc.kernel.commons.util;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.apache.commons.lang.time.FastDateFormat;

/**
 * 日期工具类 <br>
 * 用来生成当前日期和时间的字符串表示<br>
 * 
 */
public class DateUtils {
	/**
	 * Logger for this class
	 */
	protected static final DebugLog logger = LogFactory.getDebugLog(DateUtils.class);
	/**
	 * 缺省格式yyyy-MM-dd HH:mm:ss <br>
	 */
	private static final FastDateFormat DEFAULT_DATETIME_FORMAT = FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss");
	/**
	 * 缺省格式yyyy-MM-dd HH:mm:ss.SSS <br>
	 */
	private static final FastDateFormat DEFAULT_ACCURATE_DATETIME_FORMAT = FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss.SSS");
	/**
	 * 时区对应日期时间格式yyyy-MM-dd HH:mm:ss <br>
	 */
	private static final FastDateFormat GMT_DATETIME_FORMAT = FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss",
	    TimeZone.getTimeZone("GMT"));
	/**
	 * yyyyMMddHHmmss格式 <br>
	 */
	private static final FastDateFormat YYYYMMDDHHMMSS_FORMAT = FastDateFormat.getInstance("yyyyMMddHHmmss");
	private static final FastDateFormat FAST_YYYYMMDD_FORMAT = FastDateFormat.getInstance("yyyy-MM-dd");
	private static final FastDateFormat YYYYMMDDHHMMSS = FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss");
	/**
	 * The index is the month minus one. February holds 28 here, and the 29th is handled separately
	 * in isValidDate.
	 */
	private static byte daysPerMonth[] = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

	/**
	 * 判断年月日这三个正整数是否能构成一个合法的日期
	 */
	public static boolean isValidDate(final int year, final int month, final int day) {
		// The range checks run first, so the array is indexed only for months 1 to 12. The year is
		// not consulted on this branch.
		if (month > 0 && month <= 12 && day > 0 && day <= daysPerMonth[month - 1]) {
			return true;
		} else if (month == 2 && day == 29) {
			// Only February 29 reaches the leap test. 2000 passes because it is divisible by 400,
			// and 1900 fails because it is divisible by 100 but not 400.
			return isLeapYear(year);
		} else {
			return false;
		}
	}

	/**
	 * 判断给定整数年份是否为闰年
	 */
	public static boolean isLeapYear(final int year) {
		// Every fourth year is a leap year, except century years not divisible by 400.
		return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
	}

	/**
	 * 第一个日期是否早于第二个日期
	 */
	public static boolean before(final Date date1, final Date date2) {

		// A null argument makes setTime throw NullPointerException.
		final Calendar c1 = new GregorianCalendar();
		c1.setTime(date1);

		final Calendar c2 = new GregorianCalendar();
		c2.setTime(date2);
		return c1.before(c2);
	}

	/**
	 * 获取系统UTC时间<br>
	 * 
	 * @return "yyyy-MM-dd HH:mm:ss" 形式的时间<br>
	 */
	public static String getUTCDateTime() {
		final Date currentTime = new Date();

		// This is the only formatter fixed to GMT; the others use the JVM default time zone.
		return GMT_DATETIME_FORMAT.format(currentTime);
	}

	/**
	 * 获取系统当前时间<br>
	 * 
	 * @return "yyyy-MM-dd HH:mm:ss" 形式的时间<br>
	 */
	public static String getDateTime() {

		final Date date = new Date();

		return DEFAULT_DATETIME_FORMAT.format(date);
	}

	/**
	 * 获取精确到毫秒的当前时间
	 * 
	 * @return 精确到毫秒的时间
	 */
	public static String getAccurateDateTime() {

		final Date date = new Date();

		return DEFAULT_ACCURATE_DATETIME_FORMAT.format(date);
	}

	/**
	 * 将Date类型转化成具有yyyy-MM-dd HH:mm:ss日期格式的字符串<br>
	 * 
	 * @param date
	 *            Date - 日期<br>
	 * @return Sting - "yyyy-MM-dd HH:mm:ss" 形式的时间<br>
	 */
	public static String getDateTime(final Date date) {
		return DEFAULT_DATETIME_FORMAT.format(date);
	}

	/**
	 * date 字符串 将日期在字符串 转成 date.
	 * 
	 * @param date
	 *            Sting - "yyyy-MM-dd HH:mm:ss"
	 * @return Date，解析失败时返回null
	 */
	public static Date getDateTime(final String date) {
		SimpleDateFormat simpleDateFormat;
		try {
			// SimpleDateFormat is not thread-safe, so each call builds its own instance. The
			// shared FastDateFormat constants are thread-safe and are used only for formatting.
			simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Null or unparseable input returns null rather than throwing. Parsing is lenient, so
			// out-of-range fields roll over, and text after the match is ignored.
			return null != date ? simpleDateFormat.parse(date) : null;
		} catch (final ParseException e) {
			// do nothing;
		}
		return null;
	}

	/**
	 * 将时间数值转化成具有yyyyMMddHHmmss日期格式的字符串.
	 * 
	 * @param time
	 *            long时间数值<br>
	 * @return Sting 形式的时间<br>
	 */
	public static String getDateTime(final long time) {

		final Date date = new Date(time);

		// Takes milliseconds since the epoch and formats them as 14 digits in the default time
		// zone.
		return YYYYMMDDHHMMSS_FORMAT.format(date);
	}

	/**
	 * 将毫秒数转化成精确到毫秒的字符串
	 * 
	 * @param millins
	 *            毫秒数
	 * @return 字符串
	 */
	public static String getDateTimeWithMill(final long millins) {

		final Date date = new Date(millins);

		return DEFAULT_ACCURATE_DATETIME_FORMAT.format(date);
	}

	/**
	 * 通过传入的日期字符串，生成相应的Date类型<br>
	 * 
	 * @param date
	 *            日期字符串 - Sting - "yyyy-MM-dd"<br>
	 * @return 具有传入的日期格式的Date，解析失败时返回null<br>
	 */
	public static Date getDate(final String date) {
		SimpleDateFormat yyyyMMdd;
		try {
			// Uses a per-call instance for the same thread-safety reason. Null or unparseable
			// input yields null.
			yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
			return null != date ? yyyyMMdd.parse(date) : null;
		} catch (final ParseException e) {
		}
		return null;
	}

	/**
	 * 将Date类型转化成具有yyyy-MM-dd日期格式的字符串<br>
	 * 
	 * @param date
	 *            Date - 日期<br>
	 * @return Sting - "yyyy-MM-dd" 形式的时间<br>
	 */
	public static String getDate(final Date date) {
		return FAST_YYYYMMDD_FORMAT.format(date);
	}

	/**
	 * 将date转成sql的timestamp
	 * 
	 * @param date
	 *            date
	 * @return null或指定date
	 */
	public static Timestamp getSQLTimeStamp(final Date date) {
		Timestamp sqlTimeStamp = null;
		if (date != null) {
			sqlTimeStamp = new Timestamp(date.getTime());
		}
		return sqlTimeStamp;
	}

	/**
	 * 将Timestamp转成Date.
	 * 
	 * @param date
	 *            Timestamp
	 * @return Date
	 */
	public static Date getUtilDate(final Timestamp date) {
		Date utilDate = null;
		if (date != null) {
			// Null maps to null here and in getSQLTimeStamp. Only milliseconds carry over, so a
			// Timestamp's sub-millisecond nanos are dropped.
			utilDate = new Date(date.getTime());
		}
		return utilDate;
	}

	/**
	 * 通过应用服务器当前的系统时间获取String类型时间<br>
	 * 
	 * @return String 具体格式为yyyyMMddHHmmss<br>
	 */
	public static String getCurrentDateTimeString() {
		final Calendar calendar = Calendar.getInstance();
		final Date date = calendar.getTime();
		// YYYYMMDDHHMMSS holds the pattern yyyy-MM-dd HH:mm:ss, and stripping "-", " " and ":"
		// leaves the 14-digit yyyyMMddHHmmss form. replaceAll takes a regex, but these three
		// characters are literal there.
		final String yearSecond = (YYYYMMDDHHMMSS.format(date)).replaceAll("-", "").replaceAll(" ", "").replaceAll(":",
		    "");
		return yearSecond;
	}

	/**
	 * 将Date转化成日期格式字符串.<br>
	 * 
	 * @param date
	 *            Date日期<br>
	 * @return 日期格式字符串 yyyy-MM-dd HH:mm:ss<br>
	 */
	public static String convertDateTimeToString(final Date date) {
		String yearSecond = null;

		if (date == null) {
			return null;
		} else {
			// The output keeps its separators, because YYYYMMDDHHMMSS is the pattern yyyy-MM-dd
			// HH:mm:ss despite its name.
			yearSecond = YYYYMMDDHHMMSS.format(date);
			return yearSecond;
		}
	}

	/**
	 * 把Calendar转化成yyyy-MM-dd HH:mm:ss格式的字符串
	 * 
	 * @param calendar
	 *            - Calendar对象
	 * @return yyyy-MM-dd HH:mm:ss格式的字符串<br>
	 */
	public static String convertCalendarToDateTimeString(final Calendar calendar) {
		String yearSecond = null;

		if (calendar == null) {
			return null;
		}

		final Date date = calendar.getTime();

		yearSecond = YYYYMMDDHHMMSS.format(date);

		return yearSecond;
	}

	/**
	 * convertCalendarToDateString.
	 * 
	 * @param calendar
	 *            Calendar对象
	 * @return yyyy-MM-dd格式的字符串
	 */
	public static String convertCalendarToDateString(final Calendar calendar) {
		String yearSecond = null;

		if (calendar == null) {
			return null;
		}

		final Date date = calendar.getTime();

		yearSecond = FAST_YYYYMMDD_FORMAT.format(date);

		return yearSecond;
	}

	/**
	 * 返回增加月数后的日期. 如果给出的是负数操作是减.
	 * 
	 * @param date
	 *            a date object
	 * @param months
	 *            月数
	 * @return 新的Date
	 */
	public static Date addMonths(final Date date, final int months) {
		return add(date, Calendar.MONTH, months);
	}

	/**
	 * 按month或date为类型的日期分量进行日期分量加减计数
	 * 
	 * @param date
	 *            a date
	 * @param calendarField
	 *            : MONTH/DAY
	 * @param amount
	 *            数量
	 * @return Date
	 */
	public static Date add(final Date date, final int calendarField, final int amount) {
		if (date == null) {
			throw new IllegalArgumentException("The date must not be null");
		}
		final Calendar c = Calendar.getInstance();
		c.setTime(date);
		// With MONTH, Calendar.add clamps the day, so day 31 plus one month lands on the last day
		// of a 30-day month. Negative amounts subtract.
		c.add(calendarField, amount);
		return c.getTime();
	}

	/**
	 * 根据字符串转换成CALENDAR.
	 * 
	 * @param strDate
	 *            strDate
	 * @return 转化后生成的Calendar对象
	 */
	public static Calendar convertDateTimeStringToCalendar(final String strDate) {
		Date date = null;
		if (isNullString(strDate)) {
			return null;
		}

		try {
			// A parse failure is printed and then yields null, as does null or empty input.
			date = convertStringToDateTime(strDate);
		} catch (final ParseException e) {
			e.printStackTrace();
		}
		final Calendar calender = Calendar.getInstance();
		if (date != null) {
			calender.setTime(date);
			return calender;
		}
		return null;
	}

	/**
	 * 判断传入的字符串是否为空字符串<br>
	 * 为null或内容是空串
	 * 
	 * @param string
	 *            String - 输入值<br>
	 * @return boolean 如果为空串返回true,否则返回false<br>
	 */
	public static boolean isNullString(final String string) {
		// Whitespace-only text counts as non-empty.
		if ((string == null) || (string.length() == 0)) {
			return true;
		}
		return false;
	}
    
	
	/**
     * 把YYYY-MM-DD HH:MM:SS 转换成Date <br>
     * symbol HH:24小时制 hh:12小时制<br>
     * 
     * @param str String
     * @return Date
     * @exception ParseException
     */
    public static Date convertStringToDateTime(final String str) throws ParseException
    {
        if (isNullString(str))
        {
            // Returns null for null or empty input, but throws ParseException for malformed text,
            // unlike getDateTime(String).
            return null;
        }
        final SimpleDateFormat datetimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;

        date = datetimeFormat.parse(str);
        return date;

    }
    
    /**
     * 把DateTime转化成yyyyMMddHHmmss类型的字符串<br>
     * @param calendar Calendar
     * @return String
     */
    public static String convertCalendarToDateTime(final Calendar calendar)
    {
        // There is no null guard here, so a null calendar throws NullPointerException.
        final Date date = calendar.getTime();

        final String yearSecond = (YYYYMMDDHHMMSS.format(date))
                .replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "");

        return yearSecond;
    }
}
