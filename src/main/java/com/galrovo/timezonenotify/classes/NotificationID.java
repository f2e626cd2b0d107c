package com.galrovo.timezonenotify.classes;

import java.util.concurrent.atomic.AtomicInteger;

public class NotificationID {
    private static final AtomicInteger lastId = new AtomicInteger(0);

    /**
     * A new id on each call, so notifications don't replace each other.
     */
    public static int getID() {
        // The first id is 1. The counter starts again whenever the process does.
        return lastId.incrementAndGet();
    }
}
