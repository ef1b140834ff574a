/*
 * Checks the layout of ComUtil.getSecureKey by undoing it and recomputing both parts with MD5: one
 * fixed digest and one built from a four-digit number and the current second.
 */
package com.zalmebex.carhub.util;

import com.zalmebex.carhub.AppTestBase;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SecureKeyTest extends AppTestBase {

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // BigInteger with signum 1 reads the digest as non-negative, and %032x pads leading zeros
        // so the hex is always 32 characters.
        return String.format("%032x", new BigInteger(1, d));
    }

    /** md5(AppName+PublicKey) with md5(k+time) (k 1000-9999, time in seconds) woven into its first half, ends swapped. */
    @Test
    public void secureKeyWeavesTheAppKeyWithARandomTimedKey() throws Exception {
        // Taken before the key, so the key's second is this one or, if the clock ticks during the
        // call, the next; the search below tries both.
        long now = System.currentTimeMillis() / 1000;
        String key = ComUtil.getSecureKey();
        assertTrue(key, key.matches("[0-9a-f]{48}"));
        // Swaps the first two and last two characters back: for a key starting "xy" and ending
        // "uv", ab starts "uv" and ends "xy".
        String ab = key.substring(46) + key.substring(2, 46) + key.substring(0, 2);
        StringBuilder a = new StringBuilder(), b = new StringBuilder();
        // The first 32 characters alternate: even positions 0, 2, ..., 30 give a and odd positions
        // 1, ..., 31 give b, sixteen each; a plus the last sixteen characters make the 32 of the
        // fixed digest.
        for (int i = 0; i < 32; i += 2) {
            a.append(ab.charAt(i));
            b.append(ab.charAt(i + 1));
        }
        assertEquals(md5(Constants.AppName + Constants.PublicKey), a + ab.substring(32));
        boolean found = false;
        // Up to 9000 values of k times two seconds, 18000 digests, each compared only on the
        // sixteen characters held in b.
        for (int k = 1000; k <= 9999 && !found; k++)
            for (long t = now; t <= now + 1 && !found; t++)
                found = md5(k + "" + t).startsWith(b.toString());
        assertTrue("second half is not md5(k+time)", found);
    }
}
