// Stand-in for the maker's framework class (not served): AES text cipher (mode 0 encrypt, 1 decrypt).
package com.u1city.androidframe.common.text.cipher;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {
    public static String crypt(String key, String data, int mode) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        if (mode == 0) {
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5, 0, 16, "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        }
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5, 0, 16, "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
    }
}
