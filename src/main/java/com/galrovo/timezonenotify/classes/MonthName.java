package com.galrovo.timezonenotify.classes;

public class MonthName {
    private static final String[] MONTHS = {"January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"};

    /**
     * The month is 0-based, as in Calendar.MONTH: 0 is January.
     */
    public static String monthName(int month) {
        // 11 gives "December". Any value outside 0 to 11 throws ArrayIndexOutOfBoundsException.
        return MONTHS[month];
    }
}
