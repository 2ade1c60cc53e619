package com.huawei.csc.kernel.api.trace.support;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Date;

import org.apache.commons.lang.time.FastDateFormat;

/**
 * Trace处理工具类
 * 
 */
public class TraceUtils
{
	/**
	 * 日期转换器(带毫秒)
	 * 线程安全的  Fast date formatter.
	 */
	private static FastDateFormat fdf = FastDateFormat.getInstance("yyMMddHHmmss.SSS");
	
	/**
	 * 带毫秒的日期格式
	 */
	public static final String DEFAULT_MS_TIME_FORMAT = "yyMMddHHmmss.SSS";

	/**
	 * 将Date类型转换为带毫秒的时间字符串<br>
	 * 
	 * @param date
	 *            Date 日期<br>
	 * @return String 格式为yyMMddHHmmss.SSS的字符串<br>
	 */
	public static String convertDate2MSString(Date date) 
	{
        // A null date gives null rather than an exception; the long overload has no such case.
        if (null == date)
        {
            return null;
        }
        
        // The shared static formatter is thread-safe, so concurrent calls need no lock. Output is
        // 16 characters: twelve digits, a dot and three millisecond digits.
        return fdf.format(date);
	}

	/**
	 * 将long数据类型转换为带毫秒的时间字符串<br>
	 * 
	 * @param timems
	 *            long 该处的日期与Date兼容<br>
	 * @return String 格式为yyMMddHHmmss.SSS的字符串<br>
	 */
	public static String convertDate2MSString(long timems) 
	{
		// Millis since the epoch, formatted in the JVM default time zone.
		Date date = new Date(timems);
		return fdf.format(date);
	}
	
    /**
     * 通过SecureRandom获取一个Random值<br>
     * 
     * @return int Random值<br>
     */
    public static int getRandomBySecureRandom()
    {
        SecureRandom rnd = null;
        try
        {
            rnd = SecureRandom.getInstance("SHA1PRNG");
        }
        catch (NoSuchAlgorithmException e)
        {
            // Falls back to the default generator, so callers never see NoSuchAlgorithmException.
            rnd = new SecureRandom();
        }

        // Any int, including negative values; a new generator is built on every call.
        return rnd.nextInt();
    }
}
