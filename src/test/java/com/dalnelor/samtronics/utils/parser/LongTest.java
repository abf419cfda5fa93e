/*
 * Long.parseLong here gives 0 for empty text, reads digits, and throws NumberFormatException on
 * other text, whereas java.lang.Long would throw on the empty string.
 */
package com.dalnelor.samtronics.utils.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class LongTest {
    @Test
    public void emptyGivesZeroDigitsParseOtherTextThrows() {
        assertEquals(0, Long.parseLong(""));
        assertEquals(9876543210L, Long.parseLong("9876543210"));
        assertThrows(NumberFormatException.class, () -> Long.parseLong("12a"));
    }
}
