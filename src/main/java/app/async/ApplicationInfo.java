/*
 * Immutable record of an application's id, name, version and running flag, built directly or from
 * a decoded response map; the null checks keep every string non-null.
 */
package app.async;

import java.util.Map;

import lombok.NonNull;
import lombok.Value;

@Value
public class ApplicationInfo {
    @NonNull
    private final String id;

    public final boolean running;
    @NonNull
    private final String name;
    @NonNull
    private final String version;

    public ApplicationInfo(@NonNull String id, @NonNull String name, @NonNull String version, boolean running) {
        if (id == null) {
            throw new NullPointerException("id");
        }
        if (name == null) {
            throw new NullPointerException("name");
        }
        if (version == null) {
            throw new NullPointerException("version");
        }
        this.id = id;
        this.running = running;
        this.name = name;
        this.version = version;
    }

    /**
     * A missing running entry fails with a NullPointerException when the Boolean is unboxed, and a
     * missing id, name or version fails through the constructor checks; ResponseDispatch catches
     * that exception.
     */
    public static ApplicationInfo fromMap(@NonNull Map<String, Object> map) {
        if (map == null) {
            throw new NullPointerException("info");
        }
        return new ApplicationInfo(
                (String) map.get("id"),
                (String) map.get("name"),
                (String) map.get("version"),
                (Boolean) map.get("running")
        );
    }
}
