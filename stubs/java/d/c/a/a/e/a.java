// Stand-in for the string cipher library that StringCipher calls (not served).
// The app's strings stay hidden (DEVELOPERS.md): this stand-in decodes nothing and
// hands every text back as it came.
package d.c.a.a.e;

public class a {

    /** Decrypt: decodes nothing, the text comes back as given. */
    public String a(String text, String key) {
        return text;
    }

    /** Is the text encrypted: this stand-in knows no encrypted text. */
    public boolean b(String text, String key) {
        return false;
    }

    /** Encrypt: encodes nothing, the text comes back as given. */
    public String c(String text, String key) {
        return text;
    }
}
