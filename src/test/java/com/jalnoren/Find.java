/*
 * Test helpers that search an activity's content view tree depth-first and check Robolectric's
 * captured log.
 */
package com.jalnoren;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.utils.LogUtil;

import org.robolectric.shadows.ShadowLog;

/** Looks up what the app shows and logs. */
public class Find {

    /** The first view of exactly that class in the activity's content, or null. */
    public static <T extends View> T view(Activity activity, Class<T> cls) {
        return view(activity.findViewById(android.R.id.content), cls);
    }

    private static <T extends View> T view(View view, Class<T> cls) {
        // Because this compares classes exactly, a search for VideoView passes over a
        // BBAdVideoView, which is how tests tell the two players apart.
        if (view.getClass() == cls) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched in index order and depth-first, so a match in an earlier-added
            // subtree wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = view(group.getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean logged(String message) {
        // Only whole messages logged under LogUtil.TAG count.
        return ShadowLog.getLogsForTag(LogUtil.TAG).stream().anyMatch(log -> log.msg.equals(message));
    }

}
