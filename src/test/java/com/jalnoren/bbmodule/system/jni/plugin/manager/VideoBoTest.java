/*
 * Each test launches MainActivity afresh, calls VideoBo the way the native game would, then
 * inspects the view tree and Robolectric's VideoView shadow for path, playback state and
 * visibility. The calls take effect at once because the test runs on the main thread, where
 * runOnUiThread does not defer.
 */
package com.jalnoren.bbmodule.system.jni.plugin.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageButton;
import android.widget.VideoView;

import com.jalnoren.Find;
import com.jalnoren.app.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

/** The native game's four calls, with the video plugin registered by the start. */
@RunWith(RobolectricTestRunner.class)
public class VideoBoTest {

    private MainActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private ShadowVideoView video() {
        // Valid only while a VideoView is in the tree; after a close, Find returns null.
        return shadowOf(Find.view(activity, VideoView.class));
    }

    @Test
    public void playMovieShowsCloseButtonAndPlaysPlaycountTimes() {
        // An empty sound path means no separate MediaPlayer; playcount 2, with the controller bar
        // and the close button.
        VideoBo.playMovie("/sdcard/a.mp4", "", true, true, "/sdcard/close.png", "/sdcard/close_down.png", 2);
        ShadowVideoView video = video();
        assertEquals("/sdcard/a.mp4", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertNotNull(Find.view(activity, ImageButton.class));
        // First completion: mPlayed becomes 1, which is below 2, so the video restarts and stays
        // in the tree.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertNotNull(Find.view(activity, VideoView.class));
        // Second completion: 2 is not below 2, so close removes the layout.
        video.getOnCompletionListener().onCompletion(null);
        assertNull(Find.view(activity, VideoView.class));
    }

    @Test
    public void closeButtonAndCloseMovieStopTheMovie() {
        VideoBo.playMovie("/sdcard/a.mp4", "", true, false, "/sdcard/close.png", "", 1);
        ShadowVideoView video = video();
        // The button's listener calls close, which stops playback and removes the whole layout.
        Find.view(activity, ImageButton.class).performClick();
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        assertNull(Find.view(activity, VideoView.class));

        // Button flag off: no ImageButton appears, because the earlier one was removed together
        // with the old layout.
        VideoBo.playMovie("/sdcard/b.mp4", "", false, false, "", "", 1);
        assertNull(Find.view(activity, ImageButton.class));
        video = video();
        // closeMovie reaches the same close as the button does.
        VideoBo.closeMovie();
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        assertNull(Find.view(activity, VideoView.class));
    }

    @Test
    public void playBoxMovieFillsTheScreen() {
        VideoBo.playBoxMovie("/sdcard/box.mp4");
        VideoView view = Find.view(activity, VideoView.class);
        assertEquals("/sdcard/box.mp4", shadowOf(view).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
        // The VideoView's parent is the black RelativeLayout, which sits directly in
        // android.R.id.content.
        View layout = (View) view.getParent();
        assertEquals(activity.findViewById(android.R.id.content), layout.getParent());
        // -1 is MATCH_PARENT, in both directions.
        assertEquals(-1, layout.getLayoutParams().width);
        assertEquals(-1, layout.getLayoutParams().height);
    }

    @Test
    public void preparedMovieIsTheOneALaterPlayStarts() {
        // The prepared player has its path set but is hidden and not started.
        VideoBo.prepareMovie("/sdcard/intro.mp4");
        VideoView prepared = Find.view(activity, VideoView.class);
        assertEquals("/sdcard/intro.mp4", shadowOf(prepared).getVideoPath());
        assertNotEquals(View.VISIBLE, ((View) prepared.getParent()).getVisibility());
        assertNotEquals(ShadowVideoView.START, shadowOf(prepared).getCurrentVideoState());

        // Same path as the prepared one, so open reuses the hidden layout; assertSame shows no new
        // VideoView was built.
        VideoBo.playMovie("/sdcard/intro.mp4", "", false, false, "", "", 1);
        assertSame(prepared, Find.view(activity, VideoView.class));
        assertEquals(View.VISIBLE, ((View) prepared.getParent()).getVisibility());
        assertEquals(ShadowVideoView.START, shadowOf(prepared).getCurrentVideoState());
    }

}
