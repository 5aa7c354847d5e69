/*
 * findMethod scans the public methods, inherited ones included, and returns the first whose name
 * and argument count match and whose parameter types accept the given arguments; boxed arguments
 * are accepted for primitive parameters. No match throws NoSuchMethodException, and failures
 * inside the call reach the caller.
 */
package com.jalnoren.utils;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;

/**
 * 按方法名和参数反射调用，失败时把异常抛给调用者
 */
public class ReflectUtil {

    public static Object invokeMethod(Object target, String name, Object... args) throws Exception {
        return findMethod(target.getClass(), name, args).invoke(target, args);
    }

    public static Object invokeStaticMethod(String className, String name, Object... args) throws Exception {
        // invoke with a null receiver works only for a static method; an instance method found
        // here throws NullPointerException.
        return findMethod(Class.forName(className), name, args).invoke(null, args);
    }

    private static Method findMethod(Class<?> cls, String name, Object[] args) throws NoSuchMethodException {
        // getMethods returns methods in no fixed order, so when two overloads both accept the
        // arguments, which one is chosen is not fixed.
        for (Method method : cls.getMethods()) {
            if (method.getName().equals(name) && matches(method.getParameterTypes(), args)) {
                return method;
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + name);
    }

    private static boolean matches(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // Wraps primitive types, so int becomes Integer and a boxed Integer argument matches
            // an int parameter; reference types are left unchanged.
            Class<?> type = MethodType.methodType(types[i]).wrap().returnType();
            // A null argument matches any reference parameter but never a primitive one.
            if (args[i] == null ? types[i].isPrimitive() : !type.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

}
