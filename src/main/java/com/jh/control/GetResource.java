/*
 * Resolves a drawable's id by name within the app's own package; unknown names give 0.
 */
package com.jh.control;

import android.content.Context;

public class GetResource {
    public static int getResourceDrawableID(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
