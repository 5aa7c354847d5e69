package com.jalnoren.bbmodule.plugin.babybusad;

import com.jalnoren.plugins.Plugin;
import com.jalnoren.utils.LogUtil;

/**
 * Stand-in for the company's ad plugin (an ad service, not rebuilt here): JalnorenAdManager
 * starts it through the registry, and it logs that it started.
 */
public class PluginJalnorenAd extends Plugin {

    public void startUp() {
        LogUtil.e("PluginJalnorenAd started");
    }

}
