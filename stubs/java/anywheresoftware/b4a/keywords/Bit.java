// Stand-in for the B4J runtime's Bit, written from the project's callers only: parsing a number
// in a given radix.
package anywheresoftware.b4a.keywords;

public class Bit {
    /** parses an unsigned value of up to 32 bits, e.g. "FFFFFFFF" in radix 16 gives -1 */
    public static int ParseInt(String value, int radix) {
        return (int) Long.parseLong(value, radix);
    }
}
