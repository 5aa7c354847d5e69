package com.jalnoren.bbmodule.plugin.loopme;

import android.view.View;

import com.jalnoren.stubs.AdPlaceholder;

/**
 * Stand-in for the Loopme ad plugin (an ad service, not rebuilt here): GoogleAdManager calls its
 * static methods by class name; show puts a placeholder up.
 */
public class PluginLoopme {

    private static View adView;

    public static void showAdVideo4Loopme() {
        adView = AdPlaceholder.show("Loopme", 0xFF2E7D32);
    }

    public static void removeAdVideo4Loopme() {
        AdPlaceholder.remove(adView);
        adView = null;
    }

}
