/*
 * Converts between "yyyy-MM-dd HH:mm[:ss]" strings, epoch timestamps and Chinese display text in
 * the default time zone. Methods taking a long accept seconds or milliseconds: the value is first
 * read as milliseconds, and if that falls in the year 1970 it is treated as seconds and multiplied
 * by 1000. On unparseable input, depending on the method, the result is the input unchanged, "",
 * the current time or null.
 */
package com.dranevo.taxi.client.Util;

import com.dranevo.taxi.client.Bean.Value;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormat {
	/**
	 * Sentinel label compared by onDate_Long and getDateToTimeStamp; onDateAdd_ss checks
	 * Value.now_time instead.
	 */
	public static String now_time = "现在出发";

	/**
	 * SimpleDateFormat.parse(String) ignores text after the match, so a value with seconds parses
	 * here and formatting drops the seconds; an unparseable value is returned unchanged.
	 */
	public static String onDateRemove_ss(String time) {
		if (time == null) {
			time = "";
		} else {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date date;
			try {
				date = sdf.parse(time);
			} catch (ParseException e) {
				return time;
			}
			time = sdf.format(date);
		}
		return time;
	}

	/**
	 * Same trimming as onDateRemove_ss, keeping only the date part.
	 */
	public static String onDateRemove_mmss(String time) {
		if (time == null) {
			time = "";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date = null;
			try {
				date = sdf.parse(time);
			} catch (ParseException e) {
				return time;
			}
			time = sdf.format(date);
		}
		return time;
	}
    /**
     * Month, day and hour are unpadded and only minutes get two digits; unlike onDateRemove_ss, an
     * unparseable value gives "".
     */
    public static String onCNDateRemove_yyss(String time) {
        if (time == null) {
            time = "";
        } else {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date;
            try {
                date = sdf.parse(time);
            } catch (ParseException e) {
                return "";
            }
            // Uses the Date month field, which is zero-based, hence the +1.
            time = (date.getMonth()+1) + "月" + (date.getDate()) + "日" +date.getHours()+ ":" +getDateFormat(date.getMinutes());
        }
        return time;
    }

    public static String onCNTimeRemove_yyss(long time) {
        Calendar cal=Calendar.getInstance();
        cal.setTimeInMillis(time);
        if(cal.get(Calendar.YEAR)==1970){
            cal.setTimeInMillis(time*1000);
        }
        return (cal.get(Calendar.MONTH)+1) + "月" + (cal.get(Calendar.DATE)) + "日" +cal.get(Calendar.HOUR_OF_DAY)+ ":" +getDateFormat(cal.get(Calendar.MINUTE));
    }

    /**
     * Gives H:mm with the minute padded by hand, for example 9 hours and 5 minutes as "9:05".
     */
    public static String onCNTimeRemove_hhmm(long time) {
        Calendar cal=Calendar.getInstance();
        cal.setTimeInMillis(time);
        if(cal.get(Calendar.YEAR)==1970){
            cal.setTimeInMillis(time*1000);
        }
        return cal.get(Calendar.HOUR_OF_DAY)+ ":" +(cal.get(Calendar.MINUTE)<10?("0"+cal.get(Calendar.MINUTE)):cal.get(Calendar.MINUTE));
    }

	/**
	 * Every field except the year is padded to two digits, and the text ends with a Chinese full
	 * stop.
	 */
	public static String onCNTime(long time){
		Calendar cal=Calendar.getInstance();
		cal.setTimeInMillis(time);
		if(cal.get(Calendar.YEAR)==1970){
			cal.setTimeInMillis(time*1000);
		}
		return cal.get(Calendar.YEAR)+"年"+getDateFormat(cal.get(Calendar.MONTH) + 1) + "月" + getDateFormat(cal.get(Calendar.DATE)) + "日" +getDateFormat(cal.get(Calendar.HOUR_OF_DAY))+ ":" +getDateFormat(cal.get(Calendar.MINUTE))+"。";
	}
	/**
	 * Tries the seconds pattern first, then the minute pattern; either way the output is formatted
	 * with seconds, so a minute-only value gains ":00".
	 */
	public static String onDateAdd_ss(String time) {

		if (time.equals(Value.now_time)) {
			time = getCurrentTime();
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date;
			try {
				date = sdf.parse(time);
			} catch (ParseException e) {
				SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				try {
					date = sdf2.parse(time);
				} catch (ParseException e1) {
					return time;
				}
			}
			time = sdf.format(date);
		}
		return time;
	}

	/**
	 * Both the sentinel and an unparseable string yield the current time in milliseconds.
	 */
	public static Long onDate_Long(String time) {
		Long time_long;
		if (time.equals(now_time)) {
			time_long = new Date().getTime();
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date date = null;
			try {
				date = sdf.parse(time);
			} catch (ParseException e) {
				date = new Date();
			}

			time_long = date.getTime();
		}
		return time_long;

	}

	public static String getCurrentTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date());
	}
	
	public static String getTime(long time) {
		Calendar cal=Calendar.getInstance();
		cal.setTimeInMillis(time);
		if(cal.get(Calendar.YEAR)==1970){   //如果秒级别的，则转成毫秒
			cal.setTimeInMillis(time*1000);
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(cal.getTime());
	}
	
	public static long getTime() {
		return System.currentTimeMillis();
	}
	
	/**
	 * Over 12 hours old gives "M-d H:mm"; 1 to 12 hours gives whole hours, so 90 minutes is
	 * 5,400,000 ms and gives "1小时前"; 1 to 60 minutes gives minutes, and anything newer gives
	 * seconds. A future time makes diffTime negative and ends as "0秒前" through the clamp.
	 */
	public static String getTimeDifference(String time){
		if (time == null) {
			time = "";
		} else {
			Date currentDate = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date=null;
			try {
				date = sdf.parse(time);
			} catch (ParseException e) {
				SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				try {
					date = sdf2.parse(time);
				} catch (ParseException e1) {
					return time;
				}
			}
			
			long diffTime=currentDate.getTime()-date.getTime();
			if(diffTime > 12*60*60*1000){   //当前时间差大于12小时，显示为：月日+时分
				Calendar cal=Calendar.getInstance();
				cal.setTime(date);
				time=(cal.get(Calendar.MONTH)+1) +"-"+ cal.get(Calendar.DATE) +" "+ cal.get(Calendar.HOUR_OF_DAY)+":"+getDateFormat(cal.get(Calendar.MINUTE));
			}else if(diffTime<=(12*60*60*1000) && diffTime>=(60*60*1000) ){
				long diff_time=(diffTime)/(60*60*1000);
				diff_time=diff_time<0?0:diff_time;
				time=""+diff_time+"小时前";
			}else if(diffTime<(60*60*1000) && diffTime>=(60*1000) ){
				long diff_time=(diffTime)/(60*1000);
				diff_time=diff_time<0?0:diff_time;
				time=""+diff_time+"分钟前";
			}else{
				long diff_time=(diffTime)/1000;
				diff_time=diff_time<0?0:diff_time;
				time=""+diff_time+"秒前";
			}
		}
		return time;
	}

	/**
	 * Pads to at least two digits: 5 becomes "05", while 123 keeps all three digits.
	 */
	public static String getDateFormat(int value) {
		final DecimalFormat df = new DecimalFormat("00");
		return df.format(value);
	}

	/**
	 * Returns epoch seconds as a string by keeping the first 10 digits of the millisecond value,
	 * which equals seconds while millisecond values have 13 digits. The sentinel does not parse,
	 * so it keeps the current time set below, and any other unparseable string returns null.
	 */
	public static String getDateToTimeStamp(String time) {
		String re_time = null;
		if (time.equals(now_time)) {
			re_time = String.valueOf(getTime());
		}

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date d = sdf.parse(time);
			long l = d.getTime();
			String str = String.valueOf(l);
			re_time = str;
		} catch (Exception e) {
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try {
				Date d = sdf2.parse(time);
				long l = d.getTime();
				String str = String.valueOf(l);
				re_time = str;
			} catch (Exception e1) {
			}

		}
		if (re_time != null && re_time.length() >= 10) {
			re_time = re_time.substring(0, 10);
		}
		return re_time;
	}
	/**
	 * Reverse of the 1970 rule: a value that is not in 1970 when read as milliseconds is divided
	 * by 1000, otherwise returned as is.
	 */
	public static long onMConverS(long time) {

			Calendar cal=Calendar.getInstance();
			cal.setTimeInMillis(time);
			if(cal.get(Calendar.YEAR)!=1970){   //如果是毫秒级别的，则转成秒
				return time/1000;
			}
			return time;

	}
	public static long onSConverM(long time) {

		Calendar cal=Calendar.getInstance();
		cal.setTimeInMillis(time);
		if(cal.get(Calendar.YEAR)==1970){   //如果秒级别的，则转成毫秒
			return time*1000;
		}
		return time;

	}
}
