/*
 * Opens a URL in a new full-screen WebView placed over the main activity's content.
 */
package com.jalnoren.bbmodule.plugin.webview;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalnoren.app.App;
import com.jalnoren.plugins.Plugin;
import com.jalnoren.utils.UrlUtil;

/**
 * 网页插件：在主界面上打开链接
 */
public class PluginWebView extends Plugin {

    /**
     * 打开 link；link 为空时打开管理后台中 appKey 对应的页面
     */
    public void openLink(String link, String appKey, String title, String extra, int type) {
        // Only an exact empty string switches to the manager page; a null link is passed on
        // unchanged. title, extra and type are not read.
        final String url = "".equals(link) ? UrlUtil.getURL4JalnorenManager() + "?app_key=" + appKey : link;
        App.get().mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebView webView = new WebView(App.get().mainActivity);
                // Every call adds another WebView, and nothing here removes it.
                App.get().mainActivity.addContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                webView.loadUrl(url);
            }
        });
    }

}
