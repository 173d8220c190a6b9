/*
 * Turns a network response from the bidding endpoint into a UbAdResponse, or fails with a
 * SomaException. map dispatches on the HTTP status, and only 200 goes on to buildAdResponse.
 * buildAdResponse checks the response in a fixed order and stops at the first problem: content
 * type and charset, body bytes, VAST content, CSM, ad type, impression counting, expiration,
 * session id, then bundle id. HeaderValueUtils and ExpirationTimestampFactory supply header
 * parsing and expiry values, and the logger only records progress.
 */
package com.smaato.sdk.ub.prebid.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.ad.Expiration;
import com.smaato.sdk.core.api.ExpirationTimestampFactory;
import com.smaato.sdk.core.api.ImpressionCountingType;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.Response;
import com.smaato.sdk.core.network.SomaException;
import com.smaato.sdk.core.util.ContentTypeUtil;
import com.smaato.sdk.core.util.DateEncoder;
import com.smaato.sdk.core.util.HeaderValueUtils;
import com.smaato.sdk.core.util.Joiner;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.ub.prebid.api.model.UbAdResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.List;

public class AdResponseMapper {

    @NonNull
    public final Logger logger;
    @NonNull
    public final ExpirationTimestampFactory expirationFactory;
    /**
     * Reads the impression counting, session id and bundle id headers.
     */
    @NonNull
    public final HeaderValueUtils headerValueUtils;

    /**
     * @param headerValueUtils    used for parsing headers
     * @param logger              used for logging
     * @param expirationFactory   used for creating expiration timestamps
     */
    public AdResponseMapper(@NonNull HeaderValueUtils headerValueUtils,
                            @NonNull Logger logger,
                            @NonNull ExpirationTimestampFactory expirationFactory) {
        this.logger = Objects.requireNonNull(logger);
        this.expirationFactory = Objects.requireNonNull(expirationFactory);
        this.headerValueUtils = headerValueUtils;
    }

