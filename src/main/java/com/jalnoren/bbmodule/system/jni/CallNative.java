/*
 * Sends three strings, key, name and value, to the native side over JNI; the native library must
 * be loaded before the first call.
 */
package com.jalnoren.bbmodule.system.jni;

/**
 * Java调用原生游戏的入口，由原生库实现
 */
public class CallNative {

    public static native void postNotificationWithKeyAndValue(String key, String name, String value);

}
