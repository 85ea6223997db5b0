/*
 * Checks two switched-off helpers under Robolectric. StringCipher.decrypt hands its input back
 * unchanged and isEncrypted reports false for it. No Logger level, error with a throwable
 * included, writes anything that ShadowLog captures.
 */
package calvofen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.util.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HiddenStringsAndLoggerTest {

    @Test
    public void hiddenStringsAreNotDecoded() {
        assertEquals("", StringCipher.decrypt(""));
        assertEquals("AAAAAAAAAAAAAA==", StringCipher.decrypt("AAAAAAAAAAAAAA=="));
        assertFalse(StringCipher.isEncrypted("AAAAAAAAAAAAAA=="));
    }

    @Test
    public void loggerIsSwitchedOff() {
        // Cleared first so that log entries from setup cannot fail the final emptiness check.
        ShadowLog.clear();
        Logger.verbose("tag", "%s", 1);
        Logger.debug("tag", "%s", 1);
        Logger.info("tag", "%s", 1);
        Logger.warn("tag", "%s", 1);
        Logger.wtf("tag", "%s", 1);
        Logger.error("tag", "message", new RuntimeException());
        assertTrue(ShadowLog.getLogs().isEmpty());
    }
}
