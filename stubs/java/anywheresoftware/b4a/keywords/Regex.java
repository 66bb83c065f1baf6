// Stand-in for the B4J runtime's Regex, written from the project's callers only: splitting text
// with java.util.regex.
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

public class Regex {
    public static String[] Split(String regex, String text) {
        return Pattern.compile(regex).split(text);
    }
}
