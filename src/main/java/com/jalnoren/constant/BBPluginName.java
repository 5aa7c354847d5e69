/*
 * Holds the string keys under which plugins are stored in BBPluginManager, each spelled as a fully
 * qualified class name in the plugin packages. VideoBo, GoogleAdManager and JalnorenAdManager pass
 * these constants to BBPluginManager.getPlugin. GoogleAdManager also passes NAME_LOOPME and
 * NAME_ADMOB to ReflectUtil.invokeStaticMethod as the class to call. A lookup finds a plugin only
 * if it was registered under exactly the same string.
 */
package com.jalnoren.constant;

/**
 * These are compile-time String constants, so Java copies their values into each calling class;
 * changing a value here needs those callers to be recompiled too.
 */
public class BBPluginName {
    public static final String NAME_ADAPTATION = "com.jalnoren.bbmodule.plugin.adaptation.PluginAdaptation";
    /**
     * GoogleAdManager uses this one as the target of static calls that show, remove and preload
     * the Admob ad, not as a registry lookup.
     */
    public static final String NAME_ADMOB = "com.jalnoren.bbmodule.plugin.admob.PluginAdmob";
    public static final String NAME_360 = "com.jalnoren.bbmodule.plugin.qihu.Plugin360";
    public static final String NAME_ADVIEW = "com.jalnoren.bbmodule.plugin.adview.PluginADView";
    /**
     * JalnorenAdManager.startUp looks up this key.
     */
    public static final String NAME_BABYBUSAD = "com.jalnoren.bbmodule.plugin.babybusad.PluginJalnorenAd";
    public static final String NAME_BABYBUSDATA = "com.jalnoren.bbmodule.plugin.babybusdata.PluginJalnorenData";
    public static final String NAME_BAIDUAD = "com.jalnoren.bbmodule.plugin.baiduad.PluginBaiduAd";
    public static final String NAME_BAIDUAPPX = "com.jalnoren.bbmodule.plugin.baiduappx.PluginBaiduAppx";
    public static final String NAME_BBCP = "com.jalnoren.bbmodule.plugin.bbcp.PluginBBCP";
    public static final String NAME_BBADA000 = "com.jalnoren.bbmodule.plugin.bbada000.PluginBBAdA000";
    public static final String NAME_BBADA001 = "com.jalnoren.bbmodule.plugin.bbada001.PluginBBAdA001";
    public static final String NAME_BBADA002 = "com.jalnoren.bbmodule.plugin.bbada002.PluginBBAdA002";
    public static final String NAME_BBADA003 = "com.jalnoren.bbmodule.plugin.bbada003.PluginBBAdA003";
    public static final String NAME_GOOGLE_ANALYTICS = "com.jalnoren.bbmodule.plugin.googleanalytics.PluginGoogleAnalytics";
    public static final String NAME_INMOBI = "com.jalnoren.bbmodule.plugin.inmobi.PluginInMobi";
    public static final String NAME_LENOVOAD = "com.jalnoren.bbmodule.plugin.lenovoad.PluginLenovoAd";
    public static final String NAME_TALKINGDATA = "com.jalnoren.bbmodule.plugin.talkingdata.PluginTalkingData";
    public static final String NAME_UMENG = "com.jalnoren.bbmodule.plugin.umeng.PluginUmeng";
    public static final String NAME_UMENGUPDATE = "com.jalnoren.bbmodule.plugin.umengupdate.PluginUmengUpdate";
    /**
     * GoogleAdManager's default-ad click handler fetches this plugin to ask it to open the
     * recommendation link.
     */
    public static final String NAME_WEBVIEW = "com.jalnoren.bbmodule.plugin.webview.PluginWebView";
    /**
     * Every VideoBo method looks up its plugin under this key.
     */
    public static final String NAME_VIDEOVIEW = "com.jalnoren.bbmodule.plugin.videoview.PluginVideoView";
    public static final String NAME_UMENGSHARE = "com.jalnoren.bbmodule.plugin.umengshare.PluginUmengShare";
    public static final String NAME_SHARESDK = "com.jalnoren.bbmodule.plugin.sharesdk.PluginShareSDK";
    public static final String NAME_UMENGPUSH = "com.jalnoren.bbmodule.plugin.umengpush.PluginUmengPush";
    public static final String NAME_MANGO = "com.jalnoren.bbmodule.plugin.mango.PluginMango";
    public static final String NAME_TEST = "com.jalnoren.bbmodule.plugin.test.PluginTest";
    public static final String NAME_TESTIN = "com.jalnoren.bbmodule.plugin.testin.PluginTestin";
    public static final String NAME_NOTIFICATION = "com.jalnoren.bbmodule.plugin.notification.PluginNotification";
    public static final String NAME_RECORDER = "com.jalnoren.bbmodule.plugin.record.PluginRecord";
    public static final String NAME_SOUND = "com.jalnoren.bbmodule.plugin.sound.PluginSound";
    public static final String NAME_ONLINEVIDEO = "com.jalnoren.bbmodule.plugin.onlinevideo.PluginOnLineVideo";
    public static final String NAME_SPEN = "com.jalnoren.bbmodule.plugin.spen.PluginSpen";
    public static final String NAME_TVALI = "com.jalnoren.bbmodule.plugin.tvali.PluginTVAli";
    public static final String NAME_GDT = "com.jalnoren.bbmodule.plugin.gdt.PluginGDT";
    public static final String NAME_KSVIDEO = "com.jalnoren.bbmodule.plugin.ksvideo.PluginKsVideo";
    public static final String NAME_TV = "com.jalnoren.bbmodule.plugin.tv.PluginTV";
    public static final String NAME_BOX = "com.jalnoren.bbmodule.plugin.box.PluginBox";
    public static final String NAME_TVXIAOMI = "com.jalnoren.bbmodule.plugin.tvxiaomi.PluginTVXiaomi";
    public static final String NAME_DOWNLOAD = "com.jalnoren.bbmodule.plugin.download.PluginDownload";
    public static final String NAME_CAMERA = "com.jalnoren.bbmodule.plugin.camera.PluginCamera";
    /**
     * GoogleAdManager uses this as the class for the static calls that show and remove the Loopme
     * ad.
     */
    public static final String NAME_LOOPME = "com.jalnoren.bbmodule.plugin.loopme.PluginLoopme";
    public static final String NAME_ALBUM = "com.jalnoren.bbmodule.plugin.album.PluginAlbum";
}
