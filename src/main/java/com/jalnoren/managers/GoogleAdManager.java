/*
 * Shows and removes an interstitial ad overlay, choosing between a Loopme ad, an Admob ad and a
 * built-in default image ad. It reports show, click, close and on-screen duration events through
 * BBUmengAnalytics. init, through startUp, must run first to size the ad frame from the screen.
 * setLoopmeSuccess and setAdmobSuccess record which networks have loaded, and showAdVideo picks
 * one on the UI thread and stores the choice in adType. removeAdVideo reads adType to undo the
 * same kind of ad and then posts a close notification through CallNative; both methods act only
 * when the METADATA value and_google_ad_type is "native".
 */
package com.jalnoren.managers;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.constant.BBPluginName;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.BBResources;
import com.jalnoren.utils.ReflectUtil;
import com.jalnoren.widgets.BBAdVideoView;

/**
 * 宝宝巴士插屏广告内弹型播放器
 *
 */
@SuppressLint("NewApi")
public class GoogleAdManager {

    // 是否正在展示广告
    public static boolean showing = false;
    /**
     * Share of the fitted 960x640 area that the ad frame takes: with a scale of 1.0 the frame is
     * 960*0.8 by 640*0.8, that is 768x512.
     */
    public static float SCALE_AD = 0.8f;
    public static int AD_FRAME_WIDTH = 0;
    public static int AD_FRAME_HEIGHT = 0;
    //unit代表广告框宽度（高度）的一百分之一
    public static int AD_FRAME_WIDTH_UNIT = 0;
    /**
     * Integer division truncates, so a 768x512 frame gives units of 7 and 5, not 7.68 and 5.12.
     */
    public static int AD_FRAME_HEIGHT_UNIT = 0;

    // Loopme&Admob类型
    private String googleAdType;
    private RelativeLayout mRelativeLayout;
    private ImageView mDefaultAd;

    // Loopme广告加载是否成功
    private boolean loopmeSuccess = false;
    // Admob广告加载是否成功
    private boolean admobSuccess = false;
    // 广告计时器开始时间
    private long lastTime;
    // 广告计时器结束时间
    private long curTime;
    // 正在展示的广告类型 0为默认arpu广告，1为Loopme，2为Admob
    private int adType;

    private GoogleAdManager() {
    }

    private static class GoogleAdManagerHolder {
        private static final GoogleAdManager INSTANCE = new GoogleAdManager();
    }

