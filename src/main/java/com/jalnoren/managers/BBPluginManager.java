/*
 * Keeps one registry that maps plugin keys to Plugin instances, and relays host lifecycle events
 * to every registered plugin. Plugins enter through register, and getPlugin and checkPluginIsExist
 * read the same map. onResume, onPause, onStop, onDestory, onActivityResult and onFinish each walk
 * the map and call the matching Plugin callback. The map is a HashMap, so the order in which
 * plugins receive a callback follows hashing, not registration order.
 */
package com.jalnoren.managers;

import android.content.Intent;

import com.jalnoren.plugins.Plugin;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 插件管理类
 */
public class BBPluginManager {

    private BBPluginManager() {
    }

    /**
     * The holder class is initialized, and INSTANCE built, on the first call to get(); the JVM's
     * class-initialization rules make this creation lazy and run it once.
     */
    private static class BBPluginManagerHolder {
        private static final BBPluginManager INSTANCE = new BBPluginManager();
    }

    /**
     * 获取当前插件管理器
     *
     * @return
     */
    public synchronized static BBPluginManager get() {
        return BBPluginManagerHolder.INSTANCE;
    }

    /**
     * Keyed by plugin name, normally a BBPluginName constant.
     */
    private Map<String, Plugin> plugins = new HashMap<>();

    /**
     * 注册插件
     *
     * @param pluginName
     * @param plugin
     */
    public void register(String pluginName, Plugin plugin) {
        // Registering a second plugin under a name already in use replaces the first one, which
        // then gets no more lifecycle callbacks from this manager.
        plugins.put(pluginName, plugin);
    }

    /* JalnoRenLifeCycle 开始 */
    public void onResume() {
        // The size check only skips making an iterator for an empty map; each registered plugin
        // gets onExResume.
        if (plugins != null && plugins.size() > 0) {
            Iterator<Map.Entry<String, Plugin>> iter = plugins.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Plugin> entry = iter.next();
                Plugin plugin = entry.getValue();
                plugin.onExResume();
            }
        }
    }

    public void onPause() {
        if (plugins != null && plugins.size() > 0) {
            Iterator<Map.Entry<String, Plugin>> iter = plugins.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Plugin> entry = iter.next();
                Plugin plugin = entry.getValue();
                plugin.onExPause();
            }
        }
    }

    /* JalnoRenLifeCycle 结束 */

    /* AndroidLifeCycle 开始 */
    public void onStop() {
        if (plugins != null && plugins.size() > 0) {
            Iterator<Map.Entry<String, Plugin>> iter = plugins.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Plugin> entry = iter.next();
                Plugin plugin = entry.getValue();
                plugin.onStop();
            }
        }
    }

    public void onDestory() {
        if (plugins != null && plugins.size() > 0) {
            Iterator<Map.Entry<String, Plugin>> iter = plugins.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Plugin> entry = iter.next();
                Plugin plugin = entry.getValue();
                plugin.onDestory();
            }
        }
    }

    /**
     * 在Activity中调用 startActivityForResult(Intent, int) 方法后，会有这个回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every plugin receives every activity result, so each must check requestCode itself to
        // ignore results meant for others.
        if (plugins != null && plugins.size() > 0) {
            Iterator<Map.Entry<String, Plugin>> iter = plugins.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Plugin> entry = iter.next();
                Plugin plugin = entry.getValue();
                plugin.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /* AndroidLifeCycle 结束 */

    /* JalnoRenLifeCycle 开始 */
    public void onFinish() {
        if (plugins != null && plugins.size() > 0) {
            Iterator<Map.Entry<String, Plugin>> iter = plugins.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Plugin> entry = iter.next();
                Plugin plugin = entry.getValue();
                plugin.onFinish();
            }
        }
    }

    /* JalnoRenLifeCycle 结束 */
    public Plugin getPlugin(String pluginName) {
        // Returns null both for an unknown name and for an empty registry; VideoBo tests for this
        // null before using the plugin.
        Plugin plugin = null;
        if (plugins != null && plugins.size() > 0) {
            plugin = plugins.get(pluginName);
        }
        return plugin;
    }

    /**
     * 检测插件是否存在
     *
     * @param pluginName
     * @return
     */
    public boolean checkPluginIsExist(String pluginName) {
        boolean isExist = false;
        // Checks the key only, so an entry registered with a null plugin counts as existing even
        // though getPlugin returns null for it.
        if (plugins != null && plugins.size() > 0) {
            if (plugins.containsKey(pluginName)) {
                isExist = true;
            }
        }
        return isExist;
    }

}
