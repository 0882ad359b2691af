/*
 * Checks TimeUtil's formatting against times taken from the current clock. A time a month back
 * gives a full date, a time from yesterday gives "昨天", and a fixed date string parses to seconds
 * since the epoch.
 */
package com.mitatro.treasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mitatro.treasure.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

    @Test
    public void chatAndReplyTimesCountWholeDays() {
        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.MONTH, -1);
        long then = monthAgo.getTimeInMillis();
        // Older than yesterday gives the date, from milliseconds or seconds alike.
        String date = new SimpleDateFormat("yyyy年MM月dd日HH时mm分").format(then);
        assertEquals(date, TimeUtil.getChatTime(then));
        // The same moment given in seconds must give the same date, so getChatTime accepts either
        // unit.
        assertEquals(date, TimeUtil.getChatTime(then / 1000));
        // For older times, getReplayTime shows only the month and day.
        assertEquals(new SimpleDateFormat("MM-dd").format(then), TimeUtil.getReplayTime(then));

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        assertEquals("昨天", TimeUtil.getReplayTime(yesterday.getTimeInMillis()));
        // getChatTime starts with the same word and adds more text after it.
        assertTrue(TimeUtil.getChatTime(yesterday.getTimeInMillis()).startsWith("昨天"));
    }

    @Test
    public void timeStampReadsTwentyFourHours() {
        // Calendar months count from zero, so Calendar.OCTOBER is used rather than 10.
        long noon = new GregorianCalendar(2015, Calendar.OCTOBER, 15, 12, 30).getTimeInMillis();
        // getTimeStamp returns whole seconds as a string, and 12:30 must read as half past noon,
        // not 00:30.
        assertEquals(String.valueOf(noon / 1000), TimeUtil.getTimeStamp("2015-10-15 12:30"));
    }
}
