package app.text;

import u.b.e7;
import u.b.r4;
import u.b.u6;

/**
 * Two helpers moved out of Helpers: they call a library whose obfuscated names (u.b.r4, u.b.u6,
 * u.b.e7) no mapping identifies, so they can't compile; nothing calls them. Left out of the build.
 */
public class UnmappedHelpers {
    /**
     * Returns the new u6 rather than throwing it; this method throws only if l0 does.
     */
    public static u6 throwRealmError(r4 realm, int code) throws u6 {
        realm.l0(code);
        return new u6();
    }

    /**
     * The three ints are summed without overflow checks, so a large sum wraps negative.
     */
    public static char[] readRealmChars(int index, int offset, int extra, e7 realm) {
        return realm.c(index + offset + extra);
    }
}
