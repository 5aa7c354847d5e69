/*
 * Exercises GoogleAdManager's show, click and remove paths after a normal launch. Results are read
 * from the view tree, from the log lines BBUmengAnalytics writes for each event, and from the
 * notifications ShadowCallNative records. The manager is a singleton that lives across tests, so a
 * test that changes its private state puts it back in finally.
 */
package com.jalnoren.managers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.Find;
import com.jalnoren.app.App;
import com.jalnoren.app.MainActivity;
import com.jalnoren.bbmodule.system.jni.ShadowCallNative;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.widgets.BBAdVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** GoogleAdManager as the native game calls it, after the start. */
@RunWith(RobolectricTestRunner.class)
public class GoogleAdManagerTest {

    private MainActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void nativeShowsDefaultOverlayAndRemoveTellsTheNativeGame() {
        // The default type shows the manager's own BBAdVideoView with an ImageView overlay that
        // has a background, and sets the static showing flag.
        GoogleAdManager.get().showAdVideo();
        assertNotNull(Find.view(activity, BBAdVideoView.class));
        assertNotNull(Find.view(activity, ImageView.class).getBackground());
        assertTrue(GoogleAdManager.showing);
        // Event ids are checked as the exact log line sendEvent writes: the id, then the value.
        assertTrue(Find.logged("umeng event 5847f8c394aa4fdd84fbe54162d7667a loopme"));

        // Counted before the removal, so the test checks for exactly one new notification,
        // whatever the launch posted.
        int posted = ShadowCallNative.notifications.size();
        GoogleAdManager.get().removeAdVideo();
        assertNull(Find.view(activity, BBAdVideoView.class));
        assertFalse(GoogleAdManager.showing);
        assertTrue(Find.logged("umeng event 27e075a557a6457db28a707a188ee387 loopme"));
        assertEquals(posted + 1, ShadowCallNative.notifications.size());
        // The recorded entry is key, name and value joined by spaces.
        assertEquals("CLOSE_AD_CALLBACK GLOBAL_CLOSE_AD_CALLBACK 0", ShadowCallNative.notifications.get(posted));
        // a second close of the same ad finds nothing left to remove
        GoogleAdManager.get().removeAdVideo();
    }

    @Test
    public void clickOnDefaultAdOpensRecommendLinkAndCountsIt() {
        GoogleAdManager.get().showAdVideo();
        ((View) Find.view(activity, ImageView.class).getParent()).performClick();
        // The loaded URL has the form PluginWebView builds for an empty link, with the recommend
        // app key.
        WebView web = Find.view(activity, WebView.class);
        assertEquals(UrlUtil.getURL4JalnorenManager() + "?app_key=com.sinyee.jalnoren.recommendInter", shadowOf(web).getLastLoadedUrl());
        assertTrue(Find.logged("umeng event 2cc1fc63a1814ae4ad5b6a8eee7f1df2 loopme"));
    }

    @Test
    public void afterLoadSecondAdTheNextShowUsesAdmob() throws Exception {
        try {
            // After a second ad has loaded, showing takes the Admob path: no BBAdVideoView, but a
            // TextView that reads Admob.
            GoogleAdManager.get().loadSecondAd();
            GoogleAdManager.get().showAdVideo();
            assertNull(Find.view(activity, BBAdVideoView.class));
            assertEquals("Admob", Find.view(activity, TextView.class).getText().toString());
            GoogleAdManager.get().removeAdVideo();
            assertNull(Find.view(activity, TextView.class));
        } finally {
            // the manager is a singleton: later tests start with no loaded Admob ad
            Field loaded = GoogleAdManager.class.getDeclaredField("admobSuccess");
            loaded.setAccessible(true);
            loaded.set(GoogleAdManager.get(), false);
        }
    }

    @Test
    public void otherAdTypeShowsNothing() {
        // Any other and_google_ad_type adds no view when shown, and the removal then posts no
        // notification.
        App.get().METADATA.putString("and_google_ad_type", "interstitial");
        int posted = ShadowCallNative.notifications.size();
        GoogleAdManager.get().showAdVideo();
        assertNull(Find.view(activity, BBAdVideoView.class));
        GoogleAdManager.get().removeAdVideo();
        assertEquals(posted, ShadowCallNative.notifications.size());
    }

}
