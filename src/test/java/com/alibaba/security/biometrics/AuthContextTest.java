/*
 * Checks that, under Robolectric, AuthContext.checkLicense returns 154 and that faceDetect finds
 * nothing in a blank frame.
 */
package com.alibaba.security.biometrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthContextTest {

    @Test
    public void licenceCheckFailsWithoutTheLivenessLibraryAndNoFaceIsDetected() {
        assertEquals(154, AuthContext.checkLicense(RuntimeEnvironment.getApplication(), "licence"));
        AuthContext context = new AuthContext(RuntimeEnvironment.getApplication());
        // 6 × 4 × 3 / 2 = 36 bytes, the size of a 4:2:0 frame of 6 by 4 pixels (24 luma bytes and
        // 12 chroma bytes), passed with rotation 270.
        assertNull(context.faceDetect(new byte[6 * 4 * 3 / 2], 6, 4, 270, new android.os.Bundle()));
    }
}
