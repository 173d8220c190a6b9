/*
 * Retrofit converter factory that serializes request bodies and parses response bodies with Moshi
 * adapters. It looks up the adapter for the declared type plus any JSON qualifier annotations, and
 * applies any option flags that are set.
 */
package jsonconverter;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.ResponseBody;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.Moshi;

public final class JsonConverterFactory extends Converter.Factory {
    public final Moshi moshi;
    public final boolean lenient;
    public final boolean failOnUnknown;
    /**
     * The only constructor sets all three option flags false, and they are final.
     */
    public final boolean serializeNulls;

    public JsonConverterFactory(Moshi moshi) {
        this.moshi = moshi;
        this.lenient = false;
        this.failOnUnknown = false;
        this.serializeNulls = false;
    }

    public static Set<? extends Annotation> qualifiersOf(Annotation[] annotations) {
        Set<Annotation> result = null;
        for (Annotation annotation : annotations) {
            // Keeps only annotations whose own type carries @JsonQualifier. For example, @Named
            // plus a qualifier @Hex yields just {@Hex}.
            if (!annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) continue;
            if (result == null) result = new LinkedHashSet<>();
            result.add(annotation);
        }
        // Insertion order is kept by the LinkedHashSet. With no qualifiers, a shared empty set is
        // returned instead of allocating one.
        return result != null
                ? Collections.unmodifiableSet(result)
                : Collections.<Annotation>emptySet();
    }

    @Override
    public final Converter requestBodyConverter(
            Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only the parameter annotations are scanned for qualifiers.
        Set<? extends Annotation> qualifiers = qualifiersOf(annotations);
        // The null field name means adapter errors carry no field context.
        JsonAdapter<?> adapter = moshi.adapter(type, qualifiers, null);
        if (lenient) {
            adapter = adapter.lenient();
        }
        if (failOnUnknown) {
            adapter = adapter.failOnUnknown();
        }
        if (serializeNulls) {
            adapter = adapter.serializeNulls();
        }
        return new RequestBodyConverter<>(adapter);
    }

    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit retrofit) {
        // Qualifiers come from the method's annotations passed in by Retrofit.
        final Set<? extends Annotation> qualifiers = qualifiersOf(annotations);
        JsonAdapter<?> adapter = moshi.adapter(type, qualifiers, null);
        if (lenient) {
            adapter = adapter.lenient();
        }
        if (failOnUnknown) {
            adapter = adapter.failOnUnknown();
        }
        if (serializeNulls) {
            adapter = adapter.serializeNulls();
        }
        return new ResponseBodyConverter<>(adapter);
    }
}
