/*
 * A plugin subclass needs a public no-argument constructor, because App creates each plugin
 * through getConstructor().newInstance().
 */
package com.jalnoren.plugins;

import android.content.Intent;

/**
 * 插件基类：BBPluginManager 把 Activity 的生命周期转给每个已注册的插件，默认什么都不做
 */
public abstract class Plugin {

    public void onExResume() {
    }

    public void onExPause() {
    }

    public void onStop() {
    }

    public void onDestory() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onFinish() {
    }

}
