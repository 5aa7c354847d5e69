/*
 * Shows one banner ad, whose type comes from a server, at one of six top or bottom positions.
 * startUp asks the server for the app's ad setting with channel S004; if that gives no usable
 * non-zero type, handlerAdType asks again with the app's own channel, and the answer lands in
 * curAdType. init stores a callback that builds the views and reports which type each of its two
 * slots serves. addAd builds the view whose slot type matches curAdType and puts it in that slot's
 * container, as a separate window when the camera plugin exists or over the activity content
 * otherwise. removeAd hides the containers and onDestory takes the windows down.
 */
package com.jalnoren.managers;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnoren.app.App;
import com.jalnoren.constant.BBPluginName;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UrlUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ThirdPartyAdManager {
	
	/** Banner广告高度 */ 
	public static final int BANNER_HEIGHT = 50;
	/** Banner广告宽度 */
	public static final int BANNER_WIDTH = 320;
	/** 广告渠道 */
	public static class BBADChannel{
		/** 百度移动联盟 **/
		public static String BAIDU = "A001";
		/** 360移动联盟 **/
		public static String QIHU360 = "A002";
		/** 应用宝 **/
		public static String YINGYONGBAO = "A003";
		/** 其它渠道可以统一处理 **/
		public static String OTHER = "A000";
	}
	
	/**
	 * Values compared against curAdType and against the two slot types the callback reports; a 0
	 * from the S004 request sends startUp to the fallback request.
	 */
	public static class BBADType{
		/** 无广告 ***/
		public static int NONE = 0;
		/** 百度移动联盟APPX广告 **/
		public static int BAIDUAPPX = 1;
		/** 百度移动联盟 **/
		public static int BAIDUAD = 2;
		/** 360移动联盟 **/
		public static int QIHU360 = 3;
		/** gdt **/
		public static int GDT = 4;
	}
	
	/** banner位置 **/
	public static class BBADLayout{
		/**
		 * Layout codes passed to addAd and turned into a gravity by getADLayoutParams and
		 * getWindowManagerADLayoutParams; any other value gives null params there.
		 */
		public static int TOP_LEFT = 1; 
		public static int TOP_CENTER = 2;
		public static int TOP_RIGHT = 3;
		public static int BOTTOM_LEFT = 4;
		public static int BOTTOM_CENTER = 5;
		public static int BOTTOM_RIGHT = 6;
	}
	
	//****************************************third party ad***************************
	private String channel;
	/**
	 * Type that addAd matches against the slots; it is 0 until startUp runs, then BAIDUAD until a
	 * server answer replaces it.
	 */
	private int curAdType;
	private View adView01;
	private View adView02;
	/**
	 * One container per slot, created on the first non-null view for that slot and reused by later
	 * adds.
	 */
	private FrameLayout adContainnerLayout1;
	private FrameLayout adContainnerLayout2;
	private int adView01Type;
	private int adView02Type;
	private BBAdCallback mCallback;
	/**
	 * Set only from the S004 answer and returned by getAdType; it keeps its earlier value, 0 at
	 * first, when that request fails or the status is not 1.
	 */
	private int adType;
	
	/**
	 * Extra hooks for a slot whose type is QIHU360 and whose builder returned null: the callback
	 * then shows, closes and destroys that ad itself.
	 */
	public interface BBAdCallbackForA002 extends BBAdCallback{
		public void build360AdView();
		public void destory360AdView();
		public void close360AdView();
	}
	
	/**
	 * Supplied to init: the two type values decide which slot serves curAdType, and the builders
	 * are called again on each addAd.
	 */
	public interface BBAdCallback{
		public int getAdView01Type();
		public int getAdView02Type();
		public View buildAdView01();
		public View buildAdView02();
	}
	
	/**
	 * The holder class is loaded, and the single instance made, on the first call.
	 */
	public synchronized static ThirdPartyAdManager get() {
		return ThirdPartyAdManagerHolder.INSTANCE;
	}
	private static class ThirdPartyAdManagerHolder {
		private static final ThirdPartyAdManager INSTANCE = new ThirdPartyAdManager();
	}
	
	private ThirdPartyAdManager(){
		
	}
	
	public void onResume(){
	}
	
	public void onPause(){
	}
	
	/**
	 * Only callbacks of the A002 kind get a destroy call. Banner windows go with the activity.
	 */
	public void onDestory(){
		if(BBPluginManager.get().checkPluginIsExist(BBPluginName.NAME_CAMERA)){
			// Windows are added through WindowManager only when the camera plugin exists, so
			// removal uses the same check; a non-null parent means the container is still
			// attached.
			WindowManager mWindowManager = (WindowManager)App.get().mainActivity.getSystemService(Service.WINDOW_SERVICE);
			if(adContainnerLayout1 != null && adContainnerLayout1.getParent() != null){
				mWindowManager.removeView(adContainnerLayout1);
			}
			if(adContainnerLayout2 != null && adContainnerLayout2.getParent() != null){
				mWindowManager.removeView(adContainnerLayout2);
			}
		}
		if(mCallback!=null){
			if(mCallback instanceof BBAdCallbackForA002){
				BBAdCallbackForA002 mA002Callback = (BBAdCallbackForA002)mCallback;
				mA002Callback.destory360AdView();
			}
		}
	}
	
	public void startUp(){
		channel = App.get().channel;
		// Default until the S004 or fallback response parses. Any failure there keeps BAIDUAD.
		curAdType = BBADType.BAIDUAD;
		String appkey = App.get().getPackageName();
		String postUrl = UrlUtil.getURL4JalnorenManager()+"api.php/v1/get_app_adsetting?app_key="+appkey+"&platform=2"+"&channel=S004";
		// The listener runs later, so an addAd call before the answer arrives uses the BAIDUAD
		// default.
		NetUtil.get().volleyGet(App.get().mainActivity, postUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogUtil.e(response);
				// An empty reply returns without the fallback request, leaving BAIDUAD.
				if(response==null||"".equals(response)){
					return;
				}
				try {
					JSONObject mJSONObject = new JSONObject(response);
					if(mJSONObject.getInt("status") == 1){
						int dataVal = getDataFromJson(mJSONObject);
						// Only this first request sets adType. A non-zero type is also the current
						// one; the fallback in handlerAdType writes curAdType alone.
						adType = dataVal;
						if(adType == 0){
							handlerAdType();
						}else{
							curAdType = adType;
						}
					}else{
						handlerAdType();
					}
				} catch (Exception e) {
					// A data value that is not a number or has no '}' throws inside
					// getDataFromJson and also starts the fallback.
					handlerAdType();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handlerAdType();
			}
		}); 
	}

	private void handlerAdType(){
		String appKey = App.get().getApplicationContext().getPackageName();
		int platform = 2;
		// Uses the channel field set in startUp, so this only runs after it.
		String url = UrlUtil.getURL4JalnorenManager()+"api.php/v1/get_app_adsetting?app_key="+appKey+"&platform="+platform+"&channel="+channel;
		NetUtil.get().volleyGet(App.get().mainActivity, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try{
					JSONTokener resultJsonTolener = new JSONTokener(response);
					JSONObject payloadJSonObject = (JSONObject)resultJsonTolener.nextValue();
					String[] dataArray = payloadJSonObject.getString("data").split(":");
					// value after the last ':' with its enclosing characters and closing brace stripped
					String content = dataArray[dataArray.length-1];
					// For data such as {"type":"3"}, the last piece is "3"}, indexOf('}') is 3,
					// and substring(1,2) yields 3.
					String adTypeStr = content.substring(1,content.indexOf("}")-1);
					// An empty value keeps the current type rather than failing.
					if(!"".equals(adTypeStr)){
						curAdType = Integer.parseInt(adTypeStr.trim());
					}
				}catch(Exception e){
					// Any parse failure only prints a trace and leaves curAdType as it was.
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			// A failed fallback leaves curAdType unchanged, which is BAIDUAD after startUp.
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		
	}
	
	/**
	 * Returns the S004 result only, which can differ from the type addAd uses once the fallback
	 * has answered.
	 */
	public int getAdType(){
		return adType;
	}
	
	/**
	 * Unlike handlerAdType, an empty value is not skipped: parseInt throws and the catch in
	 * startUp starts the fallback.
	 */
	private static int getDataFromJson(JSONObject mJSONObject)throws JSONException {
		String[] dataArray = mJSONObject.getString("data").split(":");
		// value after the last ':' with its enclosing characters and closing brace stripped
		String content = dataArray[dataArray.length-1];
		String adTypeStr = content.substring(1,content.indexOf("}")-1);
		return Integer.parseInt(adTypeStr.trim());
	}
	
	/**
	 * Must run before addAd and removeAd, which read the stored callback and slot types; of the
	 * arguments only callback is read.
	 */
	public void init(Activity act,BBAdCallback callback,String channel,int delayTime){
		mCallback = callback;
		adView01Type = callback.getAdView01Type();
		adView02Type = callback.getAdView02Type();
	}
	
	/**
	 * When both slot types equal curAdType the first slot wins; when neither matches, nothing is
	 * shown.
	 */
	public void addAd(int layoutType){
		if(curAdType == adView01Type){
			addAdView01(mCallback.buildAdView01(),layoutType);
		}else if(curAdType == adView02Type){
			addAdView02(mCallback.buildAdView02(),layoutType);
		}
	}
	
	public void removeAd(){
		clearAd();
	}

	private void addAdView01(final View v,final int layoutType){
		// View and window changes are posted to the UI thread, so the fields below are set after
		// addAd has returned.
		App.get().mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				adView01 = v;
				if(adView01!=null){
					if(App.get().mainActivity == null){
						return;
					}
					// Fixed banner size in pixels: at density 2.0 this gives 640 by 100.
					FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(dip2px(App.get().mainActivity, BANNER_WIDTH), dip2px(App.get().mainActivity, BANNER_HEIGHT));
					// The container is built once. Later calls put the newly built view in it in
					// place of the old one and make it visible again.
					if(adContainnerLayout1 == null){
						adContainnerLayout1 = new FrameLayout(App.get().mainActivity);
						FrameLayout.LayoutParams adContainnerParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						adContainnerLayout1.setLayoutParams(adContainnerParams);
	
						adContainnerLayout1.addView(adView01,adParams);
						
						// With the camera plugin the container becomes its own window placed by
						// gravity; otherwise it is laid over the activity's content.
						if(BBPluginManager.get().checkPluginIsExist(BBPluginName.NAME_CAMERA)){
							WindowManager mWindowManager = (WindowManager)App.get().mainActivity.getSystemService(Service.WINDOW_SERVICE);
				            mWindowManager.addView(adContainnerLayout1, getWindowManagerADLayoutParams(layoutType));        
				        }else{
				        	adContainnerLayout1.bringToFront();
							App.get().mainActivity.addContentView(adContainnerLayout1,getADLayoutParams(layoutType));
				        }
					}else{
						adContainnerLayout1.removeAllViews();
						adContainnerLayout1.addView(adView01,adParams);
						adContainnerLayout1.setVisibility(View.VISIBLE);
					}
				}else{
					// A null view in a QIHU360 slot hands display over to the callback's
					// build360AdView.
					if(adView01Type == ThirdPartyAdManager.BBADType.QIHU360){
						if(mCallback!=null){
							if(mCallback instanceof BBAdCallbackForA002){
								BBAdCallbackForA002 mA002Callback = (BBAdCallbackForA002)mCallback;
								mA002Callback.build360AdView();
							}
						}
					}
				}
			}
		});
	}

	private void addAdView02(final View v,final int layoutType){
		App.get().mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				adView02 = v;
				if(adView02!=null){
					// Same steps as addAdView01, for the second slot and its container.
					FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(dip2px(App.get().mainActivity, BANNER_WIDTH), dip2px(App.get().mainActivity, BANNER_HEIGHT));
					if(adContainnerLayout2 == null){
						adContainnerLayout2 = new FrameLayout(App.get().mainActivity);
						FrameLayout.LayoutParams adContainnerParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						adContainnerLayout2.setLayoutParams(adContainnerParams);
	
						adContainnerLayout2.addView(adView02,adParams);
						
						if(BBPluginManager.get().checkPluginIsExist(BBPluginName.NAME_CAMERA)){
							WindowManager mWindowManager = (WindowManager)App.get().mainActivity.getSystemService(Service.WINDOW_SERVICE);
				            mWindowManager.addView(adContainnerLayout2, getWindowManagerADLayoutParams(layoutType));        
				        }else{
				        	adContainnerLayout2.bringToFront();
							App.get().mainActivity.addContentView(adContainnerLayout2,getADLayoutParams(layoutType));
				        }
					}else{
						adContainnerLayout2.removeAllViews();
						adContainnerLayout2.addView(adView02,adParams);
						adContainnerLayout2.setVisibility(View.VISIBLE);
					}
				}else{
					if(adView02Type == ThirdPartyAdManager.BBADType.QIHU360){
						if(mCallback!=null){
							if(mCallback instanceof BBAdCallbackForA002){
								BBAdCallbackForA002 mA002Callback = (BBAdCallbackForA002)mCallback;
								mA002Callback.build360AdView();
							}
						}
					}
				}
			}
		});
	}
	
	/**
	 * Only hides the containers, which stay attached so a later addAd can show them again; a slot
	 * with no view and type QIHU360 asks the callback to close its own ad instead.
	 */
	private void clearAd(){
		if(adView01!=null){
			adContainnerLayout1.setVisibility(View.GONE);
		}else{
			if(adView01Type == ThirdPartyAdManager.BBADType.QIHU360){
				if(mCallback!=null){
					if(mCallback instanceof BBAdCallbackForA002){
						BBAdCallbackForA002 mA002Callback = (BBAdCallbackForA002)mCallback;
						mA002Callback.close360AdView();
					}
				}
			}
		}
		if(adView02!=null){
			adContainnerLayout2.setVisibility(View.GONE);
		}else{
			if(adView02Type == ThirdPartyAdManager.BBADType.QIHU360){
				if(mCallback!=null){
					if(mCallback instanceof BBAdCallbackForA002){
						BBAdCallbackForA002 mA002Callback = (BBAdCallbackForA002)mCallback;
						mA002Callback.close360AdView();
					}
				}
			}
		}
	}

	/**
	 * The container wraps its content and sits by gravity in the activity's content frame; a code
	 * outside BBADLayout leaves params null.
	 */
	private FrameLayout.LayoutParams getADLayoutParams(Integer layout){
		FrameLayout.LayoutParams params = null;
		if(layout == BBADLayout.TOP_LEFT){
			params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.LEFT | Gravity.TOP;
		}else if(layout == BBADLayout.TOP_CENTER){
			params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		}else if(layout == BBADLayout.TOP_RIGHT){
			params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.RIGHT | Gravity.TOP;
		}else if(layout == BBADLayout.BOTTOM_LEFT){
			params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.LEFT | Gravity.BOTTOM;
		}else if(layout == BBADLayout.BOTTOM_CENTER){
			params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		}else if(layout == BBADLayout.BOTTOM_RIGHT){
			params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		}
		return params;
	}

	private WindowManager.LayoutParams getWindowManagerADLayoutParams(Integer layout){
		WindowManager.LayoutParams params = null;
		if(layout == BBADLayout.TOP_LEFT){
			params = new WindowManager.LayoutParams();
			params.gravity = Gravity.LEFT | Gravity.TOP;
		}else if(layout == BBADLayout.TOP_CENTER){
			params = new WindowManager.LayoutParams();
			params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		}else if(layout == BBADLayout.TOP_RIGHT){
			params = new WindowManager.LayoutParams();
			params.gravity = Gravity.RIGHT | Gravity.TOP;
		}else if(layout == BBADLayout.BOTTOM_LEFT){
			params = new WindowManager.LayoutParams();
			params.gravity = Gravity.LEFT | Gravity.BOTTOM;
		}else if(layout == BBADLayout.BOTTOM_CENTER){
			params = new WindowManager.LayoutParams();
			params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		}else if(layout == BBADLayout.BOTTOM_RIGHT){
			params = new WindowManager.LayoutParams();
			params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		}
		// Flags let the window reach past the screen limits, take no key focus and pass touches
		// outside its bounds to the windows behind; params is only non-null when layout is a
		// BBADLayout code.
		params.flags = LayoutParams.FLAG_LAYOUT_NO_LIMITS | LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		return params;
	}
	
	private int dip2px(Context context, float dipValue) { 
		final float scale = context.getResources().getDisplayMetrics().density; 
		// Adding 0.5 before truncation rounds to the nearest pixel: 50 dip at density 1.5 gives
		// 75.5, stored as 75.
		return (int) (dipValue * scale + 0.5f); 
	}
	
}
