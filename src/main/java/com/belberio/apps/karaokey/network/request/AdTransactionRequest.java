package com.belberio.apps.karaokey.network.request;

import android.util.Log;

import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class AdTransactionRequest {

    private static final String TAG = Class.class.getName();

    /**
     * Lower-case hexadecimal digits.
     */
    private static final char[] LOWER_HEX_DIGITS = new char[] { '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * Upper-case hexadecimal digits.
     */
    private static final char[] UPPER_HEX_DIGITS = new char[] { '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    @SerializedName("currency")
    private String currency;

    @SerializedName("value")
    private int value;

    @SerializedName("advertiser")
    private String advertiser;

    @SerializedName("transaction_id")
    private String transactionId;

    @SerializedName("verifier")
    private String verifier;

    public AdTransactionRequest(String currency, int valueForUser, String advertise,
                                String userId, String deviceId) {
        Preconditions.checkNotNull(currency, "The currency name can't be null");
        Preconditions.checkNotNull(advertise, "The advertiser can't be null");
        Preconditions.checkNotNull(userId, "The user id can't be null");
        Preconditions.checkNotNull(deviceId, "The device id can't be null");

        this.currency = currency;
        this.advertiser = advertise;
        this.value = valueForUser;
        this.transactionId = UUID.randomUUID().toString();

        String salt = "VERIFIER_SECRET_PLACEHOLDER";

        this.verifier = md5Hex(this.transactionId + "%" + this.currency + "%" + this.value + "%" +
                        userId + "%" + deviceId + "%" + salt);
    }

    /**
     * Return the MD5 Digest of a string as lower-case hexadecimal.
     *
     * @param str the string to digest
     * @return the hexadecimal MD5 digest of the string, or null on failure
     */
    private static String md5Hex(String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            byte[] buffer = str.getBytes("UTF-8");
            messageDigest.update(buffer, 0, buffer.length);

            byte[] digest = messageDigest.digest();
            return new String(toHex(digest));
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "md5ToHex failed: NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "md5ToHex failed: UnsupportedEncodingException", e);
        }
        return null;
    }

    /**
     * Converts an array of bytes into an array of characters representing the
     * hexadecimal values of each byte in order. The returned array will be
     * double the length of the passed array, as it takes two characters to
     * represent any given byte.
     *
     * @param data a byte[] to convert to Hex characters
     * @return An array of characters representing the hexadecimal values of
     * each byte of the arrays.
     */
    private static char[] toHex(byte[] data) {
        return toHexWithCase(data, true);
    }

    /**
     * Converts an array of bytes into an array of characters representing the
     * hexadecimal values of each byte in order. The returned array will be
     * double the length of the passed array, as it takes two characters to
     * represent any given byte.
     *
     * @param data           a byte[] to convert to Hex characters
     * @param toLowerHexCase {@code true} converts to lower case characters;
     *                       {@code false}, to upper case.
     * @return An array of characters representing the hexadecimal values of
     * each byte of the arrays.
     */
    private static char[] toHexWithCase(byte[] data, boolean toLowerHexCase) {
        return encodeHex(data, toLowerHexCase ? LOWER_HEX_DIGITS : UPPER_HEX_DIGITS);
    }

    /**
     * Converts an array of bytes into an array of characters representing the
     * hexadecimal values of each byte in order. The returned array will be
     * double the length of the passed array, as it takes two characters to
     * represent any given byte.
     *
     * @param data           a byte[] to convert to Hex characters
     * @param digitsOfCases  the hexadecimal digits to use.
     * @return An array of characters representing the hexadecimal values of
     * each byte of the arrays.
     */
    private static char[] encodeHex(byte[] data, char[] digitsOfCases) {
        int length = data.length;
        char[] chars = new char[length << 1];

        /*
         * Each byte becomes two characters: the high nibble, then the low nibble.
         */
        for (int i = 0, index2 = 0; i < length; i++) {
            int hex = data[i];
            chars[index2++] = digitsOfCases[(hex & 0xF0) >>> 4]; // left
            chars[index2++] = digitsOfCases[hex & 0x0F];         // right
        }
        return chars;
    }
}
