/*
 * Shows a full-screen black layout with a VideoView over the main activity's content and plays a
 * file in it a set number of times, with an optional controller bar, close button and separate
 * sound track. Each public entry hops to the UI thread first. open() builds the layout or reuses
 * it, close() releases the sound, removes the views and clears the paused flag, and a completion
 * listener counts the plays and closes after the last one. A hidden layout prepared for the same
 * path is reused by the next play instead of being rebuilt.
 */
package com.jalnoren.bbmodule.plugin.videoview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.jalnoren.app.App;
import com.jalnoren.plugins.Plugin;

/**
 * 视频插件：原生游戏经 VideoBo 调用，在主界面上全屏播放视频
 */
public class PluginVideoView extends Plugin {

    /**
     * Non-null exactly while a player is shown or prepared; open and close treat it as the marker
     * for whether one exists, and mVideoView is set and cleared with it.
     */
    private RelativeLayout mLayout;
    private VideoView mVideoView;
    private MediaPlayer mSound;
    /**
     * Path the current layout was built for; open compares it to decide whether a prepared layout
     * can be reused.
     */
    private String mPath;
    /**
     * Example: with playcount 2 the listener restarts the video after the first completion and
     * closes after the second.
     */
    private int mPlayCount;
    private int mPlayed;
    /**
     * True only when onExPause paused a playing video, so onExResume restarts only what it paused
     * itself.
     */
    private boolean mPaused;

    /**
     * 播放视频：soundPath 为同时播放的声音，pathClose 为关闭按钮的图片，pathChange 为按下时换上的图片，共播放 playcount 次
     */
    public void playMovie(final String path, final String soundPath, final boolean isShowButtonClose, final boolean isShowControllerBar, final String pathClose, final String pathChange, final int playcount) {
        // open must run before the controller and the button are attached, because both need
        // mVideoView and mLayout to exist.
        App.get().mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                open(path, playcount);
                if (isShowControllerBar) {
                    MediaController controller = new MediaController(App.get().mainActivity);
                    controller.setAnchorView(mVideoView);
                    mVideoView.setMediaController(controller);
                }
                if (isShowButtonClose) {
                    addCloseButton(pathClose, pathChange);
                }
                // A sound file that fails to load only prints a stack trace, and the video still
                // starts.
                playSound(soundPath);
                mVideoView.start();
            }
        });
    }

    public void playBoxMovie(final String path) {
        App.get().mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Playcount 1, with no controller, button or sound: the first completion closes
                // the player.
                open(path, 1);
                mVideoView.start();
            }
        });
    }

    /**
     * 预加载：建好播放器但不显示，之后播放同一视频时直接使用
     */
    public void prepareMovie(final String path) {
        App.get().mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                open(path, 1);
                // open made the layout visible; hiding it keeps the player built with its path
                // set, without showing or starting it.
                mLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    public void closeMovie() {
        App.get().mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                close();
            }
        });
    }

    @Override
    public void onExPause() {
        // Only a playing video is paused and flagged; a hidden prepared player is left alone.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
            if (mSound != null) {
                mSound.pause();
            }
            mPaused = true;
        }
    }

    @Override
    public void onExResume() {
        if (mPaused && mVideoView != null) {
            mVideoView.start();
            if (mSound != null) {
                mSound.start();
            }
        }
        // Cleared on every resume, so a later resume cannot restart a video that was paused
        // earlier.
        mPaused = false;
    }

    @Override
    public void onDestory() {
        close();
    }

    /**
     * 显示全屏播放器；只沿用预加载的同一视频，否则重建
     */
    private void open(String path, int playcount) {
        // A hidden layout with the same path is reused; a visible one, or one for another path, is
        // torn down first. Example: prepareMovie(a) then playMovie(a) keeps the same VideoView,
        // while prepareMovie(a) then playMovie(b) builds a new one.
        if (mLayout != null && (mLayout.getVisibility() == View.VISIBLE || !path.equals(mPath))) {
            close();
        }
        if (mLayout == null) {
            Activity activity = App.get().mainActivity;
            mLayout = new RelativeLayout(activity);
            mLayout.setBackgroundColor(Color.BLACK);
            mVideoView = new VideoView(activity);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mLayout.addView(mVideoView, params);
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Pre-increment: this completion is counted before the comparison.
                    if (++mPlayed < mPlayCount) {
                        mVideoView.start();
                    } else {
                        close();
                    }
                }
            });
            mVideoView.setVideoPath(path);
            mPath = path;
            // Added on top of the activity's existing content, filling it in both directions.
            activity.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mLayout.setVisibility(View.VISIBLE);
        // Reset on every open, including when a prepared layout is reused, so each play starts its
        // count from zero.
        mPlayCount = playcount;
        mPlayed = 0;
    }

    private void addCloseButton(String pathClose, String pathChange) {
        // The pressed state must be added first: StateListDrawable uses the first matching entry,
        // and the empty state set matches everything, so the other order would never show the
        // pressed image.
        StateListDrawable image = new StateListDrawable();
        // createFromPath gives null for a missing or unreadable file; that state is then left out.
        Drawable change = Drawable.createFromPath(pathChange);
        if (change != null) {
            image.addState(new int[]{android.R.attr.state_pressed}, change);
        }
        Drawable close = Drawable.createFromPath(pathClose);
        if (close != null) {
            image.addState(new int[0], close);
        }
        ImageButton button = new ImageButton(App.get().mainActivity);
        button.setImageDrawable(image);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Added after the VideoView, so the button draws above it in the top-right corner.
        mLayout.addView(button, params);
    }

    private void playSound(String soundPath) {
        if (soundPath == null || soundPath.isEmpty()) {
            return;
        }
        try {
            mSound = new MediaPlayer();
            mSound.setDataSource(soundPath);
            // prepare is synchronous and blocks the UI thread until the sound file is ready.
            mSound.prepare();
            mSound.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void close() {
        // Order: release the sound, stop playback, detach the layout, then null the fields so the
        // next open builds from scratch.
        if (mSound != null) {
            mSound.release();
            mSound = null;
        }
        if (mLayout != null) {
            mVideoView.stopPlayback();
            ((ViewGroup) mLayout.getParent()).removeView(mLayout);
            mLayout = null;
            mVideoView = null;
        }
        mPaused = false;
    }

}
