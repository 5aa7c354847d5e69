/*
 * Entry activity that publishes itself as App.mainActivity, which plugins use as the host for
 * their views, and then starts the three ad managers. Its lifecycle callbacks are forwarded to
 * BBPluginManager and to two of the ad managers; onStop, onActivityResult and finish reach the
 * plugins only.
 */
package com.jalnoren.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.managers.GoogleAdManager;
import com.jalnoren.managers.JalnorenAdManager;
import com.jalnoren.managers.ThirdPartyAdManager;

/**
 * 主界面：启动广告管理器，并把生命周期转给插件和广告管理器
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the managers start, so anything they trigger can already reach
        // App.get().mainActivity.
        App.get().mainActivity = this;
        GoogleAdManager.get().startUp();
        ThirdPartyAdManager.get().startUp();
        JalnorenAdManager.get().startUp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BBPluginManager.get().onResume();
        GoogleAdManager.get().onResume();
        ThirdPartyAdManager.get().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BBPluginManager.get().onPause();
        GoogleAdManager.get().onPause();
        ThirdPartyAdManager.get().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        BBPluginManager.get().onStop();
    }

    @Override
    protected void onDestroy() {
        // Plugins and managers are torn down before super.onDestroy, while the activity and its
        // views still exist.
        BBPluginManager.get().onDestory();
        GoogleAdManager.get().onDestory();
        ThirdPartyAdManager.get().onDestory();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BBPluginManager.get().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // Plugins hear about the finish before the activity itself starts finishing.
        BBPluginManager.get().onFinish();
        super.finish();
    }

}
