package com.quabenor.badocrcamera.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public class TimeUtils {
    private static final AtomicLong sCount = new AtomicLong();

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * A new note ID on each call: the time in milliseconds and a running count.
     */
    public static String createID() {
        return "note" + System.currentTimeMillis() + "_" + sCount.incrementAndGet();
    }
}
