/*
 * Converts between date strings, Date objects and epoch timestamps with SimpleDateFormat, and
 * builds relative labels such as "3小时前" or "刚刚". Every call makes its own formatter, so no
 * formatter is shared between threads. Parsing helpers go through convertStr2Date, which turns a
 * parse failure into a RuntimeException, whereas getconverTime1 swallows errors and returns an
 * empty string. Units differ by method: formatData, getStrTime and getconverTime take seconds,
 * while getDateToString, ctoTime and getStandardTimeNew take milliseconds.
 */
package cn.callezo.broker.support.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 描述 时间工具类
 */
public class TimeUtils {

    public static final String DATE_FORMAT = "MM/dd/yyyy";
    public static final String DATE_FORMATY = "yyyy/MM/dd";
    public static final String ORA_DATES_FORMAT = "yyyy-MM-dd";

    public static final String DATE_TIME_FORMAT = "MM/dd/yyyy HH:mm";

    public static final String DATE_TIME_C_FORMAT = "yyyy年MM月dd HH时mm分";

    public static final String ORA_DATE_FORMAT = "yyyyMMdd";

    public static final String ORA_DATE_SIMPLE_TIMES_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String ORA_DATE_TIMES_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

    public static final String ORA_DATE_FORMAT_SIMPLE = "yyMMdd";    //短的时间标签(如订单的时间)

    public static final String ORA_DATE_TIME_FORMAT = "yyyyMMddHHmm";

    public static final String ORA_DATE_SIMPLE2_TIMES_FORMAT = "MM-dd HH:mm"; //短的时间标签(如通知的时间)

    // format timeStamp
    public static final String TIMESTAMP_FORMAT = "yyyyMMddHHmmssSSS";

    /**
     * long类型时间转换成 yyyy-MM-dd
     * @param milliseconds
     * @return
     */
    public static String getDateToString(long milliseconds) {
        Date d = new Date(milliseconds);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }

    // convertTime1
    public static String getconverTime1(String currentTime) {

        // Measures from a "yyyy-MM-dd HH:mm:ss" string to now; the current clock is written field
        // by field and reparsed with the same pattern, so both sides drop milliseconds; a time 3 h
        // 20 min ago gives day 0, hour 3 and "3小时前".
        StringBuffer sb = new StringBuffer();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d1 = df.parse(currentTime);
            // 当前的时间
            Calendar c = Calendar.getInstance();

            String currentTime2 = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-"
                    + c.get(Calendar.DATE) + " " + c.get(Calendar.HOUR_OF_DAY)
                    + ":" + c.get(Calendar.MINUTE) + ":"
                    + c.get(Calendar.SECOND);
            Date d2 = df.parse(currentTime2);

            // 做时间的转换 ，直接用数字变成long的 看不懂
            long diff = d2.getTime() - d1.getTime();
            // Each unit is what remains after removing the larger ones, e.g. diff 90,000,000 ms
            // gives day 1, hour 1, min 0, so the label is "1天前".
            long day = diff / (24 * 60 * 60 * 1000);

            long hour = (diff - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);

            long min = ((diff - day * 24 * 60 * 60 * 1000 - hour * 60 * 60
                    * 1000) / (60 * 1000));

            long mill = (long) Math.ceil(diff / 1000);
            // The day and hour branches fire when their count is at least 1, the others only at 2
            // or more; smaller counts fall to the next unit. A future time gives negative counts and "刚刚".
            if (day > 0) {

                sb.append(day + "天");
            } else if (hour > 0) {

                if (hour >= 24) {

                    sb.append("1天");
                } else {
                    sb.append(hour + "小时");
                }

            } else if (min - 1 > 0) {

                if (min == 60) {
                    sb.append("1小时");
                } else {
                    sb.append(min + "分钟");
                }

            } else if (mill - 1 > 0) {

                if (mill == 60) {
                    sb.append("1分钟");
                } else {
                    sb.append("刚刚");
                }

            } else {
                sb.append("刚刚");
            }
            if (!sb.toString().equals("刚刚")) {
                sb.append("前");
            }

        } catch (Exception e) {
        }

