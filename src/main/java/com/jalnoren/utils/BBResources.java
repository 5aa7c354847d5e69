/*
 * Looks up a resource id by name and type, always in the given context's own package.
 */
package com.jalnoren.utils;

import android.content.Context;

public class BBResources {

    /**
     * 应用包内资源的id，找不到时为0
     */
    public static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

}
