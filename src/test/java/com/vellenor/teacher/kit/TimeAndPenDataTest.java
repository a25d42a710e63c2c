/*
 * Checks the time formatting that lesson summaries and timers use, and the decoding of pen data
 * sent as gzip wrapped in Base64, by comparing fixed inputs with the exact strings or values they
 * must give.
 */
package com.vellenor.teacher.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.vellenor.teacher.AppTest;
import com.vellenor.teacher.utils.DateUtils;
import com.vellenor.teacher.utils.GzipUtil;
import com.vellenor.teacher.utils.TimeUtils;

import org.apache.commons.codec.binary.Base64;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.GregorianCalendar;
import java.util.zip.GZIPOutputStream;

/** The conversions the lesson summary, the timers and the pen playback rest on. */
@RunWith(RobolectricTestRunner.class)
public class TimeAndPenDataTest extends AppTest {

    @Test
    public void lessonDurationsAndClocks() {
        // With precision 5, getFitTimeSpan leaves out zero units: 45 min 30 s shows two units, and
        // 1 day 2 hours shows no minutes or seconds.
        assertEquals("45分钟30秒", TimeUtils.getFitTimeSpan("2024-03-01 08:00:00", "2024-03-01 08:45:30", 5));
        assertEquals("1天2小时", TimeUtils.getFitTimeSpan("2024-03-01 08:00:00", "2024-03-02 10:00:00", 5));
        // Equal times fall back to the smallest unit, milliseconds, instead of giving an empty
        // string.
        assertEquals("0毫秒", TimeUtils.getFitTimeSpan("2024-03-01 08:00:00", "2024-03-01 08:00:00", 5));
        // Whole minutes are truncated, so 45 min 59 s still counts as 45.
        assertEquals(45, TimeUtils.getDifference("2024-03-01 08:00:00", "2024-03-01 08:45:59"));
        assertEquals("a lesson never started lasted 0 minutes", 0, TimeUtils.getDifference("", "2024-03-01 08:45:00"));
        // 3725 s = 3600 + 120 + 5; for 3605 the zero minutes are left out.
        assertEquals("1小时2分5秒", TimeUtils.formatSeconds(3725));
        assertEquals("1小时5秒", TimeUtils.formatSeconds(3605));
        assertEquals("0秒", TimeUtils.formatSeconds(0));
        // FormatMiss pads each field to two digits, and FormatMiss2 gives only minutes and
        // seconds: 125 = 2 × 60 + 5.
        assertEquals("01:02:05", TimeUtils.FormatMiss(3725));
        assertEquals("02:05", TimeUtils.FormatMiss2(125));
        // GregorianCalendar months start at 0, so 2 is March.
        assertEquals("星期五", TimeUtils.getWeek(new GregorianCalendar(2024, 2, 1).getTimeInMillis()));
        assertEquals("20240301081502",
                DateUtils.formatDateToString(new GregorianCalendar(2024, 2, 1, 8, 15, 2).getTime(), "yyyyMMddHHmmss"));
    }

    @Test
    public void penDataIsReadFromGzipInBase64AsTheServiceSendsIt() throws Exception {
        String strokes = "[{\"x\":12,\"y\":30,\"p\":512},{\"x\":13,\"y\":31,\"p\":498}] 笔迹";
        ByteArrayOutputStream gz = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
            out.write(strokes.getBytes("UTF-8"));
        }
        // Builds the payload as UTF-8 text, gzipped, then Base64; the Chinese suffix checks that
        // multi-byte characters survive the round trip.
        String ppData = Base64.encodeBase64String(gz.toByteArray());

        assertEquals(strokes, GzipUtil.unCompress(Base64.decodeBase64(ppData.getBytes("utf-8"))));
        // unCompress returns null rather than throwing, both for bytes that are not a gzip stream
        // and for empty input.
        assertNull("plain text is no pen data", GzipUtil.unCompress(Base64.decodeBase64("c3Ryb2tlcw==".getBytes("utf-8"))));
        assertNull(GzipUtil.unCompress(Base64.decodeBase64("".getBytes("utf-8"))));
    }
}
