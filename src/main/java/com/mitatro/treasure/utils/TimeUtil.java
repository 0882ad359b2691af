/*
 * Converts between timestamps and display strings, using the device's default time zone and
 * locale. Most formatters take milliseconds. getTime, getlongTime, getTimeStamp and getDataFull
 * work in seconds, and getChatTime and getReplayTime accept either, treating values below 2e9 as
 * seconds. The relative-label methods compare the given time with the current clock and then pick
 * a label or a pattern. Some do this with getDays on yyyy-MM-dd strings, others with the year,
 * yearDay and hour fields of android.text.format.Time. Every method builds its own
 * SimpleDateFormat, so no formatter instance is shared between threads.
 */
package com.mitatro.treasure.utils;

import android.annotation.SuppressLint;
import android.text.format.Time;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述：
 * 时间转换器
 */
@SuppressLint("SimpleDateFormat")
public class TimeUtil {

    /**
     * 将时间戳转换为时间
     *
     * @param timeStr
     * @return
     */

    public static String getTime(long timeStr) {
        // Input is in seconds and is multiplied by 1000, so 1700000000 here formats the same
        // instant as 1700000000000 passed to the millisecond formatters below.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
        return sdf.format(new Date(timeStr * 1000L));
    }

    /**
     * Parses text in the same year-month-day-hour-minute pattern that getTime produces and returns
     * epoch seconds as a string. On a parse failure it prints the stack trace and returns an empty
     * string.
     */
    public static String getlongTime(String timeStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
        String longTime = "";

        try {
            Date date = sdf.parse(timeStr);
            long timestamp = date.getTime();
            // Keeps the first 10 digits of the millisecond value, so a 13-digit value such as
            // 1700000000000 gives 1700000000.
            longTime = String.valueOf(timestamp).substring(0,10);

        } catch (ParseException e) {
            e.printStackTrace();
        }


        return longTime;
    }

    /**
     * Takes milliseconds, unlike getTime. This and the formatters after it, up to
     * getTimeYear_MM_dd, differ from each other only in their pattern.
     */
    public static String getTime2(long timeStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        return sdf.format(new Date(timeStr));
    }

    public static String getTimeYM(long timeStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yy年MM月");
        return sdf.format(new Date(timeStr));
    }

    public static String getTimeMdHm(long timeStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        return sdf.format(new Date(timeStr));
    }

    public static String getTimeWithNoSimble(long timeStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(new Date(timeStr));
    }

