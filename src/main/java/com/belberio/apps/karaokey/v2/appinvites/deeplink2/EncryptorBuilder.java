/*
 * Builds an AesEncryptor from one source of key material, either a password or a 16-byte raw key.
 * build works out which source counts as set and rejects the case where neither or both do. It
 * then installs the key on the encryptor created in the constructor and returns that same
 * instance.
 */
package com.belberio.apps.karaokey.v2.appinvites.deeplink2;

public final class EncryptorBuilder {
    private final AesEncryptor encryptor;

    private String password;
    private byte[] key;

    // << CONSTRUCTOR

    public EncryptorBuilder() {
        encryptor = new AesEncryptor();
    }

    // << PUBLIC

    public EncryptorBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    public EncryptorBuilder setKey(byte[] key) {
        this.key = key;
        return this;
    }

    public AesEncryptor build() {
        boolean hasPassword = password != null && !password.isEmpty();
        // A key counts only at exactly 16 bytes, so a 15- or 17-byte key is treated as absent in
        // the checks below.
        boolean hasKey = key != null && key.length == 16;

        if (!hasPassword && !hasKey) {
            throw new IllegalArgumentException("both password and key can't be null");
        }
        if (hasPassword && hasKey) {
            throw new IllegalArgumentException("password and key can't be set at same time");
        }

        // This branch tests the fields only for null, and tries the key before the password.
        if (key != null) {
            encryptor.initKey(key);
        } else if (password != null) {
            encryptor.generateKey(password);
        }
        return encryptor;
    }
}
