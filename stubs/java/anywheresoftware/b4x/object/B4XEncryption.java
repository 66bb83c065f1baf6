// Stand-in for the B4X runtime's B4XEncryption, written from the project's callers only: password
// based authenticated encryption with javax.crypto (PBKDF2WithHmacSHA256 key, AES/GCM).
// Output = salt (16 bytes) + iv (12 bytes) + ciphertext with its tag.
package anywheresoftware.b4x.object;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class B4XEncryption {
    private static final int SALT = 16, IV = 12, TAG_BITS = 128, ITERATIONS = 10000;
    private static final SecureRandom RANDOM = new SecureRandom();

    private static SecretKeySpec key(String password, byte[] salt) throws GeneralSecurityException {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 256);
        byte[] k = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        return new SecretKeySpec(k, "AES");
    }

    public byte[] Encrypt(byte[] data, String password) throws GeneralSecurityException {
        byte[] salt = new byte[SALT];
        byte[] iv = new byte[IV];
        RANDOM.nextBytes(salt);
        RANDOM.nextBytes(iv);
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, key(password, salt), new GCMParameterSpec(TAG_BITS, iv));
        byte[] ct = c.doFinal(data);
        byte[] out = new byte[SALT + IV + ct.length];
        System.arraycopy(salt, 0, out, 0, SALT);
        System.arraycopy(iv, 0, out, SALT, IV);
        System.arraycopy(ct, 0, out, SALT + IV, ct.length);
        return out;
    }

    /** throws (AEADBadTagException) on a wrong password or altered data */
    public byte[] Decrypt(byte[] data, String password) throws GeneralSecurityException {
        if (data.length < SALT + IV + TAG_BITS / 8) throw new GeneralSecurityException("data too short");
        byte[] salt = Arrays.copyOfRange(data, 0, SALT);
        byte[] iv = Arrays.copyOfRange(data, SALT, SALT + IV);
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.DECRYPT_MODE, key(password, salt), new GCMParameterSpec(TAG_BITS, iv));
        return c.doFinal(data, SALT + IV, data.length - SALT - IV);
    }
}
