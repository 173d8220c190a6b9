/*
 * Delivers a finished request to its callback: a non-null response map is treated as an error;
 * otherwise the body is handed over, converted to ApplicationInfo when it is a map.
 */
package app.async;

import java.util.Map;

public final class ResponseDispatch implements Runnable {
    public final Map response;
    public final SingleObserver callback;
    public final Object body;

    public ResponseDispatch(Map response, SingleObserver callback, Object body) {
        this.response = response;
        this.callback = callback;
        this.body = body;
    }

    @Override
    public void run() {
        SingleObserver callback = this.callback;
        Map response = this.response;
        if (response != null) {
            // Stays -1 when code is absent, of another type or unparsable; for example "404" gives
            // 404 and "abc" leaves -1.
            long code = -1L;
            try {
                Object value = response.get("code");
                if (value instanceof String) {
                    code = Long.parseLong((String) value);
                } else if (value instanceof Integer) {
                    code = ((Integer) value).intValue();
                } else if (value instanceof Long) {
                    code = (Long) value;
                }
            } catch (Exception unused) {
            }
            callback.onError(ApiError.fromResponse(response, code));
        } else {
            Object body = this.body;
            if (body instanceof Map) {
                try {
                    callback.onSuccess(ApplicationInfo.fromMap((Map) body));
                } catch (NullPointerException unused2) {
                    callback.onError(ApiError.fromMessage("Unexpected response: " + body.toString()));
                }
            } else {
                callback.onSuccess(body);
            }
        }
    }
}