    /**
     * 获取单例
     *
     * @return
     */
    public synchronized static GoogleAdManager get() {
        return GoogleAdManagerHolder.INSTANCE;
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestory() {

    }

    /**
     * 启动时初始化广告框尺寸
     */
    public void startUp() {
        init();
    }

    public void init() {
        // One scale factor multiplies both design dimensions, so the frame keeps the 3:2 shape of
        // 960x640 apart from truncation.
        float scale = App.get().scaleValue(960, 640, App.get().screenWidth, App.get().screenHight);
        AD_FRAME_WIDTH = (int) (960 * scale * SCALE_AD);
        AD_FRAME_HEIGHT = (int) (640 * scale * SCALE_AD);
        AD_FRAME_WIDTH_UNIT = AD_FRAME_WIDTH / 100;
        AD_FRAME_HEIGHT_UNIT = AD_FRAME_HEIGHT / 100;
    }
    /**
     * 显示广告视频
     */
    public void showAdVideo() {
        // The start time is taken before the UI work is queued, so the duration reported on
        // removal includes any wait for the UI thread.
        lastTime = System.currentTimeMillis();
    	App.get().mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// googleAdType is only assigned here, so removeAdVideo sees null and does nothing
				// until a show has run.
				googleAdType = App.get().METADATA.getString("and_google_ad_type");
		        if ("native".equals(googleAdType)) {
		            // Loopme > Admob > 默认arpu
		            if (loopmeSuccess) {
		                adType = AdType.AD_LOOPME;
		                showLoopmeAd();
		            } else if (admobSuccess) {
		                adType = AdType.AD_ADMOB;
		                showAdmobAd();
		            } else {
		                adType = AdType.AD_DEFAULT;
		                showDefaultAd();
		            }
		            try {
		                // Set after the Loopme or Admob helper returns whether or not its call
		                // worked, since those helpers catch their own exceptions.
		                showing = true;
		                // 1.每次展示广告调用一次
		                BBUmengAnalytics.get().sendEvent(App.get().mainActivity, "5847f8c394aa4fdd84fbe54162d7667a", "loopme");
		            } catch (Exception e) {
		                e.printStackTrace();
		            }
		        }
			}
		});
    }

    /**
     * 消除广告视频
     */
    public void removeAdVideo() {
        // curTime minus lastTime below is the time since the last showAdVideo call, in
        // milliseconds.
        curTime = System.currentTimeMillis();
        if ("native".equals(googleAdType)) {
            // Undoes whichever type showAdVideo recorded, so adType must still hold the value from
            // that show.
            if (adType == AdType.AD_LOOPME) {
                removeLoopmeAd();
            } else if (adType == AdType.AD_ADMOB) {
                removeAdmobAd();
            } else {
                removeDefaultAd();
            }
            try {
                showing = false;
                // 3.广告关闭的时候调用一次
                BBUmengAnalytics.get().sendEvent(App.get().mainActivity, "27e075a557a6457db28a707a188ee387", "loopme");
                // 4.广告展示结束时长统计
                long duration = curTime - lastTime;
                BBUmengAnalytics.get().sendEvent(App.get().mainActivity, "e444ba9d833545d9a828cb53f1464a01", duration + "");
                // The native close callback shares the try with the analytics calls, so it is
                // skipped if one of them throws.
                CallNative.postNotificationWithKeyAndValue("CLOSE_AD_CALLBACK", "GLOBAL_CLOSE_AD_CALLBACK", "0");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 广告点击
     */
    public void clickAdVideo() {
        // Only sends the click event; the default ad's click handler calls this after opening its
        // link.
        try {
            // 2.点击广告的时候调用一次
            BBUmengAnalytics.get().sendEvent(App.get().mainActivity, "2cc1fc63a1814ae4ad5b6a8eee7f1df2", "loopme");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放Loopme广告视频
     */
    private void showLoopmeAd() {
        try {
            ReflectUtil.invokeStaticMethod(BBPluginName.NAME_LOOPME, "showAdVideo4Loopme");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示Admob广告视频
     */
    private void showAdmobAd() {
        try {
            ReflectUtil.invokeStaticMethod(BBPluginName.NAME_ADMOB, "showAdVideo4Admob");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示默认arpu广告
     */
    private void showDefaultAd() {
        //定义一个容器
        mRelativeLayout = loadAdLayout();
        // The overlay is already attached to the activity; the dim backdrop is added first so the
        // image draws above it, and the video view added last draws on top.
        RelativeLayout markLayout = loadMarkLayout();
        RelativeLayout imageLayout = loadImageLayout();
        mRelativeLayout.addView(markLayout);
        mRelativeLayout.addView(imageLayout);
        //创建视频窗口
        addVideoFrame(mRelativeLayout);
    }

    /**
     * 取消广告视频Loopme
     */
    private void removeLoopmeAd() {
        try {
            ReflectUtil.invokeStaticMethod(BBPluginName.NAME_LOOPME, "removeAdVideo4Loopme");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消展示Admob广告视频
     */
    private void removeAdmobAd() {
        try {
            ReflectUtil.invokeStaticMethod(BBPluginName.NAME_ADMOB, "removeAdVideo4Admob");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消展示默认arpu广告
     */
    private void removeDefaultAd() {
        // mDefaultAd is non-null only while a built default ad is shown, so this skips removal when
        // none was built or it was already removed.
        if (mDefaultAd != null) {
            ((ViewGroup) mRelativeLayout.getParent()).removeView(mRelativeLayout);
            // Clearing the reference makes a second removal a no-op.
            mDefaultAd = null;
        }
    }

    /**
     * loopmeAd加载成功标志
     */
    public void setLoopmeSuccess() {
        // Read by showAdVideo at the next show.
        loopmeSuccess = true;
    }

    /**
     * admobAd加载成功标志
     */
    public void setAdmobSuccess() {
        admobSuccess = true;
    }

    /**
     * 预加载第二个广告（Admob）
     */
    public void loadSecondAd() {
        try {
            // Only asks the Admob class to load; setAdmobSuccess must be called once it has loaded
            // before showAdVideo will pick it.
            ReflectUtil.invokeStaticMethod(BBPluginName.NAME_ADMOB, "loadAdVideo4Admob");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建用于播放视频的控件
     */
    public void addVideoFrame(RelativeLayout mRelativeLayout) {
        //创建宝宝巴士广告播放器
        BBAdVideoView mAdVideo = new BBAdVideoView(App.get().mainActivity);
        //定义使mAdVideo处于屏幕中央的布局属性
        RelativeLayout.LayoutParams mAdVideoParams = new RelativeLayout.LayoutParams(AD_FRAME_WIDTH, AD_FRAME_HEIGHT);
        // Full ad-frame size, centered, which is the same box the default image is inset within.
        mAdVideoParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        mAdVideo.setLayoutParams(mAdVideoParams);
        mRelativeLayout.addView(mAdVideo);
    }


    /**
     * 创建底部背景
     */
    public RelativeLayout loadMarkLayout() {
        RelativeLayout backgroundLayout = new RelativeLayout(App.get().mainActivity);
        RelativeLayout.LayoutParams mBackgroundLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backgroundLayout.setLayoutParams(mBackgroundLayoutParams);
        backgroundLayout.setBackgroundColor(0xFF000000);
        // View alpha of 0.6 makes the opaque black backdrop 60 percent opaque, dimming the screen
        // behind the ad.
        backgroundLayout.setAlpha(0.6f);

        return backgroundLayout;
    }


    /**
     * 创建拦截触摸的广告底层容器
     */
    public RelativeLayout loadAdLayout() {
        RelativeLayout mRelativeLayout = new RelativeLayout(App.get().mainActivity);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRelativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the full-screen overlay, so taps do not
                // reach the views beneath while the ad is up.
                return true;
            }
        });
        // addContentView lays the overlay over the activity's existing content; removeDefaultAd
        // later detaches it through its parent.
        App.get().mainActivity.addContentView(mRelativeLayout, mLayoutParams);
        return mRelativeLayout;
    }

    /**
     * 创建默认广告图片的容器，点击时打开推荐链接
     */
    public RelativeLayout loadImageLayout() {
        RelativeLayout imageLayout = new RelativeLayout(App.get().mainActivity);
        //定义使图片容器处于屏幕中央的布局属性
        int width = AD_FRAME_WIDTH - AD_FRAME_WIDTH_UNIT * 8;
        int height = AD_FRAME_HEIGHT - AD_FRAME_HEIGHT_UNIT * 10;
        RelativeLayout.LayoutParams mImageLayoutParams = new RelativeLayout.LayoutParams(width, height);
        mImageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Setting mDefaultAd here marks the default ad as built, which removeDefaultAd checks.
        mDefaultAd = new ImageView(App.get().mainActivity);
        mDefaultAd.setBackgroundResource(BBResources.getIdentifier(App.get().getApplicationContext(), "video_ad_default_a005", "drawable"));

        RelativeLayout.LayoutParams mImageViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A bottom margin of 10 height units (50 px for a 512-high frame) leaves a strip under the
        // image inside the container.
        mImageViewParams.bottomMargin = AD_FRAME_HEIGHT_UNIT * 10;
        mDefaultAd.setLayoutParams(mImageViewParams);
        imageLayout.addView(mDefaultAd);

        imageLayout.setLayoutParams(mImageLayoutParams);
        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appKey = "com.sinyee.jalnoren.recommendInter";
                try {
                    // The click event is sent only if the openLink invocation does not throw.
                    ReflectUtil.invokeMethod(BBPluginManager.get().getPlugin(BBPluginName.NAME_WEBVIEW), "openLink", "", appKey, "", "", 1);
                    clickAdVideo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return imageLayout;
    }

    /**
     * Values held in adType: showAdVideo writes one and removeAdVideo branches on it, treating any
     * value other than AD_LOOPME or AD_ADMOB as the default ad.
     */
    public class AdType {

        // 展示广告的类型
        public static final int AD_DEFAULT = 0;
        public static final int AD_LOOPME = 1;
        public static final int AD_ADMOB = 2;

    }

}