    public static String getTimeWithNoSimble2(long timeStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(timeStr));
    }

    public static String getTimeWithNoSimble222(long timeStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date(timeStr));
    }

    public static String getTimeWithNoSimble4(long timeStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return sdf.format(new Date(timeStr));
    }

    public static String getTimeWithNoSimble3(long timeStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
        return sdf.format(new Date(timeStr));
    }

    public static String getTimeYear_MM_dd(long timeStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(timeStr));
    }

    /**
     * 根据时间戳获取时分 例如 09:33
     */
    public static String getHourAndMin(long time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date(time));
    }

    /**
     * 根据时间戳获取当前时间从，即相差几小时
     *
     * @param time
     * @return
     */
    public static String getHour(long time) {
        SimpleDateFormat format = new SimpleDateFormat("HH");
        // Subtracts only the hour-of-day fields, not full timestamps, so the result ranges from
        // -23 to 23. A time at 22:00 viewed at 01:00 the next day gives -21.
        int passTime = Integer.parseInt(format.format(System.currentTimeMillis()))
                - Integer.parseInt(format.format(time));
        return String.valueOf(passTime);
    }

    public static String getHour2(long time) {
        SimpleDateFormat format = new SimpleDateFormat("HH");
        return format.format(new Date(time));
    }

    /**
     * 根据时间戳获取当前时间分，即相差几分钟
     *
     * @param time
     * @return
     */
    public static String getMin(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm");
        // Same field subtraction on minute-of-hour: 10:50 seen at 11:05 gives -45.
        int passTime = Integer.parseInt(sdf.format(System.currentTimeMillis()))
                - Integer.parseInt(sdf.format(time));
        // Any zero or negative difference is reported as 1.
        if (passTime == 0 ||passTime < 0)
            return "1";
        return String.valueOf(passTime);
    }

    public static String getChatTime(long time) {
        // 先转成以毫秒为单位的时间戳
        if (time < (long) 2e9) {
            // Values under 2e9 are taken as seconds, so 1700000000 becomes 1700000000000. A
            // current millisecond value is far above the cutoff and is left as is.
            time *= 1000;
        }
        String result = "";

        Date today = new Date(System.currentTimeMillis());
        Date otherDay = new Date(time);
        // getDays returns today minus the given day in whole days. 0 means the same calendar day
        // and 1 the day before. Anything else, including a future day (negative), falls to the
        // full-date default.
        int temp = getDays(getTimeYear_MM_dd(today.getTime()), getTimeYear_MM_dd(time));
        SimpleDateFormat format = new SimpleDateFormat("HH");
        switch (temp) {
            case 0:
                // The same day and the same hour-of-day give a minutes-ago label from getMin.
                // Otherwise the label depends on the hour of the given time.
                int temp1 = Integer.parseInt(format.format(today))
                        - Integer.parseInt(format.format(otherDay));
                if (temp1 == 0) {
                    result = getMin(time) + "分钟前";
                    break;
                }
                int hour = Integer.parseInt(format.format(otherDay));
                // Hour buckets: 13 to 17 is afternoon, 0 to 12 (so noon itself) is morning, and 18
                // to 23 is evening. HH yields 0 to 23, so one of the three always matches.
                if (12 < hour && hour < 18) {
                    result = "下午 " + getHourAndMin(time);
                    break;
                }
                if ((hour >= 0 && hour <= 12)) {
                    result = "上午 " + getHourAndMin(time);
                    break;
                }

                if ((18 <= hour && hour <= 24)) {
                    result = "晚上 " + getHourAndMin(time);
                    break;
                }

                break;
            case 1:
                // The yesterday case reuses the same hour buckets with yesterday-prefixed labels.
                hour = Integer.parseInt(format.format(otherDay));
                if (12 < hour && hour < 18) {
                    result = "昨天下午 " + getHourAndMin(time);
                    break;
                }
                if ((hour >= 0 && hour <= 12)) {
                    result = "昨天上午 " + getHourAndMin(time);
                    break;
                }
                if ((18 <= hour && hour <= 24)) {
                    result = "昨天晚上 " + getHourAndMin(time);
                    break;
                }
                break;
            default:
                // getTime expects seconds, so the millisecond value is divided back down.
                result = getTime(time / 1000);
                break;
        }
        return result;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getReplayTime(long time) {
        // 先转成以毫秒为单位的时间戳
        if (time < (long) 2e9) {
            time *= 1000;
        }
        String result = "";

        Date today = new Date(System.currentTimeMillis());
        // Returns only a day label: today, yesterday, or month-day from getTime2 for any other
        // difference, including future days.
        int temp = getDays(getTimeYear_MM_dd(today.getTime()), getTimeYear_MM_dd(time));
        switch (temp) {
            case 0:
                result = "今天";
                break;
            case 1:
                result = "昨天";
                break;
            default:
                result = getTime2(time);
                Log.i("", "====result3 " + result);
                break;
        }
        return result;
    }

    /**
     * 计算两个日期相差的天数，日期格式为yyyy-MM-dd
     *
     * @param startTime
     * @param endTime
     * @return
     */
    public static int getDays(String startTime, String endTime) {

        // 日期格式
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        // 相差的天数
        long day = 0;
        try {
            // 解析日期
            java.util.Date beginDate = df.parse(startTime);
            java.util.Date endDate = df.parse(endTime);

            // Divides the millisecond difference by one day and truncates toward zero, so a start
            // two days after the end gives 2 and an earlier start gives a negative count. An
            // unparsable string leaves the count at 0, the same value as for equal dates.
            day = (beginDate.getTime() - endDate.getTime()) / (24 * 60 * 60 * 1000);

        } catch (Exception e) {
        }
        return (int) day;
    }

    /**
     * 将2015-10-15 13:00类似的时间形式转换为时间戳
     *
     * @param timeString
     * @return
     */
    public static String getTimeStamp(String timeString) {
        // Returns epoch seconds as text, or null if the string does not match yyyy-MM-dd HH:mm.
        String timeStamp = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date d = sdf.parse(timeString);
            timeStamp = String.valueOf(d.getTime() / 1000L);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * 根据时间戳输入格式
     *
     * @param when
     * @return
     */
    public static String formatTimeString(long when) {
        Time then = new Time();
        then.set(when);
        Time now = new Time();
        now.setToNow();
        String formatStr;
        String temp;
        // The first pass picks a pattern. Another year gets the full date, and the same year on
        // another day gets month-day with time. The same day and same hour returns a minutes-ago
        // label right away.
        if (then.year != now.year) {
            formatStr = "yyyy-MM-dd";
        } else {
            if (then.yearDay != now.yearDay) {
                formatStr = "MM-dd HH:mm";
            } else {
                if (then.hour == now.hour) {
                    temp = getMin(when) + "分钟前";
                    return temp;
                } else {
                    formatStr = "HH:MM";
                }
            }
        }
        // Second pass: the same day at a different hour gives now.hour minus then.hour hours ago.
        // One or two yearDays back in the same year give yesterday or day-before labels, with the
        // hour unpadded and the minutes padded to two digits, e.g. 9:05. A time on the last day of
        // the previous year is not treated as yesterday and gets the full-date pattern.
        if (then.year == now.year && then.yearDay == now.yearDay) {
            if (then.hour == now.hour) {
                temp = getMin(when) + "分钟前";
            } else {
                temp = (Integer.valueOf(now.hour) - Integer.valueOf(then.hour)) + "小时前";
            }
        } else if (then.year == now.year && now.yearDay - then.yearDay == 1) {
            temp = "昨天" + then.hour + ":" + String.format("%02d", then.minute);
        } else if (then.year == now.year && now.yearDay - then.yearDay == 2) {
            temp = "前天" + then.hour + ":" + String.format("%02d", then.minute);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
            temp = sdf.format(when);
            //去掉时间中的第一个的0
            if (temp != null && temp.length() == 5 && temp.substring(0, 1).equals("0")) {
                temp = temp.substring(1);
            }
        }
        return temp;
    }

    /**
     * 根据时间戳输入格式
     *
     * @param when
     * @return
     */
    public static String formatTimeString2(long when, long ee) {
        Time then = new Time();
        Time et = new Time();
        et.set(ee);
        then.set(when);
        Time now = new Time();
        now.setToNow();
        String formatStr;
        String temp;
        // Same flow as formatTimeString, except that the day before in the same year gives a plain
        // one-day-ago label and there is no two-days-back case. All other days use the chosen
        // pattern.
        if (then.year != now.year) {
            formatStr = "yyyy-MM-dd";
        } else {
            if (then.yearDay != now.yearDay) {
                formatStr = "MM-dd HH:mm";
            } else {
                if (then.hour == now.hour) {
                    temp = getMin(when) + "分钟前";
                    return temp;
                } else {
                    formatStr = "HH:mm";
                }
            }
        }
        if (then.year == now.year && then.yearDay == now.yearDay) {
            if (then.hour == now.hour) {
                temp = getMin(when) + "分钟前";
            } else {
                temp = (Integer.valueOf(now.hour) - Integer.valueOf(then.hour)) + "小时前";
            }
        } else if (then.year == now.year && now.yearDay - then.yearDay == 1) {
            temp = "1天前";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
            temp = sdf.format(when);
            //去掉时间中的第一个的0
            if (temp != null && temp.length() == 5 && temp.substring(0, 1).equals("0")) {
                temp = temp.substring(1);
            }
        }
        return temp;
    }

    /**
     * 获取活动时间段的显示文本
     *
     * @param s
     * @param e
     * @return
     */
    public static String getActivitiesDate(long s, long e) {
        Time start = new Time();
        start.set(s);
        Time end = new Time();
        end.set(e);
        Time now = new Time();
        now.setToNow();
        String formatStr;
        String demo;
        // Start and end in different years, or either one outside the current year, print both
        // ends with full date and time.
        if (start.year != end.year) {
            formatStr = "yyyy-MM-dd HH:mm";
            demo = getFormatDate(formatStr, s) + " - " + getFormatDate(formatStr, e);
        } else {
            if (start.year != now.year || end.year != now.year) {
                formatStr = "yyyy-MM-dd HH:mm";
                demo = getFormatDate(formatStr, s) + " - " + getFormatDate(formatStr, e);
            } else {
                // Both ends in the current year but on different days print month-day and time on
                // both ends.
                if ((start.month != end.month) || (start.yearDay != end.yearDay)) {
                    formatStr = "MM-dd HH:mm";
                    demo = getFormatDate(formatStr, s) + " - " + getFormatDate(formatStr, e);
                } else {
                    // Same day: today, yesterday or tomorrow get a word prefix and bare HH:mm for
                    // both ends. Any other day shows month-day and time for the start and only
                    // HH:mm for the end. getFormatDate strips the leading zero of five-character
                    // times, so 09:30 - 18:00 prints as 9:30 - 18:00.
                    if (start.yearDay == now.yearDay) {
                        formatStr = "HH:mm";
                        demo = "今天" + getFormatDate(formatStr, s) + " - " + getFormatDate(formatStr, e);
                    } else {
                        if (start.yearDay - now.yearDay == -1) {
                            formatStr = "HH:mm";
                            demo = "昨天" + getFormatDate(formatStr, s) + " - " + getFormatDate(formatStr, e);
                        } else {
                            if (start.yearDay - now.yearDay == 1) {
                                formatStr = "HH:mm";
                                demo = "明天" + getFormatDate(formatStr, s) + " - " + getFormatDate(formatStr, e);
                            } else {
                                formatStr = "MM-dd HH:mm";
                                demo = getFormatDate(formatStr, s) + " - " + getFormatDate("HH:mm", e);
                            }
                        }
                    }
                }
            }
        }
        return demo;
    }

    public static String getActivitiesDate2(long s) {
        Time start = new Time();
        start.set(s);
        Time now = new Time();
        now.setToNow();
        String formatStr;
        String demo;
        // Single-date label. Another year gives yyyy-MM-dd, and another month of this year gives
        // month-day. Within this month, today and yesterday get word labels, the next day gives an
        // empty string, and other days give month-day.
        if (start.year != now.year) {
            formatStr = "yyyy-MM-dd";
            demo = getFormatDate(formatStr, s);
        } else {
            if (start.month != now.month) {
                formatStr = "MM月dd日";
                demo = getFormatDate(formatStr, s);
            } else {
                if (start.yearDay == now.yearDay) {
                    demo = "今天";
                } else {
                    if (start.yearDay - now.yearDay == -1) {
                        demo = "昨天";
                    } else {
                        if (start.yearDay - now.yearDay == 1) {
                            demo = "";
                        } else {
                            formatStr = "MM月dd日";
                            demo = getFormatDate(formatStr, s);
                        }
                    }
                }
            }
        }
        return demo;
    }

    public static String getActivitiesDate3(long s) {
        Time start = new Time();
        start.set(s);
        Time now = new Time();
        now.setToNow();
        String formatStr;
        String demo = "";
        if (start.year != now.year) {
            formatStr = "yyyy-MM-dd";
            demo = getFormatDate(formatStr, s);
        } else {
            if (start.month != now.month) {
                formatStr = "MM月dd日";
                demo = getFormatDate(formatStr, s);
            } else {
                if (start.yearDay == now.yearDay) {
                    // 当天
                    // 时间戳判断
                    long nowMm = System.currentTimeMillis() / 1000L;
                    // Elapsed seconds under 60 show the just-now label. This includes a later time
                    // on the same day, where the elapsed value is negative.
                    if (nowMm - s / 1000L < 60) {
                        demo = "刚刚";
                    } else {
                        // Checks hours from 23 downward, so the first match is the largest whole
                        // hour strictly exceeded: 3700 s gives 1 hour, and exactly 7200 s also
                        // gives 1 hour.
                        for (int i = 23; i > 0; i--) {
                            if (nowMm - s / 1000L > i * 3600) {
                                demo = i + "小时前";
                                return demo;
                            }
                        }
                        // Then checks minutes from 60 downward: 150 s gives 2 minutes. Exactly 60
                        // s exceeds none of the bounds and falls through to the today label with
                        // HH:mm.
                        for (int i = 60; i > 0; i--) {
                            if (nowMm - s / 1000L > i * 60) {
                                demo = i + "分钟前";
                                return demo;
                            }
                        }
                        demo = "今天" + getFormatDate(formatStr = "HH:mm", s);
                    }

                } else {
                    // The previous day and two days back in the same month get word labels with
                    // HH:mm. Any other day of this month, past or future, gets the full yyyy-MM-dd
                    // HH:mm:ss.
                    if (start.yearDay - now.yearDay == -1) {
                        demo = "昨天" + getFormatDate("HH:mm", s);
                    } else {
                        if (start.yearDay - now.yearDay == -2) {
                            demo = "前天" + getFormatDate("HH:mm", s);
                        } else {
                            demo = getFormatDate("yyyy-MM-dd HH:mm:ss", s);
                        }
                    }
                }
            }
        }
        return demo;
    }

    /**
     * Formats a millisecond value. The strip applies only to five-character results, which among
     * the patterns used here means HH:mm, so 09:05 becomes 9:05.
     */
    private static String getFormatDate(String formatStr, long s) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        String temp = sdf.format(s);
        // 去掉时间中的第一个的0
        if (temp != null && temp.length() == 5 && temp.substring(0, 1).equals("0")) {
            temp = temp.substring(1);
        }
        return temp;
    }

    public static String getDataFull(String time) {
        // Takes epoch seconds as a decimal string, and non-numeric text throws
        // NumberFormatException from Long.parseLong. EEEE adds the full weekday name in the
        // default locale.
        Date date = new Date(Long.parseLong(time) * 1000L);
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss EEEE");//EEEE 代表星期
        return df.format(date);
    }
}
