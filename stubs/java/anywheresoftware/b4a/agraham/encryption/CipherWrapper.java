// Stand-in for the B4J runtime's encryption library, written from the project's callers only: the
// callers reach just its message digest, done with java.security.MessageDigest.
package anywheresoftware.b4a.agraham.encryption;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CipherWrapper {
    public static class MessageDigestWrapper {
        /** algorithm e.g. "SHA-256" or "MD5" */
        public byte[] GetMessageDigest(byte[] data, String algorithm) throws NoSuchAlgorithmException {
            return MessageDigest.getInstance(algorithm).digest(data);
        }
    }
}
