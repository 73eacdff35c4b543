/*
 * Checks Util's conversions between minutes of the day, BCD times, tenths and text, and day names.
 */
package com.melvarel.android.pdx1015np646;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilTest {

    @Test
    public void minutesAndHoursConvertBothWays() {
        // 870 minutes is 14 × 60 + 30.
        assertEquals("14:30", Util.toStringTime(870));
        assertEquals("00:05", Util.toStringTime(5));
        assertArrayEquals(new int[]{14, 30}, Util.toTimeInt(870));
        assertEquals(870, Util.toIntTime(14, 30));
    }

    @Test
    public void bcdTimesConvertBothWays() {
        // BCD keeps each decimal digit in one hex digit, so 14:30 is 0x1430.
        assertEquals(0x1430, Util.toIntHex(14, 30));
        assertArrayEquals(new int[]{14, 30}, Util.toHexIntTime(0x1430));
        assertEquals("09:05", Util.toHexStringTime(0x905));
        assertEquals("09:05", Util.bcdToString(0x905));
    }

    @Test
    public void tenthsAndDayNames() {
        assertEquals("25.3", Util.toIntPointString(253));
        assertEquals("Domingo", Util.toStringDay(1));
        assertEquals("S\u00e1bado", Util.toStringDay(7));
        // Days run from 1, Sunday, to 7; 8 gives an empty string.
        assertEquals("", Util.toStringDay(8));
    }
}
