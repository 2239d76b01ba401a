/*
 * Hashes an email for Adjust by lowercasing and trimming it, taking the MD5 of its UTF-8 bytes and
 * formatting the digest as 32 lowercase hex digits.
 */
package com.dranelor.app.analytics.tracking.adjust;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdjustUtils {

    public static String hashEmail(String input) {
        String result = "";
        if (input == null) return result;

        byte[] encoded = input.toLowerCase().trim().getBytes(StandardCharsets.UTF_8);

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(encoded);
            byte byteData[] = digest.digest();
            BigInteger hex = new BigInteger(1, byteData);
            // The 032 width keeps leading zero bytes; null input or an unavailable algorithm gives
            // an empty string.
            result = String.format("%032x", hex);
        } catch (NoSuchAlgorithmException e) {
            // fail silently and return an empty string
        }

        return result;
    }
}
