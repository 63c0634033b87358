/*
 * Checks the Utils date comparison that the form screens use for their input windows, and the
 * encryption of session strings, each against fixed examples.
 */
package com.evlarex.siwaslu.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /** The form screens open and close input with compareDates(now, tglmulai / tglselesai). */
    @Test
    public void compareDatesTellsWhetherTheFirstDateIsLater() {
        String now = Utils.getCurrentTimeUsingDate();
        assertTrue(now, now.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));

        // compareDates is true only when the first date is strictly later: a past second date
        // gives true, and a future or equal one gives false.
        assertTrue(Utils.compareDates(now, "2020-01-01 00:00:00"));
        assertFalse(Utils.compareDates(now, "2099-12-31 23:59:59"));
        assertFalse(Utils.compareDates(now, now));

        assertTrue(Utils.compareDates("2024-05-01 10:00:01", "2024-05-01 10:00:00"));
        assertFalse(Utils.compareDates("2024-05-01 10:00:00", "2024-05-01 10:00:01"));
        // A second date without a time still compares, here as a day earlier, while text that is
        // no date gives false.
        assertTrue(Utils.compareDates("2024-05-02 00:00:00", "2024-05-01"));
        assertFalse(Utils.compareDates(now, "bukan tanggal"));
    }

    /** Session values are stored encrypted and read back; "isLogin" is rebuilt as the same key. */
    @Test
    public void encryptionIsReversibleAndDeterministic() {
        // Each value must encrypt to the same single-line cipher every time and decrypt back to
        // itself.
        for (String plain : new String[]{"isLogin", "42", "1", "d6f1c7e2-5b7a-4c1e-9f3a-0b2c4d6e8f10"}) {
            String cipher = Utils.encryption(plain);
            assertNotEquals(plain, cipher);
            assertFalse(cipher.contains("\n"));
            assertEquals(cipher, Utils.encryption(plain));
            assertEquals(plain, Utils.decryption(cipher));
        }
        assertNotEquals(Utils.encryption("1"), Utils.encryption("3"));
        assertEquals("", Utils.decryption(""));
    }
}
