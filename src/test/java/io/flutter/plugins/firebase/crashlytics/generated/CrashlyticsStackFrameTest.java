/*
 * Checks CrashlyticsStackFrame's list round trip, its equality and hashCode agreement, and its
 * rejection of a short list.
 */
package io.flutter.plugins.firebase.crashlytics.generated;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

public class CrashlyticsStackFrameTest {
    private final CrashlyticsStackFrame frame = new CrashlyticsStackFrame("Mail", "send", "Mail.kt", "12");

    @Test
    public void roundTripsThroughItsListAndHashesAlike() {
        // The second frame has a null first field, so the round trip also covers null.
        for (CrashlyticsStackFrame f : List.of(frame, new CrashlyticsStackFrame(null, "send", "Mail.kt", "12"))) {
            CrashlyticsStackFrame back = CrashlyticsStackFrame.Companion.fromList(f.toList());
            assertEquals(f, back);
            // Equal frames must hash alike, or they break in hash-based collections.
            assertEquals(f.hashCode(), back.hashCode());
        }
    }

    @Test
    public void framesDifferingInOneFieldAreNotEqual() {
        // Each frame differs from frame in exactly one field, so every field takes part in equals.
        assertNotEquals(frame, new CrashlyticsStackFrame(null, "send", "Mail.kt", "12"));
        assertNotEquals(frame, new CrashlyticsStackFrame("Mail", "read", "Mail.kt", "12"));
        assertNotEquals(frame, new CrashlyticsStackFrame("Mail", "send", "Inbox.kt", "12"));
        assertNotEquals(frame, new CrashlyticsStackFrame("Mail", "send", "Mail.kt", "13"));
    }

    @Test(expected = IndexOutOfBoundsException.class)
    public void aListShorterThanFourThrows() {
        // A three-element list lacks a fourth element, so reading it throws
        // IndexOutOfBoundsException.
        CrashlyticsStackFrame.Companion.fromList(List.of("Mail", "send", "Mail.kt"));
    }
}
