/*
 * Checks ValidateDateField's static validators and date queries. Each text validator returns an
 * error message or null and sets the shared static isValidationCalled flag, and each date query
 * gives true when a date breaks its rule. Because the flag is static, each assertion reads it
 * right after the call that set it.
 */
package com.dalnelor.samtronics.utils;

import static com.dalnelor.samtronics.utils.ValidateDateField.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidateDateFieldTest {
    /**
     * In milliseconds, MINUTE is 60,000 and DAY is 86,400,000.
     */
    private static final long MINUTE = 60 * 1000, DAY = 24 * 60 * MINUTE;
    private final long now = System.currentTimeMillis();
    /**
     * Two days either side keeps past and future off today's date at any hour.
     */
    private final String past = showDate(now - 2 * DAY), today = showDate(now), future = showDate(now + 2 * DAY);

    private static void assertResult(String message, String result) {
        assertEquals(message, result);
        // The flag must be true exactly when a message came back, and false after a passing value.
        assertEquals(message != null, isValidationCalled);
    }

    /** T where dateVadidation gives true for the date, F where false. */
    private static String results(int query, String... dates) {
        StringBuilder out = new StringBuilder();
        for (String date : dates)
            out.append(dateVadidation(date, query) ? 'T' : 'F');
        return out.toString();
    }

    @Test
    public void validatorsGiveTheirMessageAndSetTheFlag() {
        // An empty string fails the numeric check.
        assertResult("Invalid input! Only numeric(0-9) allowed", numericValidation(""));
        assertResult(null, numericValidation("120"));
        assertResult("Invalid input! input must have only a-z", textValidation("Ravi1"));
        assertResult(null, textValidation("Ravi"));
        assertResult("Invalid input! Enter numeric(0-9) password only", numericPasswordValidation("12345678901234567"));
        assertResult(null, numericPasswordValidation("1234"));
        assertResult("Invalid Email ID!", emailValidation("ravi@samtronics"));
        assertResult(null, emailValidation("ravi.k@samtronics.co.in"));
        assertResult(null, passwordValidation("ravi@123"));
        assertResult("Passwod must not start with special character!", passwordValidation("@ravi"));
    }

    @Test
    public void emptyPasswordAndBlankFieldLeaveTheFlag() {
        // Sets the flag to true ahead of the checks below.
        numericValidation("x");
        assertTrue(passwordValidation("").startsWith("Exception: "));
        assertEquals("Requied field", blankFieldVailidation(""));
        // A single space counts as filled, and the flag is still true after this null result.
        assertNull(blankFieldVailidation(" "));
        assertTrue(isValidationCalled);
    }

    @Test
    public void dateQueriesForPastTodayFutureAndAnUnparsableDate() {
        // True marks a date that breaks the query: for DATE_EQUAL_TO_TODAY both past and future
        // give true and today gives false, while the yyyy-MM-dd string, which the queries can't
        // parse, gives false for every query.
        assertEquals("TFTF", results(DATE_EQUAL_TO_TODAY, past, today, future, "2026-12-18"));
        assertEquals("TFFF", results(DATE_EQUAL_TO_GREATER_THAN_TODAY, past, today, future, "2026-12-18"));
        assertEquals("FFTF", results(DATE_EQUAL_TO_LESS_THAN_TODAY, past, today, future, "2026-12-18"));
        // The date-time query is true only for a time two minutes back; now, two minutes ahead and
        // a plain date all give false.
        assertEquals("TFFF", results(DATE_TIME_EQUAL_TO_GREATER_THAN_CURRENT_DATE_TIME,
                showDateTime(now - 2 * MINUTE), showDateTime(now), showDateTime(now + 2 * MINUTE), today));
    }

    @Test
    public void startAndEndQueriesAreTrueForAnEndBeforeTheStartOrABadDate() {
        // Both queries behave alike: true when the second date is earlier than the first or the
        // first can't be parsed, false when it is equal or later.
        for (int query : new int[]{END_DATE_CAN_GREATER_THAN_TODAY, END_DATE_GREATER_OR_EQUAL_TO_START_DATE}) {
            assertTrue(dateVadidation(today, past, query));
            assertFalse(dateVadidation(past, future, query));
            assertFalse(dateVadidation(today, today, query));
            assertTrue(dateVadidation("2026-12-18", today, query));
        }
    }
}
