package com.jaltelix.util.math;

/**
 * Static helpers only. The private constructor blocks instantiation.
 */
public class EncryptionUtil {
    private EncryptionUtil(){
        // NOOP
    }

    public static String encryptRsa(String publicKey,String content){
        // not implemented, always returns null
        return null;
    }

    /**
     * Turns a string of hex digit pairs ("3082…") into its bytes.
     */
    public static byte[] decodeHexString(String hex){
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
