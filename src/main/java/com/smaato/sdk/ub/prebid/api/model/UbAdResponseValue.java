/*
 * Concrete value class and builder behind UbAdResponse. The builder rejects null for each required
 * property as soon as it is set. autoBuild collects every still-unset required property into one
 * IllegalStateException, while creativeId, bundleId and csm may stay null. equals accepts any
 * UbAdResponse and compares body contents rather than array identity. hashCode mixes the same
 * eleven properties in the same order, so equal values hash alike.
 */
package com.smaato.sdk.ub.prebid.api.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.ad.Expiration;
import com.smaato.sdk.core.api.ImpressionCountingType;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class UbAdResponseValue extends UbAdResponse {
    public final AdFormat adFormat;
    public final byte[] body;
    public final Map<String, List<String>> responseHeaders;
    public final String charset;
    public final String requestUrl;
    public final Expiration expiration;
    public final String sessionId;
    public final String creativeId;
    public final String bundleId;
    public final ImpressionCountingType impressionCountingType;
    public final String csm;

    /**
     * Stores the arguments as given, with no null checks or copies. Null checks happen in
     * ValueBuilder and copying in UbAdResponse.Builder.build, so calling this constructor directly
     * skips both.
     */
    public UbAdResponseValue(AdFormat adFormat, byte[] body, Map<String, List<String>> responseHeaders, String charset, String requestUrl, Expiration expiration, String sessionId, String creativeId, String bundleId, ImpressionCountingType impressionCountingType, String csm) {
        this.adFormat = adFormat;
        this.body = body;
        this.responseHeaders = responseHeaders;
        this.charset = charset;
        this.requestUrl = requestUrl;
        this.expiration = expiration;
        this.sessionId = sessionId;
        this.creativeId = creativeId;
        this.bundleId = bundleId;
        this.impressionCountingType = impressionCountingType;
        this.csm = csm;
    }

    @NonNull
    @Override
    public AdFormat getAdFormat() {
        return adFormat;
    }

    @NonNull
    @Override
    public byte[] getBody() {
        return body;
    }

    @NonNull
    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }

    @NonNull
    @Override
    public String getCharset() {
        return charset;
    }

    @NonNull
    @Override
    public String getRequestUrl() {
        return requestUrl;
    }

    @NonNull
    @Override
    public Expiration getExpiration() {
        return expiration;
    }

    @NonNull
    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Nullable
    @Override
    public String getCreativeId() {
        return creativeId;
    }

    @Nullable
    @Override
    public String getCsm() {
        return csm;
    }

    @Nullable
    @Override
    public String getBundleId() {
        return bundleId;
    }

    @NonNull
    @Override
    public ImpressionCountingType getImpressionCountingType() {
        return impressionCountingType;
    }

    @Override
    public String toString() {
        // The body prints as a list of byte numbers, for example [60, 86] for two bytes, so a
        // large body makes a very long string.
        return "UbAdResponse{" +
                "adFormat=" + adFormat +
                ", body=" + Arrays.toString(body) +
                ", responseHeaders=" + responseHeaders +
                ", charset=" + charset +
                ", requestUrl=" + requestUrl +
                ", expiration=" + expiration +
                ", sessionId=" + sessionId +
                ", creativeId=" + creativeId +
                ", bundleId=" + bundleId +
                ", impressionCountingType=" + impressionCountingType +
                ", csm=" + csm +
                "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof UbAdResponse) {
            UbAdResponse that = (UbAdResponse) o;

            byte[] thatBodyBytes;
            // Reads the field directly when the other object is also a UbAdResponseValue, and goes
            // through the getter for any other UbAdResponse.
            if (that instanceof UbAdResponseValue) {
                thatBodyBytes = ((UbAdResponseValue) that).body;
            } else {
                thatBodyBytes = that.getBody();
            }
            // Required properties are compared with plain equals, which relies on the non-null
            // values the builder enforces. The three nullable ones use a null-safe comparison.
            return this.adFormat.equals(that.getAdFormat())
                    && Arrays.equals(this.body, thatBodyBytes)
                    && this.responseHeaders.equals(that.getResponseHeaders())
                    && this.charset.equals(that.getCharset())
                    && this.requestUrl.equals(that.getRequestUrl())
                    && this.expiration.equals(that.getExpiration())
                    && this.sessionId.equals(that.getSessionId())
                    && (this.creativeId == null ? that.getCreativeId() == null : this.creativeId.equals(that.getCreativeId()))
                    && (this.bundleId == null ? that.getBundleId() == null : this.bundleId.equals(that.getBundleId()))
                    && this.impressionCountingType.equals(that.getImpressionCountingType())
                    && (this.csm == null ? that.getCsm() == null : this.csm.equals(that.getCsm()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step computes h = (h * 1000003) ^ hash of one property, in the same order as
        // equals, and int overflow simply wraps. A null nullable property contributes 0. After the
        // first step, h = 1000003 ^ adFormat.hashCode().
        int h = 1;
        h *= 1000003;
        h ^= this.adFormat.hashCode();
        h *= 1000003;
        h ^= Arrays.hashCode(this.body);
        h *= 1000003;
        h ^= this.responseHeaders.hashCode();
        h *= 1000003;
        h ^= this.charset.hashCode();
        h *= 1000003;
        h ^= this.requestUrl.hashCode();
        h *= 1000003;
        h ^= this.expiration.hashCode();
        h *= 1000003;
        h ^= this.sessionId.hashCode();
        h *= 1000003;
        h ^= (creativeId == null) ? 0 : this.creativeId.hashCode();
        h *= 1000003;
        h ^= (bundleId == null) ? 0 : this.bundleId.hashCode();
        h *= 1000003;
        h ^= this.impressionCountingType.hashCode();
        h *= 1000003;
        h ^= (csm == null) ? 0 : this.csm.hashCode();
        return h;
    }

    /**
     * Mutable holder whose fields all start null. Required properties are guarded by their
     * setters, and all of them are checked again in autoBuild.
     */
    public static final class ValueBuilder extends Builder {
        public AdFormat adFormat;
        public byte[] body;
        public Map<String, List<String>> responseHeaders;
        public String charset;
        public String requestUrl;
        public Expiration expiration;
        public String sessionId;
        public String creativeId;
        public String bundleId;
        public ImpressionCountingType impressionCountingType;
        public String csm;

        @NonNull
        @Override
        public Builder responseHeaders(Map<String, List<String>> responseHeaders) {
            // Setters for required properties throw NullPointerException at once, naming the
            // property, so a null is caught at the call site rather than at build time.
            if (responseHeaders == null) {
                throw new NullPointerException("Null responseHeaders");
            }
            this.responseHeaders = responseHeaders;
            return this;
        }

        @Override
        public Map<String, List<String>> getResponseHeaders() {
            // Throws instead of returning null, so UbAdResponse.Builder.build cannot copy or wrap
            // an unset value.
            Map<String, List<String>> responseHeaders = this.responseHeaders;
            if (responseHeaders == null) {
                throw new IllegalStateException("Property \"responseHeaders\" has not been set");
            }
            return responseHeaders;
        }

        @NonNull
        @Override
        public Builder body(byte[] body) {
            if (body == null) {
                throw new NullPointerException("Null body");
            }
            this.body = body;
            return this;
        }

        @Override
        public byte[] getBody() {
            byte[] body = this.body;
            if (body == null) {
                throw new IllegalStateException("Property \"body\" has not been set");
            }
            return body;
        }

        @NonNull
        @Override
        public Builder adFormat(AdFormat adFormat) {
            if (adFormat == null) {
                throw new NullPointerException("Null adFormat");
            }
            this.adFormat = adFormat;
            return this;
        }

        @NonNull
        @Override
        public Builder charset(String charset) {
            if (charset == null) {
                throw new NullPointerException("Null charset");
            }
            this.charset = charset;
            return this;
        }

        @NonNull
        @Override
        public Builder requestUrl(String requestUrl) {
            if (requestUrl == null) {
                throw new NullPointerException("Null requestUrl");
            }
            this.requestUrl = requestUrl;
            return this;
        }

        @NonNull
        @Override
        public Builder expiration(Expiration expiration) {
            if (expiration == null) {
                throw new NullPointerException("Null expiration");
            }
            this.expiration = expiration;
            return this;
        }

        @NonNull
        @Override
        public Builder sessionId(String sessionId) {
            if (sessionId == null) {
                throw new NullPointerException("Null sessionId");
            }
            this.sessionId = sessionId;
            return this;
        }

        @NonNull
        @Override
        public Builder creativeId(String creativeId) {
            // creativeId, csm and bundleId accept null and may be left unset, and autoBuild does
            // not check them.
            this.creativeId = creativeId;
            return this;
        }

        @NonNull
        @Override
        public Builder csm(String csm) {
            this.csm = csm;
            return this;
        }

        @NonNull
        @Override
        public Builder bundleId(String bundleId) {
            this.bundleId = bundleId;
            return this;
        }

        @NonNull
        @Override
        public Builder impressionCountingType(ImpressionCountingType impressionCountingType) {
            if (impressionCountingType == null) {
                throw new NullPointerException("Null impressionCountingType");
            }
            this.impressionCountingType = impressionCountingType;
            return this;
        }

        @NonNull
        @Override
        public UbAdResponseValue autoBuild() {
            // Each unset required property is appended with a leading space; for example, missing
            // expiration and sessionId gives "Missing required properties: expiration sessionId".
            String missing = "";
            if (this.adFormat == null) {
                missing += " adFormat";
            }
            if (this.body == null) {
                missing += " body";
            }
            if (this.responseHeaders == null) {
                missing += " responseHeaders";
            }
            if (this.charset == null) {
                missing += " charset";
            }
            if (this.requestUrl == null) {
                missing += " requestUrl";
            }
            if (this.expiration == null) {
                missing += " expiration";
            }
            if (this.sessionId == null) {
                missing += " sessionId";
            }
            if (this.impressionCountingType == null) {
                missing += " impressionCountingType";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // The builder's own body array and header map are handed over without copying; the
            // copying happens in UbAdResponse.Builder.build.
            return new UbAdResponseValue(
                    this.adFormat,
                    this.body,
                    this.responseHeaders,
                    this.charset,
                    this.requestUrl,
                    this.expiration,
                    this.sessionId,
                    this.creativeId,
                    this.bundleId,
                    this.impressionCountingType,
                    this.csm);
        }
    }

}
