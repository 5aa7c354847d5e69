/*
 * Each test writes a settings file, serves it with ManagerServer, points JALNOREN_MANAGER_URL at
 * that server and launches MainActivity, whose startUp fetches the settings. It then drives
 * ThirdPartyAdManager the way an ad plugin would: init with a recording Callback, addAd at a
 * corner, removeAd, and activity teardown. The checks cover which callback methods were called and
 * where banners are placed, and Start.await pumps the main looper until the fetched reply has been
 * applied.
 */
package com.jalnoren.managers;

import static org.junit.Assert.*;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.jalnoren.Start;
import com.jalnoren.app.App;
import com.jalnoren.app.MainActivity;
import com.jalnoren.managers.ThirdPartyAdManager.BBADLayout;
import com.jalnoren.managers.ThirdPartyAdManager.BBADType;
import com.jalnoren.stubs.ManagerServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** The ad setting fetched from the manager server stand-in at the start, and the banners that ad plugins ask for. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyAdManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private ActivityController<MainActivity> controller;

    /** Starts the app against a manager server that holds these settings. */
    private void launch(String settings) throws Exception {
        // Each settings line here holds the package, a key and a value, separated by spaces.
        Path data = folder.newFile().toPath();
        Files.writeString(data, settings);
        // The port actually bound is read back from getAddress below.
        server = ManagerServer.start(0, data);
        // Must be set before the activity launches, because that launch is what triggers the
        // fetch; Robolectric creates the App before the test body runs.
        App.get().METADATA.putString("JALNOREN_MANAGER_URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void startUpTakesTheAdTypeFromTheS004Setting() throws Exception {
        launch("com.jalnoren.app S004 " + BBADType.GDT + "\n");
        // With S004 set to GDT, addAd builds view 02, whose type is GDT, not view 01, whose type
        // is BAIDUAD.
        assertTrue(Start.await(() -> ThirdPartyAdManager.get().getAdType() == BBADType.GDT));
        Callback callback = new Callback(BBADType.BAIDUAD, BBADType.GDT, null, new View(controller.get()));
        ThirdPartyAdManager.get().init(controller.get(), callback, "A001", 0);
        ThirdPartyAdManager.get().addAd(BBADLayout.TOP_LEFT);
        assertEquals(List.of("buildAdView02"), callback.calls);
    }

    @Test
    public void withoutS004SettingTheAppChannelGivesTheCurrentType() throws Exception {
        // There is no S004 line, so the line keyed A001, the same string passed to init, supplies
        // GDT.
        launch("com.jalnoren.app A001 " + BBADType.GDT + "\n");
        Callback callback = new Callback(BBADType.BAIDUAPPX, BBADType.GDT, null, new View(controller.get()));
        ThirdPartyAdManager.get().init(controller.get(), callback, "A001", 0);
        // addAd is retried inside await because the settings may arrive after init; the test
        // passes once view 02 has been built.
        assertTrue(Start.await(() -> {
            ThirdPartyAdManager.get().addAd(BBADLayout.TOP_LEFT);
            return callback.calls.contains("buildAdView02");
        }));
        // View 01's type, BAIDUAPPX, never matched, so view 01 was never built.
        assertFalse(callback.calls.contains("buildAdView01"));
    }

    @Test
    public void bannerShownAtItsCornerAndHidden() throws Exception {
        launch("com.jalnoren.app S004 2\n");
        View banner = new View(controller.get());
        ThirdPartyAdManager.get().init(controller.get(), new Callback(BBADType.BAIDUAD, BBADType.GDT, banner, null), "A001", 0);
        ThirdPartyAdManager.get().addAd(BBADLayout.BOTTOM_RIGHT);
        // The banner is wrapped in a container added directly to the content view, and the
        // container's gravity places it: right and bottom for BOTTOM_RIGHT.
        View container = (View) banner.getParent();
        assertEquals(controller.get().findViewById(android.R.id.content), container.getParent());
        assertEquals(Gravity.RIGHT | Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, container.getVisibility());
        ThirdPartyAdManager.get().removeAd();
        // removeAd hides the container with GONE and does not remove it.
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void a360CallbackBuildsClosesAndDestroysItsOwnView() throws Exception {
        // For type QIHU360 the callback's build, close and destroy methods are used instead of a
        // returned view, so both views here are null.
        launch("com.jalnoren.app A001 " + BBADType.QIHU360 + "\n");
        Callback callback = new Callback(BBADType.QIHU360, BBADType.NONE, null, null);
        ThirdPartyAdManager.get().init(controller.get(), callback, "A001", 0);
        assertTrue(Start.await(() -> {
            ThirdPartyAdManager.get().addAd(BBADLayout.TOP_CENTER);
            return callback.calls.contains("build360AdView");
        }));
        ThirdPartyAdManager.get().removeAd();
        assertTrue(callback.calls.contains("close360AdView"));
        // Destroying the activity calls ThirdPartyAdManager.onDestory, which here asks the
        // callback to destroy the 360 view.
        controller.pause().stop().destroy();
        assertTrue(callback.calls.contains("destory360AdView"));
    }

    /** An ad plugin's callback, which records what the manager asked of it. */
    private static class Callback implements ThirdPartyAdManager.BBAdCallbackForA002 {
        final List<String> calls = new ArrayList<>();
        /**
         * Type and view the manager gets for each of the two slots; a null view is returned
         * unchanged.
         */
        final int type01, type02;
        final View view01, view02;

        Callback(int type01, int type02, View view01, View view02) {
            this.type01 = type01;
            this.type02 = type02;
            this.view01 = view01;
            this.view02 = view02;
        }

        public int getAdView01Type() { return type01; }
        public int getAdView02Type() { return type02; }
        public View buildAdView01() { calls.add("buildAdView01"); return view01; }
        public View buildAdView02() { calls.add("buildAdView02"); return view02; }
        public void build360AdView() { calls.add("build360AdView"); }
        public void destory360AdView() { calls.add("destory360AdView"); }
        public void close360AdView() { calls.add("close360AdView"); }
    }

}