        return sb.toString();

    }

    // convertTime
    public static String getconverTime(String timeStr) {
        StringBuffer sb = new StringBuffer();
        // Input is epoch seconds as text; non-numeric text throws NumberFormatException.
        long t = Long.parseLong(timeStr);
        long time = System.currentTimeMillis() - (t * 1000);
        long mill = (long) Math.ceil(time / 1000);// 秒前
        // The float division lets ceil round each unit up, e.g. 90 minutes ago gives minute 90,
        // hour ceil(1.5) = 2 and day 1.
        long minute = (long) Math.ceil(time / 60 / 1000.0f);// 分钟前
        long hour = (long) Math.ceil(time / 60 / 60 / 1000.0f);// 小时

        long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000.0f);// 天前

        // A day count must exceed 1 to be used, so the 90-minute case falls to the hour branch and
        // yields "2小时前".
        if (day - 1 > 0) {

            sb.append(day + "天");
        } else if (hour - 1 > 0) {

            if (hour >= 24) {

                sb.append("1天");
            } else {
                sb.append(hour + "小时");
            }

        } else if (minute - 1 > 0) {

            if (minute == 60) {
                sb.append("1小时");
            } else {
                sb.append(minute + "分钟");
            }

        } else if (mill - 1 > 0) {

            if (mill == 60) {
                sb.append("1分钟");
            } else {
                sb.append("刚刚");
            }

        } else {
            sb.append("刚刚");
        }
        if (!sb.toString().equals("刚刚")) {
            sb.append("前");
        }
        return sb.toString();
    }

    /**
     * 下面是将时间戳转时间的方法
     *
     */
    public static String formatData(String dataFormat, long timeStamp) {
        String result;
        // Zero means no timestamp and yields ""; other values are seconds, multiplied by 1000 for
        // Date.
        if (timeStamp == 0) {
            result = "";
        } else {
            SimpleDateFormat format = new SimpleDateFormat(dataFormat);
            result = format.format(new Date(timeStamp * 1000));
        }
        return result;
    }

    /**
     * 根据给定的 年月日 获取对应的星期
     *
     * @param strDate
     */
    public static String getWeek(String strDate) {
        String week = "";
        Calendar c = Calendar.getInstance();
        // An unparsable date throws from convertStr2Date; all seven DAY_OF_WEEK values have a
        // label, so a parsed date never leaves week empty.
        c.setTime(convertStr2Date(strDate, "yyyy-MM-dd"));

        int hour = c.get(Calendar.DAY_OF_WEEK);

        if (Calendar.SUNDAY == hour) {
            week = "周日";
        } else if (Calendar.MONDAY == hour) {
            week = "周一";
        } else if (Calendar.TUESDAY == hour) {
            week = "周二";
        } else if (Calendar.WEDNESDAY == hour) {
            week = "周三";
        } else if (Calendar.THURSDAY == hour) {
            week = "周四";
        } else if (Calendar.FRIDAY == hour) {
            week = "周五";
        } else if (Calendar.SATURDAY == hour) {
            week = "周六";
        }

        return week;
    }

    /**
     * 时间由 2011-07-28 转化为 07月28日
     *
     */
    public static String getStringDateShort(String strDate) {
        Date currentTime = convertStr2Date(strDate, "yyyy-MM-dd");
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * 时间由 "2011-11-1" 化为 2011-11-01
     */
    public static String getStringDate(String strDate) {
        Date currentTime = convertStr2Date(strDate, "yyyy-MM-dd");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * 返回指定日期之前七天的日期 按照要求的格式进行返回
     *
     * @param partten：要求时间的格式
     */
    public static List<String> getPre7day(String strDate, String partten) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(partten);
        calendar.setTime(convertStr2Date(strDate, "yyyy-MM-dd"));
        List<String> dataList = new ArrayList<String>();
        // Each of the seven passes steps back one day before formatting, so the list holds the
        // seven days before strDate and not strDate itself; the string sort is chronological only
        // for patterns that lead with year, month and day at fixed width.
        for (int i = -7; i < 0; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            dataList.add(sdf.format(calendar.getTime()));
        }
        Collections.sort(dataList);
        return dataList;
    }


    /**
     * 将日期字符串转换为相应格式的Date
     *
     * @param dateStr
     * @param partten
     * @return
     */
    public static Date convertStr2Date(String dateStr, String partten) {
        SimpleDateFormat format = new SimpleDateFormat(partten);
        try {
            // Parse errors are printed and rethrown unchecked, so callers such as getWeek need no
            // try block but fail on bad input.
            return format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            throw new RuntimeException("日期转换异常");
        }
    }

    /**
     * 将Date转换为指定格式的字符串
     *
     * @param date
     * @param partten
     * @return
     */
    public static String toString(Date date, String partten) {
        if (date == null)
            return "";

        SimpleDateFormat df = new SimpleDateFormat(partten);
        return df.format(date);
    }

    public static String getStrTime(String cc_time) {
        String re_StrTime;
        // cc_time is epoch seconds as text; "" gives "", other non-numeric text throws
        // NumberFormatException, and null throws from equals.
        if (cc_time.equals("")) {
            re_StrTime = "";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            long loc_time = Long.valueOf(cc_time);
            re_StrTime = sdf.format(new Date(loc_time * 1000l));
        }

        return re_StrTime;
    }


    /**
     * 时间戳转换为字符串格式
     *
     * @param timestamp
     * @return
     */
    public static String ctoTime(long timestamp) {
        long currentSeconds = System.currentTimeMillis() / 1000;
        long timegap = currentSeconds - timestamp / 1000;
        new Date(System.currentTimeMillis());
        // timestamp is in milliseconds; Date.getYear counts years from 1900, so 1900 is added back
        // before the month-day part is appended.
        Date myDate = new Date(timestamp);
        String timeStr = "";
        timeStr = 1900 + myDate.getYear() + "年" + getStandardTimeNew(timestamp);
        return timeStr;
    }

    /**
     * The argument is used as milliseconds, the way ctoTime passes it.
     */
    public static String getStandardTimeNew(long seconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        Date date = new Date(seconds);
        String finaldate = sdf.format(date);
        return sdf.format(date);
    }

    /**
     * 取得指定的时间格式的字符串
     *
     * @param pattern ：要求的时间格式
     */
    public static String getCurrentTime(String pattern) {
        SimpleDateFormat date = new SimpleDateFormat(pattern);
        Date current = new Date();
        return date.format(current);
    }
    
    public static String getCurrentName(){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HHmmss"); 
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间        
        String str = formatter.format(curDate);
        // nextInt(99) appends 0 to 98, so names made in the same second differ only by chance and
        // the suffix has one or two digits.
        return str+new Random().nextInt(99);
    }
}
