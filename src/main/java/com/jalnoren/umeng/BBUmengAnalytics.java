/*
 * An eagerly created singleton that writes each analytics event to the app log, then reports it to
 * MobclickAgent with the event id and a single string value.
 */
package com.jalnoren.umeng;

import android.content.Context;

import com.jalnoren.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计
 */
public class BBUmengAnalytics {

    private static final BBUmengAnalytics INSTANCE = new BBUmengAnalytics();

    private BBUmengAnalytics() {
    }

    public static BBUmengAnalytics get() {
        return INSTANCE;
    }

    public void sendEvent(Context context, String eventId, String value) {
        LogUtil.e("umeng event " + eventId + " " + value);
        MobclickAgent.onEvent(context, eventId, value);
    }

}
