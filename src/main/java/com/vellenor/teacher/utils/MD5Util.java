/*
 * Hashes a string with MD5 and returns the digest as 32 lower-case hex characters.
 */
package com.vellenor.teacher.utils;

import java.security.MessageDigest;

/**
 * MD5 of a text, as lower-case hex.
 */
public class MD5Util {

    public static String MD5Encode(String origin, String charsetName) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null charset name uses the platform's default encoding.
            byte[] digest = md.digest(charsetName == null ? origin.getBytes() : origin.getBytes(charsetName));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking maps each byte to 0..255, so -85 prints as "ab".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
