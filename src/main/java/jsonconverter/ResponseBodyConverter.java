/*
 * Parses a JSON response body with its Moshi adapter after skipping an optional UTF8_BOM prefix.
 * It rejects trailing content and always closes the body.
 */
package jsonconverter;

import retrofit2.Converter;

import java.io.IOException;

import okio.BufferedSource;
import okio.ByteString;

import okhttp3.ResponseBody;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;

public final class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public static final ByteString UTF8_BOM;

    public final JsonAdapter<T> adapter;

    static {
        // reads ByteString.EMPTY; the value is not used
        ByteString empty = ByteString.EMPTY;
        UTF8_BOM = ByteString.Companion.decodeHex("EFBBBF");
    }

    public ResponseBodyConverter(JsonAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public final T convert(ResponseBody value) throws IOException {
        BufferedSource source = value.source();
        try {
            // rangeEquals only peeks at the first bytes, so a body without this prefix is left
            // untouched.
            if (source.rangeEquals(0L, UTF8_BOM)) {
                source.skip(UTF8_BOM.size());
            }
            JsonReader reader = JsonReader.of(source);
            T result = adapter.fromJson(reader);
            // Anything after the first JSON value, such as {"a":1}{"b":2}, raises
            // JsonDataException instead of being silently ignored.
            if (reader.peek() != JsonReader.Token.END_DOCUMENT) {
                throw new JsonDataException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // The body is closed on success and on every parse failure, releasing the connection.
            value.close();
        }
    }
}
