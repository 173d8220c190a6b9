/*
 * Immutable value describing one parsed ad response. It is built through a builder whose concrete
 * implementation is UbAdResponseValue.ValueBuilder. builder() pre-fills defaults for headers,
 * request URL, charset and impression counting, so callers must still set the format, body,
 * expiration and session id. build() wraps the headers in an unmodifiable view and copies the body
 * before validation, and newBuilder seeds a fresh builder with every property for derived
 * responses.
 */
package com.smaato.sdk.ub.prebid.api.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.ad.Expiration;
import com.smaato.sdk.core.api.ImpressionCountingType;
import com.smaato.sdk.core.util.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@AutoValue
@AutoValue.CopyAnnotations
public abstract class UbAdResponse {

    /**
     * Format of the ad
     * adFormat NOT_NULL
     */
    @NonNull
    public abstract AdFormat getAdFormat();

    /**
     * Raw response body
     * body NOT_NULL
     */
    @NonNull
    public abstract byte[] getBody();

    /**
     * Response headers
     * headers NOT_NULL
     */
    @NonNull
    public abstract Map<String, List<String>> getResponseHeaders();


    /**
     * Charset in which body is encoded
     * charset NOT_NULL
     */
    @NonNull
    public abstract String getCharset();

    /**
     * Url of original request
     * requestUrl NOT_NULL
     */
    @NonNull
    public abstract String getRequestUrl();

    /**
     * The expiration of this AdResponse
     * expiration NOT_NULL
     */
    @NonNull
    public abstract Expiration getExpiration();

    /**
     * Session identifier of this response
     * sessionId NOT_NULL
     */
    @NonNull
    public abstract String getSessionId();

    /**
     * Returns the creative identifier
     * creativeId NULLABLE
     */
    @Nullable
    public abstract String getCreativeId();

    /**
     * Returns CSM string
     * NULLABLE
     */
    @Nullable
    public abstract String getCsm();

    /**
     * Returns the bundle identifier if given
     * bundleId NULLABLE
     */
    @Nullable
    public abstract String getBundleId();

    /**
     * Returns the type of impression counting to perform
     * impressionCountingType NOT_NULL
     */
    @NonNull
    public abstract ImpressionCountingType getImpressionCountingType();

    /**
     * Whether this response carries a non-empty CSM string
     */
    public boolean isCsm() {
        // Responses from AdResponseMapper that carry CSM always have a non-empty string, because
        // an empty join is stored as null there.
        return !TextUtils.isEmpty(getCsm());
    }

    @NonNull
    public Builder newBuilder() {
        // The current body and header map are passed in, but build() copies the body again and
        // re-wraps the headers, so the new response shares no body array with this one.
        return builder()
                .adFormat(getAdFormat())
                .body(getBody())
                .responseHeaders(getResponseHeaders())
                .charset(getCharset())
                .requestUrl(getRequestUrl())
                .expiration(getExpiration())
                .sessionId(getSessionId())
                .creativeId(getCreativeId())
                .bundleId(getBundleId())
                .csm(getCsm())
                .impressionCountingType(getImpressionCountingType());
    }

    @NonNull
    public static Builder builder() {
        // No defaults are given for adFormat, body, expiration or sessionId, so autoBuild fails if
        // any of them is left unset.
        return new UbAdResponseValue.ValueBuilder()
                .responseHeaders(Collections.<String, List<String>>emptyMap())
                .requestUrl("")
                .charset("UTF-8")
                .impressionCountingType(ImpressionCountingType.STANDARD);
    }

    @AutoValue.Builder
    public static abstract class Builder {

        @NonNull
        public abstract Builder responseHeaders(Map<String, List<String>> responseHeaders);

        /**
         * Needed by build() to read back the value before copying it; it throws
         * IllegalStateException when the value is unset.
         */
        public abstract Map<String, List<String>> getResponseHeaders();

        @NonNull
        public abstract Builder body(byte[] value);

        public abstract byte[] getBody();

        @NonNull
        public abstract Builder charset(String charset);

        @NonNull
        public abstract Builder requestUrl(String requestUrl);

        @NonNull
        public abstract Builder expiration(Expiration expiration);

        @NonNull
        public abstract Builder adFormat(AdFormat adFormat);

        @NonNull
        public abstract Builder sessionId(String sessionId);

        @NonNull
        public abstract Builder creativeId(String creativeId);

        @NonNull
        public abstract Builder csm(String csm);

        @NonNull
        public abstract Builder bundleId(String bundleId);

        @NonNull
        public abstract Builder impressionCountingType(ImpressionCountingType impressionCountingType);

        @NonNull
        public abstract UbAdResponseValue autoBuild();

        @NonNull
        public UbAdResponse build() {
            // getBody and getResponseHeaders throw if unset, so a missing body fails here before
            // autoBuild can list the missing properties. After the copy, later writes to the
            // caller's array do not reach the built response.
            return responseHeaders(Collections.unmodifiableMap(getResponseHeaders()))
                    .body(Arrays.copyOf(getBody(), getBody().length))
                    .autoBuild();
        }
    }
}
