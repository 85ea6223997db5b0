/*
 * Logging facade whose methods take a tag, a message and either format arguments or a throwable,
 * and discard them.
 */
package app.util;

import calvofen.core.StringCipher;

// Logging is switched off: every public method is a no-op.
public class Logger {

    private static final boolean ENABLED = false;
    private static final String LOG_TAG = StringCipher.decrypt("AAAAAAAAAAAAAA==");

    public static void verbose(String log, String msg, Object... args) {
    }

    public static void error(String log, String msg, Throwable e) {
    }

    public static void debug(String log, String msg, Object... args) {
    }

    public static void info(String log, String msg, Object... args) {
    }

    public static void warn(String log, String msg, Object... args) {
    }

    public static void wtf(String log, String msg, Object... args) {
    }

    /**
     * Formats msg only when args are given. A format error, such as a missing argument, prints the
     * stack trace and returns msg unformatted. Example: ("%d ads", 3) gives "3 ads".
     */
    private static String format(String msg, Object... args) {
        try {
            if (args != null && args.length != 0) {
                msg = String.format(msg, args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }
}
