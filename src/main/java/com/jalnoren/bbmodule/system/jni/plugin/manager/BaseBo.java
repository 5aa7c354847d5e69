package com.jalnoren.bbmodule.system.jni.plugin.manager;

/**
 * JNI业务对象的基类
 */
public class BaseBo {
}
