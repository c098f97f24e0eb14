/*
 * Provides two static conversions: RSA encryption of a string into Base64 text, and hex text into
 * a byte array. Neither keeps any state between calls.
 */
package com.jaltelix.util.math;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Static helpers only. The private constructor blocks instantiation.
 */
public class EncryptionUtil {
    private EncryptionUtil(){
        // NOOP
    }

    /**
     * Encrypts the content (UTF-8) with RSA and PKCS#1 v1.5 padding. The key is a Base64 X.509
     * (DER) public key; the result is Base64.
     */
    public static String encryptRsa(String publicKey,String content){
        try {
            // Text that is not valid Base64 makes Base64.decode throw IllegalArgumentException on
            // its own; bytes that are not an X.509 RSA key throw InvalidKeySpecException, which is
            // wrapped below.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 v1.5 padding is random, so the same content gives a different result on each
            // call. The content may be at most the key size in bytes minus 11, which is 245 bytes
            // for a 2048-bit key, and the 256-byte result becomes 344 Base64 characters. Longer
            // content fails in doFinal.
            return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Every checked crypto failure becomes one unchecked exception, so callers need no
            // throws clause.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Turns a string of hex digit pairs ("3082…") into its bytes.
     */
    public static byte[] decodeHexString(String hex){
        // Integer division means an odd length drops the last digit, so "abc" yields a single
        // byte.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each pair is parsed in base 16 and then cast, so values above 0x7f wrap to negative,
            // for example "ff" becomes -1; a pair that is not hex throws NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
