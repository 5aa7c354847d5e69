/*
 * main runs the Start test through JUnitCore, prints every failure's trace and exits with 0 on
 * success or 1 on failure. The test starts ManagerServer on port 8765 with its DATA, launches
 * MainActivity, pumps the main looper until ThirdPartyAdManager has an ad type, then prints the ad
 * frame size and type. The server is stopped in finally, even when the launch throws.
 */
package com.jalnoren;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.jalnoren.app.MainActivity;
import com.jalnoren.managers.GoogleAdManager;
import com.jalnoren.managers.ThirdPartyAdManager;
import com.jalnoren.stubs.ManagerServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * The README's start: launches the main activity under Robolectric (Android's host here) with the
 * manager server stand-in from stubs/ running, and prints what the app did. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Runs the main looper until done holds, so that Volley's replies arrive; false after 5 s. */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 50 ms: the sleep gives the Volley worker time to finish, and the
        // idle then runs the reply it posted to the main looper.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // Checked one more time, so a condition that became true in the last round still counts.
        return done.getAsBoolean();
    }

    @Test
    public void start() throws Exception {
        HttpServer server = ManagerServer.start(8765, ManagerServer.DATA);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // The result of await is not checked, so after the timeout the line below still
            // prints, with type 0.
            await(() -> ThirdPartyAdManager.get().getAdType() != 0);
            System.out.println("ad frame: " + GoogleAdManager.AD_FRAME_WIDTH + "x" + GoogleAdManager.AD_FRAME_HEIGHT
                    + ", ad setting: type " + ThirdPartyAdManager.get().getAdType());
        } finally {
            server.stop(0);
        }
    }

}
