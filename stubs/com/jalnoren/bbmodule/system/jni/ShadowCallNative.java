package com.jalnoren.bbmodule.system.jni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native game's side of CallNative (the native library can't be had here):
 * a Robolectric shadow, declared in robolectric.properties, that keeps each notification it
 * receives and prints it. Nothing clears the list between tests.
 */
@Implements(CallNative.class)
public class ShadowCallNative {

    public static final List<String> notifications = new ArrayList<>();

    @Implementation
    protected static void postNotificationWithKeyAndValue(String key, String name, String value) {
        String notification = key + " " + name + " " + value;
        notifications.add(notification);
        System.out.println("[native game] " + notification);
    }

}
