/*
 * Static entry points that forward video commands (play, play a box video, preload, close) to the
 * plugin registered under BBPluginName.NAME_VIDEOVIEW in BBPluginManager. Each method looks the
 * plugin up at call time and does nothing when none is registered. It then hands the plugin and a
 * method name string to ReflectUtil.invokeMethod. Failures of that call print a reflect-fail
 * message, and failures of the lookup print an instance-class message, so no Exception reaches the
 * caller.
 */
package com.jalnoren.bbmodule.system.jni.plugin.manager;

import com.jalnoren.constant.BBPluginName;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.Plugin;
import com.jalnoren.utils.ReflectUtil;

/**
 * 视频播放相关的JNI
 */
public class VideoBo extends BaseBo {
    /**
     * 播放视频
     * @param path
     * @param soundPath
     * @param isShowButtonClose
     * @param isShowControllerBar
     * @param pathClose
     * @param pathChange
     * @param playcount
     */
    public static void playMovie(String path, String soundPath, boolean isShowButtonClose, boolean isShowControllerBar, String pathClose, String pathChange, int playcount) {
        try {
            // The plugin is looked up on every call rather than held, so a plugin registered after
            // start-up is still found; null means nothing is registered under this key.
            Plugin mPlugin = BBPluginManager.get().getPlugin(BBPluginName.NAME_VIDEOVIEW);
            if (mPlugin != null) {
                try {
                    // The method is named by a string, so a change to the plugin's playMovie
                    // parameter list or order is not caught by the compiler and only shows up at
                    // run time in the catch below.
                    ReflectUtil.invokeMethod(mPlugin, "playMovie", path, soundPath, isShowButtonClose, isShowControllerBar, pathClose, pathChange, playcount);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginVideoView]playMovie() reflect fail!");
                }
            }
        } catch (Exception e) {
            // Only exceptions from the lookup land here, because the inner catch already handles
            // those thrown by the invocation.
            System.err.println("[PluginVideoView] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 播放盒子的视频
     */
    public static void playBoxMovie(String path) {
        try {
            Plugin mPlugin = BBPluginManager.get().getPlugin(BBPluginName.NAME_VIDEOVIEW);
            if (mPlugin != null) {
                try {
                    // Forwards only the path; the box variant has no sound, button or play-count
                    // options.
                    ReflectUtil.invokeMethod(mPlugin, "playBoxMovie", path);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginVideoView]playBoxMovie() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginVideoView] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 预加载视频
     */
    public static void prepareMovie(String path) {
        try {
            Plugin mPlugin = BBPluginManager.get().getPlugin(BBPluginName.NAME_VIDEOVIEW);
            if (mPlugin != null) {
                try {
                    ReflectUtil.invokeMethod(mPlugin, "prepareMovie", path);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginVideoView]prepareMovie() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginVideoView] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 关闭退出视频
     */
    public static void closeMovie() {
        try {
            Plugin mPlugin = BBPluginManager.get().getPlugin(BBPluginName.NAME_VIDEOVIEW);
            if (mPlugin != null) {
                try {
                    // Takes no arguments, so the plugin itself must know which video is currently
                    // open.
                    ReflectUtil.invokeMethod(mPlugin, "closeMovie");
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginVideoView]closeMovie() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginVideoView] instance class fail!");
            e.printStackTrace();
        }
    }
}
