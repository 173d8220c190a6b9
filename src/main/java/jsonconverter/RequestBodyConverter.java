/*
 * Turns a value into a JSON request body by writing it with its Moshi adapter into an in-memory
 * buffer.
 */
package jsonconverter;

import retrofit2.Converter;

import java.io.IOException;

import okio.Buffer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

public final class RequestBodyConverter<T> implements Converter<T, RequestBody> {
    /**
     * Every body produced here is labelled as UTF-8 JSON.
     */
    public static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

    public final JsonAdapter<T> adapter;

    public RequestBodyConverter(JsonAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public final RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        JsonWriter writer = JsonWriter.of(buffer);
        adapter.toJson(writer, value);
        // Reading the buffer as a ByteString drains it, so the request body owns an immutable copy
        // of the written JSON.
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
