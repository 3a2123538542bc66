// Stand-in for the host's date helpers.
package com.eviware.soapui.support;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

public class DateUtil {

    public static boolean isTodayDay(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate().equals(LocalDate.now());
    }
}