    /**
     * Build AdResponse
     */
    @NonNull
    public final UbAdResponse buildAdResponse(@NonNull Response networkResponse)
            throws SomaException {

        String charsetName = null;
        final List<String> contentTypeHeader = networkResponse.headers().values("Content-Type");
        final UbAdResponse.Builder adResponseBuilder;
        // An absent Content-Type is reported as NO_CONTENT, while a present Content-Type without a
        // charset is reported as BAD_RESPONSE.
        if (contentTypeHeader.isEmpty()) {
            logger.debug(LogDomain.API, "%s header is absent in response", "Content-Type");
            throw new SomaException(SomaException.Type.NO_CONTENT, "MISSING_CONTENT_TYPE");
        } else {
            // trying to read charset out from received response
            for (String aContentTypeHeader : contentTypeHeader) {
                if (aContentTypeHeader != null) {
                    charsetName = ContentTypeUtil.parseCharset(aContentTypeHeader);
                    if (charsetName != null) {
                        break;
                    }
                }
            }
            // The charset is required because the body is decoded with it below for the VAST
            // check.
            if (charsetName != null) {
                logger.debug(LogDomain.API, "charset found in response = %s", charsetName);
            } else {
                logger.debug(LogDomain.API, "charset not found in response");
                throw new SomaException(SomaException.Type.BAD_RESPONSE, "MISSING_CHARSET");
            }
        }

        // response body
        byte[] body;
        // This catch takes every Exception, so the NO_CONTENT thrown for an empty body is replaced
        // here: an empty body reaches callers as BAD_RESPONSE with ERROR_READING_BODY.
        try {
            InputStream inputStream = networkResponse.body().source();
            byte[] buffer = new byte[1024];

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            int bytesRead;

            do {
                // Reads in chunks of up to 1024 bytes until read returns -1; a 2500-byte body
                // might arrive as 1024, 1024 and 452 bytes, then -1.
                bytesRead = inputStream.read(buffer, 0, buffer.length);

                if (bytesRead != -1) {
                    byteArrayOutputStream.write(buffer, 0, bytesRead);
                }
            } while (bytesRead != -1);

            body = byteArrayOutputStream.toByteArray();

            if (body.length == 0) {
                throw new SomaException(SomaException.Type.NO_CONTENT, "Empty body");
            }
        } catch (Exception e) {
            throw new SomaException(SomaException.Type.BAD_RESPONSE, "ERROR_READING_BODY");
        }

        try {
            // The decoded string is used only for this check, and the stored body stays as the raw
            // bytes. A body containing "VAST" but not the case-sensitive substring "Ad" is treated
            // as an empty VAST reply, and that NO_CONTENT is not caught by the encoding catch
            // below.
            final String bodyString = new String(body, charsetName);
            if (bodyString.contains("VAST") && !bodyString.contains("Ad")){
                throw new SomaException(SomaException.Type.NO_CONTENT, "No Ad");
            }
        } catch (UnsupportedEncodingException e) {
            throw new SomaException(SomaException.Type.BAD_RESPONSE, "ERROR_READING_BODY");
        }

        final String csm;
        final List<String> csmHeaders = networkResponse.headers().values("X-SMT-CSM");
        // Several X-SMT-CSM values are joined with an empty separator. An absent header joins to
        // an empty string, so csm is stored as null and is never an empty string.
        final String joinedCsm = Joiner.join("", csmHeaders);
        if (joinedCsm.isEmpty()) {
            csm = null;
            logger.debug(LogDomain.API, "No X-SMT-CSM header in ad response. null is returned.");
        } else {
            csm = joinedCsm;
        }

        final String adTypeHeader = firstHeaderValue(networkResponse, "X-SMT-ADTYPE");
        final AdFormat adFormat;
        // A missing ad type is accepted only when CSM is present, in which case the format is CSM.
        // A present but empty value fails, even with CSM.
        if (adTypeHeader == null) {
            if (csm == null) {
                logger.debug(LogDomain.API, "missing %s response header", "X-SMT-ADTYPE");
                throw new SomaException(SomaException.Type.BAD_RESPONSE, "Missing AdType");
            } else {
                adFormat = AdFormat.CSM;
            }
        }else {
            logger.debug(LogDomain.API, "%s header value: %s", "X-SMT-ADTYPE", adTypeHeader);
            if (adTypeHeader.isEmpty()) {
                logger.debug(LogDomain.API, "invalid %s response header value", "X-SMT-ADTYPE");
                throw new SomaException(SomaException.Type.BAD_RESPONSE, "Missing AdType");
            } else {
                // The String switch is case-sensitive, so "img" or "VIDEO" falls to the default
                // branch and fails.
                switch (adTypeHeader) {
                    case "Img":
                        adFormat = AdFormat.STATIC_IMAGE;
                        break;
                    case "Richmedia":
                        adFormat = AdFormat.RICH_MEDIA;
                        break;
                    case "Video":
                        adFormat = AdFormat.VIDEO;
                        break;
                    case "Native":
                        adFormat = AdFormat.NATIVE;
                        break;
                    default:
                        logger.debug(LogDomain.API, "unexpected X-SMT-ADTYPE response header value: %s", adTypeHeader);
                        throw new SomaException(SomaException.Type.BAD_RESPONSE, "UNEXPECTED_AD_TYPE " + adTypeHeader);
                }
            }
        }
        logger.debug(LogDomain.API, "got adFormat = %s", adFormat);

        adResponseBuilder = UbAdResponse.builder()
                .adFormat(adFormat)
                .csm(csm);

        final ImpressionCountingType impressionCountingType;
        final String headerValue = headerValueUtils.retrieveImpressionCountingType(networkResponse.headers());
        // Only "viewable", in any letter case, selects VIEWABLE. An absent header or any other
        // value falls back to STANDARD, although the log text mentions only absence.
        if (headerValue != null && headerValue.equalsIgnoreCase("viewable")) {
            impressionCountingType = ImpressionCountingType.VIEWABLE;
        } else {
            logger.debug(LogDomain.API, "No X-SMT-Impression-Measurement header in ad response. Using standard impression.");
            impressionCountingType = ImpressionCountingType.STANDARD;
        }
        adResponseBuilder.impressionCountingType(impressionCountingType);

        Expiration expiration;
        final String expiresHeader = firstHeaderValue(networkResponse, "X-SMT-Expires");

        // The trimmed X-SMT-Expires value is parsed as a long and passed, together with the
        // decoded server Date header, to the factory. A non-numeric value such as "soon" falls
        // back to the default timestamp. Only NumberFormatException is caught here; other failures
        // go up to map.
        if (expiresHeader != null) {
            try {
                final String dateHeader = firstHeaderValue(networkResponse, "Date");
                final Long serverDateMillis = DateEncoder.getInstance().decodeHeaderDate(dateHeader);

                expiration = expirationFactory.createExpirationTimestampFor(Long.parseLong(expiresHeader.trim()), serverDateMillis);
            } catch (NumberFormatException e) {
                logger.debug(LogDomain.API, "invalid %s response header value", "X-SMT-Expires", expiresHeader);
                expiration = expirationFactory.createDefaultExpirationTimestamp();
            }
        } else {
            logger.debug(LogDomain.API, "No X-SMT-Expires header in ad response. Using default expiration timestamp.");
            expiration = expirationFactory.createDefaultExpirationTimestamp();
        }
        adResponseBuilder.expiration(expiration);

        final String sessionId = headerValueUtils.retrieveSessionId(networkResponse.headers());

        // A session id is mandatory: without one the whole response is rejected, even when the
        // body and format are valid.
        if (sessionId == null) {
            throw new SomaException(
                    SomaException.Type.BAD_RESPONSE,
                    "No X-SMT-SessionId header in ad response. Empty string is returned.");
        } else {
            adResponseBuilder.sessionId(sessionId);
        }

        // The value is stored as bundleId. creativeId is never set here, so it stays null in the
        // result.
        final String creativeId = headerValueUtils.retrieveBundleId(networkResponse.headers());
        adResponseBuilder.bundleId(creativeId);

        adResponseBuilder.body(body);

        // charset, requestUrl and responseHeaders keep the builder defaults (UTF-8, empty string,
        // empty map), not the charset parsed above. build() copies the body array.
        return adResponseBuilder.build();
    }

