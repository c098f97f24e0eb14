package com.jaltelix.util.math;

/**
 * Static helpers only. The private constructor blocks instantiation.
 */
public class EncriptionUtil {
    private EncriptionUtil(){
        // NOOP
    }

    public static String encryptRsa(String publicKey,String content){
        // not implemented, always returns null
        return null;
    }
}
