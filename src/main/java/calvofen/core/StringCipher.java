package calvofen.core;

import d.c.a.a.e.a;

/**
 * Runtime handling of the app's encrypted string constants.
 */
public final class StringCipher {

    private static final a cipher = new a();

    /** Decrypt an encrypted string constant. */
    public static String decrypt(String enc) {
        return cipher.a(enc, "calvoFen");
    }

    /** Encrypt a plain string. */
    public static String encrypt(String plain) {
        return cipher.c(plain, "calvoFen");
    }

    /** True if the value looks like an encrypted constant. */
    public static boolean isEncrypted(String value) {
        return cipher.b(value, "calvoFen");
    }
}