    @NonNull
    public UbAdResponse map(@NonNull Response networkResponse)
            throws SomaException {

        logger.debug(LogDomain.API, "map: entered with %s", networkResponse);

        // The null check runs after the first log call, which already used networkResponse.
        Objects.requireNonNull(networkResponse);

        final int httpResponseCode = networkResponse.responseCode();
        logger.debug(LogDomain.API, "httpResponseCode = %s", httpResponseCode);

        if (httpResponseCode == HttpURLConnection.HTTP_OK) {

            // SomaExceptions pass through unchanged. Any other exception thrown while building is
            // logged as an error and wrapped as BAD_RESPONSE with the exception's text.
            try {
                return buildAdResponse(networkResponse);

            } catch (Exception e) {
                logger.debug(LogDomain.API, "error mapping networkResponse: %s", e);
                if (e instanceof SomaException) {
                    throw (SomaException) e;
                } else {
                    logger.error(LogDomain.API, e, "error mapping networkResponse");
                    throw new SomaException(SomaException.Type.BAD_RESPONSE, e.toString());
                }
            }

        } else if (httpResponseCode == HttpURLConnection.HTTP_NO_CONTENT) {
            logger.debug(LogDomain.API, "No Ad");
            throw new SomaException(SomaException.Type.NO_CONTENT);
        } else if (httpResponseCode >= HttpURLConnection.HTTP_BAD_REQUEST && httpResponseCode < HttpURLConnection.HTTP_INTERNAL_ERROR) {

            final List<String> values = networkResponse.headers().values("X-SMT-MESSAGE");
            final String errorMessage;
            if (values.isEmpty()) {
                errorMessage = null;
                logger.debug(LogDomain.API, "errorMessage not supplied in response headers");
            } else {
                errorMessage = values.get(0);
                logger.debug(LogDomain.API, "errorMessage = %s", errorMessage);
            }

            throw new SomaException(SomaException.Type.BAD_RESPONSE, (errorMessage == null) ? "errorMessage not found" : errorMessage);
        } else {
            // Any other status, for example 302 or 503, produces a BAD_RESPONSE whose message is
            // just the number.
            throw new SomaException(SomaException.Type.BAD_RESPONSE, String.valueOf(httpResponseCode));
        }
    }

    /**
     * Returns the header's first value, or null when it has none. An empty-string value is
     * returned as is, which lets the ad type check tell an empty value from a missing one.
     */
    @Nullable
    public static String firstHeaderValue(Response response, String header) {
        final List<String> list = response.headers().values(header);
        return list.isEmpty() ? null : list.get(0);
    }
}
