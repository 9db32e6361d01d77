/*
 * Formats the current time, or shifts and reformats a given date string, using SimpleDateFormat in
 * the device's default locale. The Format constants are patterns named by their output length or
 * style, and nearly every getCurrent method is getFormatTime called with one of them. The shift
 * methods parse the input, move one Calendar field by one and format the result, building a new
 * formatter on every call.
 */
package com.mivatix.jslibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 時間工具類
 * 
 */
public class DateUtil {
	/**
	 * 时间格式yyyy-MM-dd
	 */
	public static final String Format10 = "yyyy-MM-dd";
	/** 时间格式为yyyy年MM月dd日 */
	public static final String FormatHZ = "yyyy年MM月dd日";
	/**
	 * 时间格式yyyy-MM-dd HH:mm
	 */
	public static final String Format17 = "yyyy-MM-dd HH:mm";
	/**
	 * 时间格式yyyy-MM-dd HH:mm:ss
	 */
	public static final String Format19 = "yyyy-MM-dd HH:mm:ss";
	/**
	 * 时间格式yyyyMMdd
	 */
	public static final String Format8 = "yyyyMMdd";
	/**
	 * 时间格式yyyyMMddHHmmss
	 */
	public static final String Format14 = "yyyyMMddHHmmss";
	/**
	 * 时间格式yyyy-MM
	 */
	public static final String FormatYearMonth = "yyyy-MM";
	/**
	 * Indexed by DAY_OF_WEEK minus one, so Sunday comes first.
	 */
	public static final String[] WeekDays = { "星期日", "星期一", "星期二", "星期三", "星期四",
			"星期五", "星期六" };

	/**
	 * 获得当前时间 yyyy-MM-dd格式
	 */
	public static String getCurrentDate() {
		return getFormatTime(Format10);
	}

	/**
	 * 获得当前时间 yyyy-MM格式
	 * 
	 * @return
	 */
	public static String getCurrentYearMonth() {
		return getFormatTime(FormatYearMonth);
	}
	
	// 获得当前时间
	public static String getCurrentTime() {
		// Uses the same pattern as getCurrentTime14.
		return getFormatTime(Format14);
	}
	// 获得当前时间
	public static String getCurrentTime19() {
		return getFormatTime(Format19);
	}
	// 获得当前时间
	public static String getCurrentTime17() {
		return getFormatTime(Format17);
	}
	// 获得当前时间
	public static String getCurrentTime14() {
		return getFormatTime(Format14);
	}
	// 获得yyyyMMdd格式时间
	public static String getCurrentDate8() {
		return getFormatTime(Format8);
	}
    
	// 获得yyyy-MM-dd格式时间
	public static String getCurrentDate10() {
		return getFormatTime(Format10);
	}
	
	// 获得yyyy年MM月dd日 星期
	public static String getDateAndWeek() {
		return getFormatTime(FormatHZ) + " " + getWeekDay();
	}
	
	// 获得yyyy年MM月dd日
	public static String getCurrentDateChinese() {
		return getFormatTime(FormatHZ);
	}
	
