/*
 * Builds random strings of letters and digits, drawing each character on its own and evenly from a
 * 62-character alphabet.
 */
package com.ixsavan.song_recognition.Helpers;

import java.util.Random;

public class Rstring {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private final Random random = new Random();

    /**
     * Returns that many random letters and digits.
     */
    public String random(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(62) yields 0 to 61, so a draw of 26 appends 'A'. A length of zero returns ""
            // and a negative length throws from the StringBuilder constructor.
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
