/*
 * Encrypts a string with AES/CBC/PKCS5Padding and returns the ciphertext as URL-safe Base64 with
 * line breaks removed, so it can sit inside deep-link text. A key must be installed before encrypt
 * is called. generateKey installs one by hashing a UTF-8 password with SHA-1 and keeping the first
 * 16 digest bytes. initKey installs one by padding or truncating raw bytes to 16. Each encrypt
 * call lets the cipher generate a fresh IV and records it in the iv field.
 */
package com.belberio.apps.karaokey.v2.appinvites.deeplink2;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidParameterSpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesEncryptor {

    private static final String TAG = AesEncryptor.class.getName();

    /**
     * Null until generateKey or initKey succeeds; encrypt hands it to Cipher.init as it is.
     */
    private SecretKey secretKey;
    /**
     * Overwritten on every encrypt call with the IV that call used.
     */
    private IvParameterSpec iv;

    // << CONSTRUCTOR

    AesEncryptor() {
    }

    // << PUBLIC

    final void generateKey(String password) {
        try {
            byte[] token = password.getBytes("UTF-8");
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // A SHA-1 digest is 20 bytes, so copyOf keeps the first 16, giving a 128-bit AES key.
            token = Arrays.copyOf(md.digest(token), 16);
            secretKey = new SecretKeySpec(token, "AES");
        } catch (UnsupportedEncodingException e) {
            // On either failure only a log line is written, and secretKey keeps whatever value it
            // had before.
            Log.e(TAG, "generateKey failed", e);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "generateKey failed", e);
        }
    }

    void initKey(byte[] key) {
        // copyOf cuts longer arrays to 16 bytes and pads shorter ones with trailing zero bytes, so
        // a 20-byte key loses its last 4 bytes.
        key = Arrays.copyOf(key, 16);
        secretKey = new SecretKeySpec(key, "AES");
    }

    public String encrypt(String message) {
        // Null or empty input is rejected before any cipher work starts.
        if (message == null || message.isEmpty()) {
            throw new IllegalArgumentException("message can't be null or empty");
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // The IV only exists after init, because init without parameters is what makes the
            // cipher generate one.
            iv = cipher.getParameters().getParameterSpec(IvParameterSpec.class);
            byte[] encrypted = cipher.doFinal(message.getBytes("UTF-8"));
            // URL_SAFE swaps '+' and '/' for '-' and '_', and the encoder still wraps long output
            // with newlines, which the replace strips.
            return Base64.encodeToString(encrypted, Base64.URL_SAFE)
                    .replace("\n", "");
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "encrypt failed", e);
        } catch (NoSuchPaddingException e) {
            Log.e(TAG, "encrypt failed", e);
        } catch (IllegalBlockSizeException e) {
            Log.e(TAG, "encrypt failed", e);
        } catch (BadPaddingException e) {
            Log.e(TAG, "encrypt failed", e);
        } catch (InvalidKeyException e) {
            Log.e(TAG, "encrypt failed", e);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "encrypt failed", e);
        } catch (InvalidParameterSpecException e) {
            Log.e(TAG, "encrypt failed", e);
        }
        // Every caught failure ends here with null after logging, including a missing key, which
        // Cipher.init reports as InvalidKeyException.
        return null;
    }
}
