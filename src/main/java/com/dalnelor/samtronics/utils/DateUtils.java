package com.dalnelor.samtronics.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static final String DD_MM_YYYY = "dd/MM/yyyy";
    public static final String YYYY_MM_DD = "yyyy-MM-dd";

    public static String convertLongDateDDMMYYYY(long time) {
        return new SimpleDateFormat(DD_MM_YYYY).format(new Date(time));
    }

    /**
     * Rewrites a date from one pattern to another; a date that does not parse gives "".
     */
    public static String changeDateFromat(String date, String fromFormat, String toFormat) {
        try {
            return new SimpleDateFormat(toFormat).format(new SimpleDateFormat(fromFormat).parse(date));
        } catch (ParseException e) {
            return "";
        }
    }
}