	// 获得当前星期
	public static String getWeekDay() {
		Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());  
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Wednesday's 4 becomes index 3.
        int weekDay = cal.get(Calendar.DAY_OF_WEEK)-1;
        return WeekDays[weekDay];
	}

	 //获得昨天  
	public static String getLastDate(){
		Calendar calendar = Calendar.getInstance();
			Date date=new Date();
				calendar.setTime(date);
                
				int day=calendar.get(Calendar.DATE); 
				// Calendar is lenient by default, so on the 1st of a month day 0 rolls back to the
				// last day of the previous month.
				calendar.set(Calendar.DATE,day-1);  
				SimpleDateFormat formater = new SimpleDateFormat(Format10, 
	            		Locale.getDefault());
	    		
	            return formater.format(calendar.getTime());
	}
	
	//向前推一天   yyyy-mm-dd
	public static String BackDate(String date){
		SimpleDateFormat formater = new SimpleDateFormat(Format10, 
        		Locale.getDefault());
		Calendar calendar = Calendar.getInstance();
		try {
			// If parsing fails, the calendar keeps the current time and the result is the day
			// before today.
			Date dt1 =formater.parse(date);
			calendar.setTime(dt1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		int day=calendar.get(Calendar.DATE);
		
		calendar.set(Calendar.DATE,day-1);  
		formater = new SimpleDateFormat(Format10, 
        		Locale.getDefault());
		
        return formater.format(calendar.getTime());
	}
	//向后推一天   yyyy-mm-dd
		public static String AddDate(String date){
			SimpleDateFormat formater = new SimpleDateFormat(Format10, 
	        		Locale.getDefault());
			Calendar calendar = Calendar.getInstance();
			try {
				Date dt1 =formater.parse(date);
				calendar.setTime(dt1);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			int day=calendar.get(Calendar.DATE);
			
			// One day past the end of a month rolls over to the 1st of the next month.
			calendar.set(Calendar.DATE,day+1);  
			formater = new SimpleDateFormat(Format10, 
	        		Locale.getDefault());
			
	        return formater.format(calendar.getTime());
		}
		//向前推一个月
		public static String BackMonth(String date,String format){
			// format must match the input, because it is used both to parse and to output.
			SimpleDateFormat formater = new SimpleDateFormat(format, 
	        		Locale.getDefault());
			Calendar calendar = Calendar.getInstance();
			try {
				Date dt1 =formater.parse(date);
				calendar.setTime(dt1);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			int day=calendar.get(Calendar.MONTH);
			
			// MONTH is zero-based, so January's 0 becomes -1 and rolls back to December of the
			// previous year. set keeps the day of the month, so a 31st moved into a 30-day month
			// overflows into the month after; with a pattern that has no day, parsing gives the
			// 1st and this cannot happen.
			calendar.set(Calendar.MONTH,day-1);  
			formater = new SimpleDateFormat(format, 
	        		Locale.getDefault());
			
	       return formater.format(calendar.getTime());
		}
		//向后推一个月
				public static String AddMonth(String date,String format){
					SimpleDateFormat formater = new SimpleDateFormat(format, 
			        		Locale.getDefault());
					Calendar calendar = Calendar.getInstance();
					try {
						Date dt1 =formater.parse(date);
						calendar.setTime(dt1);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					
					int day=calendar.get(Calendar.MONTH);
					
					// Follows the same rules as BackMonth in the other direction: December's 11
					// becomes 12, which rolls over to January of the next year.
					calendar.set(Calendar.MONTH,day+1);  
					formater = new SimpleDateFormat(format, 
			        		Locale.getDefault());
					
			       return formater.format(calendar.getTime());
				}
	 //获得明天  
	public static String getNextDate(){
		
		Calendar calendar = Calendar.getInstance();
			Date date=new Date();
				calendar.setTime(date);
                
				int day=calendar.get(Calendar.DATE); 
				// Rolls over month and year ends the same way getLastDate does.
				calendar.set(Calendar.DATE,day+1);  
				SimpleDateFormat formater = new SimpleDateFormat(Format10, 
	            		Locale.getDefault());
	    		
	            return formater.format(calendar.getTime());
	}

	/**
	 * 通过获取距现在几日，返回格式为yyyyMMdd240000,24小时制
	 * 
	 * @param num
	 * @return
	 */
	public static String getTimeByNum(int num) {
		Calendar calendar = Calendar.getInstance();
		Date date = new Date();
		calendar.setTime(date);
		// add carries across month and year ends, and a negative num gives past days.
		calendar.add(Calendar.DAY_OF_MONTH, num);
		// Digits are not pattern letters, so 240000 is copied literally after yyyyMMdd.
		SimpleDateFormat formater = new SimpleDateFormat(Format8 + "240000",
				Locale.getDefault());
		return formater.format(calendar.getTime());
	}
		
	// 返回上个月同一天日期
	public static String getLastMonth(String format) {
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Unlike BackMonth, add clamps the day to the target month's length, so a 31st becomes the
		// previous month's last day.
		calendar.add(Calendar.MONTH, -1);
		SimpleDateFormat formater = new SimpleDateFormat(format, Locale.getDefault());
		return formater.format(calendar.getTime());
	}
	
	/**
	 * 取得格式化时间
	 * 
	 * @param format
	 *            日期格式
	 * @return String 期想要的日期格式
	 */
	public static String getFormatTime(String format) {
        Date date = new java.util.Date();
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException.
        SimpleDateFormat formater = new SimpleDateFormat(format, Locale.getDefault());
        return formater.format(date);
	}
	
	/**
	 * 将时间字符串转换成另一格式的时间字符串
	 * @param time 要转换的原时间
	 * @param yuanFormat 原时间的格式
	 * @param nowFormat 要转换成的时间格式
	 * @return 新的时间字符串
	 */
	public static String changeTimeFormater(String time , String yuanFormat , String nowFormat){
		SimpleDateFormat formater = new SimpleDateFormat(yuanFormat, Locale.getDefault());
		Date d;
		try {
			// parse reads from the start of time and may leave trailing text unused, and an
			// unparseable time is returned unchanged; converting a yyyyMMdd string from Format8 to
			// Format10 just inserts the dashes.
			d = formater.parse(time);
			SimpleDateFormat nowFormater = new SimpleDateFormat(nowFormat, Locale.getDefault());
			return nowFormater.format(d);
		} catch (ParseException e) {
			e.printStackTrace();
			return time;
		}
	}

}
