// Stand-in for the liveness SDK's DES helper (com.alibaba.security.biometrics.face.auth.util), vendor code: DES with the
// key made from the key text, as the images of a liveness run are stored.
package com.alibaba.security.biometrics.face.auth.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESCoder {

    public static byte[] initKey(String key) {
        return key.getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
        return cipher.doFinal(data);
    }
}
