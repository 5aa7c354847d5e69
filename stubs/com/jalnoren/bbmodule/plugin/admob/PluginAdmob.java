package com.jalnoren.bbmodule.plugin.admob;

import android.view.View;

import com.jalnoren.managers.GoogleAdManager;
import com.jalnoren.stubs.AdPlaceholder;

/**
 * Stand-in for the Admob ad plugin (an ad service, not rebuilt here): GoogleAdManager calls its
 * static methods by class name. Loading reports a loaded ad; show puts a placeholder up.
 */
public class PluginAdmob {

    private static View adView;

    public static void loadAdVideo4Admob() {
        GoogleAdManager.get().setAdmobSuccess();
    }

    public static void showAdVideo4Admob() {
        adView = AdPlaceholder.show("Admob", 0xFF1565C0);
    }

    public static void removeAdVideo4Admob() {
        AdPlaceholder.remove(adView);
        adView = null;
    }

}
