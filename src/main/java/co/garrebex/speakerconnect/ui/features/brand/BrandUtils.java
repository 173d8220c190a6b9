/*
 * Static helpers: dpToPx passes c_2.m().c() and a dp value to ak_2.a and returns its int;
 * concatWithList joins a prefix, a list's text and a suffix.
 */
package co.garrebex.speakerconnect.ui.features.brand;

import com.mbridge.msdk.foundation.controller.c_2;
import com.mbridge.msdk.foundation.tools.ak_2;

import java.util.List;

import qd.b_2;

import qf.t_2;

public final class BrandUtils implements t_2.a_2 {
    public BrandUtils(b_2.a_2 owner) {
    }

    public static int dpToPx(float dp) {
        return ak_2.a(c_2.m().c(), dp);
    }

    public static String concatWithList(String prefix, List list, String suffix) {
        // Example: prefix "n=", list [1, 2] and suffix "." give "n=[1, 2]."; a null list appends
        // "null".
        return new StringBuilder(prefix).append(list).append(suffix).toString();
    }

    @Override
    public void invoke(Object receiver) {
        // Nothing to apply to the receiver.
    }
}
