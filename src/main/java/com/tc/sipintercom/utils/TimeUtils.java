/*
 * Static helpers that format, parse and compare wall-clock times as strings or millisecond values,
 * mostly with SimpleDateFormat in the default time zone, and that set the device date or time
 * through AlarmManager. The string parsers choose their pattern by looking for a '/' separator and
 * return 0 when parsing fails; the range checks build on those values. A new formatter is made on
 * each call, so no formatter state is shared between threads.
 */
package com.tc.sipintercom.utils;

import android.app.AlarmManager;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

import com.google.gson.internal.bind.util.ISO8601Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils
{
    private static final String TAG = TimeUtils.class.getSimpleName();
    /**
     * Second counts that getTimeStampRunningDay uses to split a duration into days, hours, minutes
     * and seconds.
     */
    private static final long oneMinuteTime = 60;//一分钟的秒数据
    private static final long oneHourTime = 60 * 60;//一小时的秒数
    private static final long oneDayTime = 24 * 60 * 60;//一天的秒数
    
    /**
     * 获取当前时间
     *
     * @return 格式((yyyy-MM-dd HH:mm:ss)
     */
    public static String getCurrentTime()
    {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    public static String getCurrentISO8601Time() {
        // The 'Z' is written as literal text and is not taken from the time zone.
        DateFormat outputformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        outputformat.setTimeZone(TimeZone.getTimeZone("GTM+08"));
        Date date = new Date();
        return outputformat.format(date);
    }

    public static String iSO8601Time2StandardTime(String iSO8601Time) {
        if (TextUtils.isEmpty(iSO8601Time))
            return null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // ISO8601Utils reads the zone or offset inside the string; the parsed instant is then
            // printed in the device's default time zone.
            return formatter.format(ISO8601Utils.parse(iSO8601Time, new ParsePosition(0)));
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        // On a parse failure the input comes back unchanged, so null signals only empty input.
        return iSO8601Time;
    }

    /**
     * 获取当前时间
     *
     * @param pattern :自定义转换的时间格式
     * @return :返回格式化的时间
     */
    public static String getCurrentTime(String pattern)
    {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * 时间格式转long型
     *
     * @param time ： 格式为( yyyy/MM/dd HH:mm:ss 或者 yyyy-MM-dd HH:mm:ss)
     */
    public static long strToLong(String time)
    {
        Date date = null;
        String str = "";
        //判断时间格式是否为：yyyy/MM/dd HH:mm:ss 或者 yyyy-MM-dd HH:mm:ss
        //根据不同的结果，让str等于不同的值，然后用于后面的解析
        if (time.indexOf("/") != -1)
        {
            str = "yyyy/MM/dd HH:mm:ss";
        }
        else
        {
            str = "yyyy-MM-dd HH:mm:ss";
        }
        // parse reads only as much text as the pattern needs, so anything after the seconds is
        // ignored. Text that does not match throws ParseException, which is caught here.
        SimpleDateFormat str2format = new SimpleDateFormat(str);//缺省用当前时区，改为GMT则用UTC
        try
        {
            //给定时间的格式要和str中的格式一致
            date = str2format.parse(time);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        // 0 is the failure value, which the range checks below treat as the epoch.
        if (null == date)
        {
            return 0;
        }
        else
        {
            return date.getTime();
        }
    }
    /**
     * 日期格式转long型
     *
     * @param date ： 格式为( yyyy/MM/dd 或者 yyyy-MM-dd)
     */
    public static long strDateToLong(String date)
    {
        Date d = null;
        String str = "";
        //判断日期格式是否为：yyyy/MM/dd 或者 yyyy-MM-dd
        //根据不同的结果，让str等于不同的值，然后用于后面的解析
        if (date.indexOf("/") != -1)
        {
            str = "yyyy/MM/dd";
        }
        else
        {
            str = "yyyy-MM-dd";
        }
        // A date-only pattern parses to midnight of that day in the default time zone.
        SimpleDateFormat str2format = new SimpleDateFormat(str);//缺省用当前时区，改为GMT则用UTC
        try
        {
            //给定时间的格式要和str中的格式一致
            d = str2format.parse(date);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            Log.e(TAG, "strDateToLong: 转换日期为毫秒数异常： " + e.getMessage());
        }

        if (null == d)
        {
            return 0;
        }
        else
        {
            return d.getTime();
        }
    }
    /**
     * 判断时间date是否为当天
     *
     * @param time (格式： yyyy-MM-dd 或者 yyyy/MM/dd 开头)
     */
    public static boolean isTheDay(String time)
    {
        // Today's date is formatted with the input's separator. If the input holds both
        // separators, the '/' form wins because it is checked last. With neither, currentDate
        // stays null and the result is false.
        String currentDate = null;
        //判断日期分隔符是 - 还是 /
        if (time.indexOf("-") != -1)
        {
            currentDate = getCurrentTime("yyyy-MM-dd");
        }
        if ((time.indexOf("/")) != -1)
        {
            currentDate = getCurrentTime("yyyy/MM/dd");
        }

        return (currentDate != null && time.startsWith(currentDate));
    }
    public static boolean isCurTimeInTheTimeFrame(String startTime, String endTime) {
        // Both bounds are inclusive. An unparsable start becomes 0 and passes any current time,
        // while an unparsable end becomes 0 and makes the result false.
        long targetStartTime = strToLong(startTime);
        long targetEndTime = strToLong(endTime);
        long currentTime = System.currentTimeMillis();
        if (currentTime >= targetStartTime && currentTime <= targetEndTime) {
            return true;
        }
        return false;
    }

    public static boolean isCurTimeLessThanTimeFrame(String endTime) {
        // An end that fails to parse becomes 0, which makes this false.
        long targetEndTime = strToLong(endTime);
        long currentTime = System.currentTimeMillis();
        if ( currentTime <= targetEndTime) {
            return true;
        }
        return false;
    }
    /**
     * 设置系统日期
     */
    public static void setSysDate(Context context,int year, int month, int day)
    {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        // Calendar.MONTH is zero-based, so 0 means January. The time of day is kept from now.
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);

        long when = c.getTimeInMillis();
        // The time is applied only when its seconds fit in a positive int; otherwise nothing
        // happens and no error is reported.
        if (when / 1000 < Integer.MAX_VALUE)
        {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.setTime(when);
        }
    }

    /**
     * 设置系统时间
     */
    public static void setSysTime(Context context,int hour, int minute)
    {
        Calendar c = Calendar.getInstance();
        // Keeps today's date and zeroes seconds and milliseconds, so hour 9 and minute 5 set the
        // clock to 09:05:00.000.
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long when = c.getTimeInMillis();
        if (when / 1000 < Integer.MAX_VALUE)
        {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.setTime(when);
        }
    }


    public static boolean isCurrentInTimeScope(int beginHour,
                                               int beginMin, int endHour, int endMin)
    {
        boolean result = false;
        final long aDayInMillis = 1000 * 60 * 60 * 24;
        final long currentTimeMillis = System.currentTimeMillis();

        Time now = new Time();
        now.set(currentTimeMillis);

        Time startTime = new Time();
        startTime.set(currentTimeMillis);
        startTime.hour = beginHour;
        startTime.minute = beginMin;

        Time endTime = new Time();
        endTime.set(currentTimeMillis);
        endTime.hour = endHour;
        endTime.minute = endMin;

        // A start that is not before the end means the window crosses midnight, e.g. 22:00 to
        // 06:00. Seconds come from the current time.
        if (!startTime.before(endTime))
        {
            // Moving the start back a day makes yesterday 22:00 to today 06:00 cover an early time
            // such as 03:00.
            startTime.set(startTime.toMillis(true) - aDayInMillis);
            result = !now.before(startTime) && !now.after(endTime);

            Time startTimeInThisDay = new Time();
            // Today's start is checked as well, so 23:00 counts even though it is past today's
            // 06:00 end. 12:00 fails both checks and gives false.
            startTimeInThisDay.set(startTime.toMillis(true) + aDayInMillis);
            if (!now.before(startTimeInThisDay))
            {
                result = true;
            }
        }
        else
        {
            // A same-day window with both bounds inclusive.
            result = !now.before(startTime) && !now.after(endTime);
        }
        return result;
    }
    /**
     * 当前时间戳转换为日期
     */
    public static String timeStampToDate(long timestamp, String... format)
    {
        SimpleDateFormat sdf = null;
        // With no pattern, a default holding year, month and day markers, time and weekday name is
        // used. Patterns after the first are ignored.
        if (format.length < 1)
        {
            sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss E", Locale.getDefault());
        }
        else
        {
            sdf = new SimpleDateFormat(format[0], Locale.getDefault());
        }
        // DateFormat formats a Number, here the boxed long, as epoch milliseconds.
        return sdf.format(timestamp);

    }

    /**
     * 时间戳（毫秒数）转换为已运行的时间
     *
     * @param millis : 毫秒
     */
    public static String getTimeStampRunningDay(long millis)
    {
        long day = 0;
        long hour = 0;
        long min = 0;
        long second = 0;
        // Milliseconds are truncated to seconds. Negative input matches no branch and yields all
        // zeros. E.g. 7,630,000 ms gives 7630 s, which is 2 h 7 min 10 s.
        long timeStamp = millis / 1000;//转换为秒数

        if (timeStamp >= 0 && timeStamp < oneMinuteTime)
        {//小于一分钟
            second = timeStamp;
        }
        else if (timeStamp >= oneMinuteTime && timeStamp < oneHourTime)
        {//大于等于一分钟，小于一个小时 ： 7分10秒
            min = timeStamp / 60;
            second = timeStamp - min * 60;

        }
        else if (timeStamp >= oneHourTime && timeStamp < oneDayTime)
        {//大于等于一小时，小于一天： 2时7分10秒
            hour = timeStamp / oneHourTime;
            min = (timeStamp - hour * oneHourTime) / oneMinuteTime;
            second = (timeStamp - hour * oneHourTime - min * oneMinuteTime);
        }
        else if (timeStamp >= oneDayTime)
        {
            //大于等于一天： 2天2时7分10秒
            day = timeStamp / oneDayTime;
            // E.g. 180,430 s: day 2 takes 172,800, leaving 7630, which splits into 2 hours, 7
            // minutes and 10 seconds.
            hour = (timeStamp - oneDayTime * day) / oneHourTime;
            min = (timeStamp - oneDayTime * day - hour * oneHourTime) / oneMinuteTime;
            second = (timeStamp - oneDayTime * day - hour * oneHourTime - min * oneMinuteTime);
        }
        Log.i(TAG, day + "天" + hour + "时" + min + "分" + second + "秒 | 秒数： " + timeStamp + " 毫秒数： " + millis);
        // All four units appear even when zero. The unit words differ slightly from the log line
        // above.
        return (day + "天" + hour + "小时" + min + "分钟" + second + "秒");
    }

    //计算通话时长
    public static int getDuration(String startTime,String endTime){
        //计算通话时间
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        Date startDate;
        Date endDate;
        try {
            // A missed call has no start time, so a null or empty start returns 0 before any
            // parsing.
            if (startTime==null||startTime.equals("")){
                //未接电话时开始时间为空，直接返回0
                Log.i("通话时长计算失败","getDuration: 未接电话");
                return 0;
            }
            startDate = formatter.parse(startTime);
            // A ParseException from either string is caught and returns 0, so that record is
            // treated as having no duration.
            endDate = formatter.parse(endTime);

        }catch (ParseException e){
            e.printStackTrace();
            Log.i("通话时长计算失败","getDuration: 本次通话记录不上传");
            return 0;
        }
        // Truncated to whole seconds, e.g. 90,500 ms gives 90. An end before the start gives a
        // negative value.
        long timediffer =endDate.getTime()-startDate.getTime();
        return (int)(timediffer/1000);
    }

    /**
     * 获取当前时间的下一天 yyyy-MM-dd 格式
     */
    public static String getCurrentTimeNextDay() {
        // Parses today's date to its midnight in milliseconds, adds 24 hours, and formats the
        // result back as yyyy-MM-dd.
        return timeStampToDate(strDateToLong(getCurrentTime("yyyy-MM-dd")) + 24 * 60 * 60 * 1000,"yyyy-MM-dd");
    }
}
