// Stand-in for the B4J runtime's ByteConverter library class, written from the project's callers
// only: bytes to and from hexadecimal text.
package anywheresoftware.b4a.agraham.byteconverter;

public class ByteConverter {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /** upper case, two digits a byte */
    public String HexFromBytes(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) sb.append(HEX[(b >> 4) & 15]).append(HEX[b & 15]);
        return sb.toString();
    }

    public byte[] HexToBytes(String hex) {
        if (hex.length() % 2 != 0) throw new IllegalArgumentException("odd number of hex digits");
        byte[] r = new byte[hex.length() / 2];
        for (int i = 0; i < r.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) throw new IllegalArgumentException("not a hex digit in " + hex);
            r[i] = (byte) (hi << 4 | lo);
        }
        return r;
    }
}
