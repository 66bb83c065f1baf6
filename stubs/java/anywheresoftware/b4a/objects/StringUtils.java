// Stand-in for the B4J runtime's StringUtils, written from the project's callers only: Base64 with
// java.util.Base64.
package anywheresoftware.b4a.objects;

import java.util.Base64;

public class StringUtils {
    public String EncodeBase64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public byte[] DecodeBase64(String text) {
        return Base64.getDecoder().decode(text.replaceAll("\\s", ""));
    }
}
