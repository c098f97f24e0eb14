/*
 * Checks the point-in-polygon test used for station fences, and hex decoding of a public key. The
 * fence is an L shape given as lat/lng vertices in order. Points are tested inside each arm, in
 * the notch and beyond the east edge. The key test encodes a freshly generated RSA key as
 * uppercase hex, decodes it with EncryptionUtil, and rebuilds the key from the bytes.
 */
package com.jaltelix.util.math;

import org.junit.Test;

import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GeometryUtilTest {

    /** An L-shaped station fence, lat/lng pairs in order, as GeoFenceUseCaseImpl hands them over. */
    private static final List<Double[]> FENCE = Arrays.asList(
            new Double[]{40.0, -90.0}, new Double[]{40.0, -89.0}, new Double[]{40.5, -89.0},
            new Double[]{40.5, -89.5}, new Double[]{41.0, -89.5}, new Double[]{41.0, -90.0});

    @Test
    public void pointInFenceFollowsItsShape() {
        // The array form also takes two tolerances. The point 40.2,-89.2 lies in the lower arm
        // (lat 40 to 40.5, lng -90 to -89), while 40.8,-89.8 lies in the upper arm (lat 40.5 to
        // 41, lng -90 to -89.5).
        assertTrue(GeometryUtil.isPointInPoly(new Double[]{40.2, -89.2}, FENCE, 0.001, 0.001));
        assertTrue(GeometryUtil.isPointInPoly(40.8, -89.8, FENCE));
        // the notch of the L and a point east of it are outside
        assertFalse(GeometryUtil.isPointInPoly(40.8, -89.2, FENCE));
        assertFalse(GeometryUtil.isPointInPoly(40.2, -88.5, FENCE));
    }

    @Test
    public void locationWithoutFenceHoldsNoPoint() {
        // An empty vertex list holds no point, so a location without a fence is never inside.
        assertFalse(GeometryUtil.isPointInPoly(new Double[]{40.2, -89.2}, Arrays.asList(), 0.001, 0.001));
    }

    @Test
    public void walletPublicKeyHexDecodesToTheKey() throws Exception {
        PublicKey key = KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic();
        StringBuilder hex = new StringBuilder();
        // Each byte is written as two uppercase hex digits, so the decoder has to accept
        // uppercase; the last check shows lowercase works too and that ff comes back as the signed
        // byte -1.
        for (byte b : key.getEncoded()) hex.append(String.format("%02X", b));

        byte[] decoded = EncryptionUtil.decodeHexString(hex.toString());

        assertArrayEquals(key.getEncoded(), decoded);
        assertEquals(key, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decoded)));
        assertArrayEquals(new byte[]{0x0a, (byte) 0xff}, EncryptionUtil.decodeHexString("0aff"));
    }
}
