/*
 * Launches MainActivity and checks what the start sets up: which plugin names App registered, the
 * ad frame sizes GoogleAdManager computes for a 1600x960 screen, and that activity lifecycle calls
 * reach a playing video.
 */
package com.jalnoren.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.VideoView;

import com.jalnoren.Find;
import com.jalnoren.bbmodule.plugin.videoview.PluginVideoView;
import com.jalnoren.bbmodule.system.jni.plugin.manager.VideoBo;
import com.jalnoren.constant.BBPluginName;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.managers.GoogleAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    @Config(qualifiers = "w1600dp-h960dp-mdpi")
    public void launchRegistersPresentPluginsAndStartsTheManagers() {
        Robolectric.buildActivity(MainActivity.class).setup();
        BBPluginManager plugins = BBPluginManager.get();
        assertTrue(plugins.getPlugin(BBPluginName.NAME_VIDEOVIEW) instanceof PluginVideoView);
        // For the webview and ad plugins the test checks only that they are registered; only the
        // video plugin's type is checked.
        assertTrue(plugins.checkPluginIsExist(BBPluginName.NAME_WEBVIEW));
        assertTrue(plugins.checkPluginIsExist(BBPluginName.NAME_BABYBUSAD));
        // present, but only called statically: not a Plugin
        assertFalse(plugins.checkPluginIsExist(BBPluginName.NAME_ADMOB));
        // A name whose class is not present is never registered, so getPlugin gives null.
        assertNull(plugins.getPlugin(BBPluginName.NAME_CAMERA));
        // 1600x960 fits the 960x640 design at the smaller scale, 1.5; the frame is 80% of that
        assertEquals(1152, GoogleAdManager.AD_FRAME_WIDTH);
        assertEquals(768, GoogleAdManager.AD_FRAME_HEIGHT);
        assertEquals(11, GoogleAdManager.AD_FRAME_WIDTH_UNIT);
        assertEquals(7, GoogleAdManager.AD_FRAME_HEIGHT_UNIT);
        assertTrue(Find.logged("PluginJalnorenAd started"));
    }

    @Test
    public void lifecycleReachesThePlugins() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The test runs on the main thread, where runOnUiThread runs its runnable at once, so the
        // view exists on the next line.
        VideoBo.playBoxMovie("/sdcard/box.mp4");
        ShadowVideoView video = shadowOf(Find.view(controller.get(), VideoView.class));
        // Pausing the activity must pause the video and resuming it must restart it, which shows
        // that both calls reach the plugin.
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        controller.resume();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Destroy leads to the plugin's close, whose stopPlayback leaves the shadow in STOP.
        controller.pause().stop().destroy();
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
    }

}
