package com.huawei.csc.ops.prestatistics.timercontrol;

import static org.junit.Assert.assertEquals;

import com.huawei.csc.ops.prestatistics.config.Schedule;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;

public class HandelScheduleTest {

    @Test
    public void weekScheduleCountsMondayAsOneInEveryLocale() {
        Locale saved = Locale.getDefault();
        try {
            for (Locale locale : new Locale[] {Locale.US, Locale.GERMANY}) {
                Locale.setDefault(locale);
                Schedule sch = new Schedule();
                sch.setSchedule("WeekSchedule", "1,7");
                HandelSchedule handel = new HandelSchedule(sch);
                assertEquals(locale.toString(), true, handel.isDayOfWeekValid(Calendar.MONDAY));
                assertEquals(locale.toString(), true, handel.isDayOfWeekValid(Calendar.SUNDAY));
                assertEquals(locale.toString(), false, handel.isDayOfWeekValid(Calendar.TUESDAY));
                assertEquals(locale.toString(), false, handel.isDayOfWeekValid(Calendar.SATURDAY));
            }
        } finally {
            Locale.setDefault(saved);
        }
    }
}
