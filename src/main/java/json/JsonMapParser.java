/*
 * Parses a JSON string into a map with json-simple. It returns an empty HashMap rather than
 * failing when the input is null, is not valid JSON, parses to JSON null or is not an object.
 */
package json;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.json.simple.parser.ParseException;
import org.json.simple.parser.JSONParser;

public final class JsonMapParser {

    static {
        new Object() {};
    }

    public static Map<String, Object> parseJsonMap(String json) {
        Map<String, Object> map;
        if (json == null) {
            return new HashMap();
        }
        JSONParser parser = new JSONParser();
        try {
            StringReader reader = new StringReader(json);
            Object parsed;
            try {
                parsed = parser.parse(reader);
            } catch (IOException e) {
                // A read failure is rethrown as a ParseException, so the single catch below turns
                // it into an empty map as well.
                throw new ParseException(-1, 2, e);
            }
            map = parsed != null ? (Map) parsed : new HashMap<>();
        } catch (ClassCastException | ParseException unused) {
            map = new HashMap<>();
        }
        return map;
    }
}
