/*
 * Holds the process-wide state that the rest of the app reads through App.get(): screen size in
 * pixels, the main activity, the manifest meta-data and the channel string. onCreate fills these
 * in before any activity is created, then registers every plugin whose class is present, so that
 * later code can look plugins up by name. mainActivity stays null until MainActivity sets it.
 */
package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.jalnoren.constant.BBPluginName;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.Plugin;
import com.jalnoren.utils.LogUtil;

import java.lang.reflect.Field;

public class App extends Application {

    /**
     * Set in onCreate, so get() returns null for code that runs earlier.
     */
    private static App instance;

    public int screenWidth;
    public int screenHight;
    public Activity mainActivity;
    /** 清单中 application 的 meta-data */
    public Bundle METADATA;
    /** 渠道号，取自 meta-data UMENG_CHANNEL */
    public String channel;

    public static App get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHight = metrics.heightPixels;
        try {
            // If the lookup fails, an empty Bundle takes its place so the channel read below still
            // has a bundle to read from.
            METADATA = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            METADATA = new Bundle();
        }
        // Bundle.getString gives null when the key is absent.
        channel = METADATA.getString("UMENG_CHANNEL");
        // Runs last, so any plugin constructed here already sees instance, the screen size and
        // METADATA set.
        registerPlugins();
    }

    /**
     * BBPluginName 的每个值既是插件类名也是注册名：存在且是 Plugin 的类就创建并注册，缺少的插件跳过
     */
    private void registerPlugins() {
        // getFields returns only public fields, and each is read as a static String; a field that
        // fails the read or the cast only prints a stack trace.
        for (Field field : BBPluginName.class.getFields()) {
            try {
                String name = (String) field.get(null);
                Class<?> cls = Class.forName(name);
                // A class that exists but is not a Plugin is skipped without a log line.
                if (Plugin.class.isAssignableFrom(cls)) {
                    BBPluginManager.get().register(name, (Plugin) cls.getConstructor().newInstance());
                    LogUtil.e("plugin registered: " + name);
                }
            } catch (ClassNotFoundException e) {
                // 插件是可选的
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 把设计尺寸放进 width x height 的缩放比例（取两个方向中较小的）
     */
    public float scaleValue(int designWidth, int designHeight, int width, int height) {
        // Example: a 960x640 design on a 1600x960 screen gives min(1.667, 1.5) = 1.5, so the
        // design becomes 1440x960 and fits in both directions.
        return Math.min((float) width / designWidth, (float) height / designHeight);
    }

}
