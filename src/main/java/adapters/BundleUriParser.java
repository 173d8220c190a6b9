/*
 * Rebuilds a subtitle configuration from a Bundle by reading its uri, text fields and flag fields
 * and passing them through the configuration builder. Two static helpers read a list from its end
 * and append to a StringBuilder.
 */
package adapters;

import android.net.Uri;
import android.os.Bundle;

import java.util.List;

import media.Bundleable;
import media.MediaItem;

public final class BundleUriParser implements Bundleable.Creator {
    /**
     * The index counts back from the end, so -1 gives the last element. An index of 0, or one
     * below -size, falls outside the list and List.get throws.
     */
    public static Object getFromEnd(List list, int index) {
        return list.get(list.size() + index);
    }

    /**
     * Returns the builder's whole content: with sb holding "a", appendInt(sb, 3, "px") gives
     * "a3px".
     */
    public static String appendInt(StringBuilder sb, int n, String s) {
        sb.append(n);
        sb.append(s);
        return sb.toString();
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        Uri uri = (Uri) bundle.getParcelable(MediaItem.SubtitleConfiguration.FIELD_URI);
        // throws when the bundle holds no uri
        uri.getClass();
        String mimeType = bundle.getString(MediaItem.SubtitleConfiguration.FIELD_MIME_TYPE);
        String language = bundle.getString(MediaItem.SubtitleConfiguration.FIELD_LANGUAGE);
        // Missing flag keys default to 0, and missing string keys stay null on the builder.
        int selectionFlags = bundle.getInt(MediaItem.SubtitleConfiguration.FIELD_SELECTION_FLAGS, 0);
        int roleFlags = bundle.getInt(MediaItem.SubtitleConfiguration.FIELD_ROLE_FLAGS, 0);
        String label = bundle.getString(MediaItem.SubtitleConfiguration.FIELD_LABEL);
        String id = bundle.getString(MediaItem.SubtitleConfiguration.FIELD_ID);
        MediaItem.SubtitleConfiguration.Builder b0 = new MediaItem.SubtitleConfiguration.Builder(uri);
        b0.mimeType = mimeType;
        b0.language = language;
        b0.selectionFlags = selectionFlags;
        b0.roleFlags = roleFlags;
        b0.label = label;
        b0.id = id;
        return new MediaItem.SubtitleConfiguration(b0);
    }
}
