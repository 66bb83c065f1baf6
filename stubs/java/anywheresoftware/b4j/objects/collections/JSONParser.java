// Stand-in for the B4J runtime's JSONParser, written from the project's callers only: reads JSON
// with org.json's tokenizer into plain java.util Maps (keeping the text's key order), Lists, Strings,
// Numbers (decimals as Double), Booleans and nulls; JSONGenerator writes a Map back as JSON text.
package anywheresoftware.b4j.objects.collections;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class JSONParser {
    private JSONTokener tokener;

    public void Initialize(String text) {
        tokener = new JSONTokener(text);
    }

    /** throws org.json.JSONException when the text is not a JSON object */
    @SuppressWarnings("unchecked")
    public Map NextObject() {
        if (tokener.nextClean() != '{') throw tokener.syntaxError("a JSON object must begin with '{'");
        tokener.back();
        Map m = new Map();
        m.setObject((java.util.Map<Object, Object>) read(tokener));
        return m;
    }

    /** throws org.json.JSONException when the text is not a JSON array */
    @SuppressWarnings("unchecked")
    public List NextArray() {
        if (tokener.nextClean() != '[') throw tokener.syntaxError("a JSON array must begin with '['");
        tokener.back();
        List l = new List();
        l.setObject((java.util.List<Object>) read(tokener));
        return l;
    }

    private static Object read(JSONTokener t) {
        char c = t.nextClean();
        if (c == '{') {
            LinkedHashMap<Object, Object> m = new LinkedHashMap<Object, Object>();
            if (t.nextClean() == '}') return m;
            t.back();
            while (true) {
                char q = t.nextClean();
                if (q != '"' && q != '\'') throw t.syntaxError("expected a key");
                String key = t.nextString(q);
                if (t.nextClean() != ':') throw t.syntaxError("expected ':' after a key");
                m.put(key, read(t));
                char s = t.nextClean();
                if (s == '}') return m;
                if (s != ',') throw t.syntaxError("expected ',' or '}'");
            }
        }
        if (c == '[') {
            ArrayList<Object> l = new ArrayList<Object>();
            if (t.nextClean() == ']') return l;
            t.back();
            while (true) {
                l.add(read(t));
                char s = t.nextClean();
                if (s == ']') return l;
                if (s != ',') throw t.syntaxError("expected ',' or ']'");
            }
        }
        t.back();
        Object v = t.nextValue();
        if (v == JSONObject.NULL) return null;
        if (v instanceof BigDecimal) return ((BigDecimal) v).doubleValue();
        return v;
    }

    public static class JSONGenerator {
        private java.util.Map<Object, Object> map;

        public void Initialize(Map map) {
            this.map = map.getObject();
        }

        public String ToPrettyString(int indent) {
            StringBuilder sb = new StringBuilder();
            write(sb, map, indent, 0);
            return sb.toString();
        }

        private static void newLine(StringBuilder sb, int spaces) {
            sb.append('\n');
            for (int i = 0; i < spaces; i++) sb.append(' ');
        }

        private static void write(StringBuilder sb, Object v, int indent, int level) {
            if (v instanceof Map) v = ((Map) v).getObject();
            if (v instanceof List) v = ((List) v).getObject();
            if (v instanceof Object[]) v = java.util.Arrays.asList((Object[]) v);
            if (v instanceof java.util.Map) {
                java.util.Map<?, ?> m = (java.util.Map<?, ?>) v;
                if (m.isEmpty()) {
                    sb.append("{}");
                    return;
                }
                sb.append('{');
                boolean first = true;
                for (java.util.Map.Entry<?, ?> e : m.entrySet()) {
                    if (!first) sb.append(',');
                    first = false;
                    newLine(sb, indent * (level + 1));
                    sb.append(JSONObject.quote(String.valueOf(e.getKey()))).append(": ");
                    write(sb, e.getValue(), indent, level + 1);
                }
                newLine(sb, indent * level);
                sb.append('}');
            } else if (v instanceof java.util.Collection) {
                java.util.Collection<?> c = (java.util.Collection<?>) v;
                if (c.isEmpty()) {
                    sb.append("[]");
                    return;
                }
                sb.append('[');
                boolean first = true;
                for (Object o : c) {
                    if (!first) sb.append(',');
                    first = false;
                    newLine(sb, indent * (level + 1));
                    write(sb, o, indent, level + 1);
                }
                newLine(sb, indent * level);
                sb.append(']');
            } else {
                sb.append(JSONObject.valueToString(v));
            }
        }
    }
}
