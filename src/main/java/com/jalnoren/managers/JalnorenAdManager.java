/*
 * Holds a lazily created singleton whose startUp forwards to the startUp method of the plugin
 * registered under NAME_BABYBUSAD, printing any exception so the caller's start-up carries on.
 */
package com.jalnoren.managers;

import com.jalnoren.constant.BBPluginName;
import com.jalnoren.utils.ReflectUtil;

/**
 * 宝宝巴士广告相关的管理类
 */
public class JalnorenAdManager {

    private JalnorenAdManager() {
    }

    private static class JalnorenAdManagerHolder {
        private static final JalnorenAdManager INSTANCE = new JalnorenAdManager();
    }

    /**
     * 获取单例
     *
     * @return
     */
    public synchronized static JalnorenAdManager get() {
        return JalnorenAdManagerHolder.INSTANCE;
    }

    public void startUp() {
        try {
            ReflectUtil.invokeMethod(BBPluginManager.get()
                    .getPlugin(BBPluginName.NAME_BABYBUSAD), "startUp");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
