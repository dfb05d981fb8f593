/*
 * Lazily creates one instance per service class with its no-arg constructor and keeps it in a map
 * until clear().
 */
package com.valrera.android.xsbusi;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个服务类一个实例，首次使用时创建
 */
public class ServiceManager {

    private static final Map<Class<?>, Object> services = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> cls) {
        Object service = services.get(cls);
        if (service == null) {
            try {
                // Needs a public no-arg constructor; any reflection failure is rethrown as an
                // unchecked exception.
                service = cls.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            services.put(cls, service);
        }
        return (T) service;
    }

    /**
     * The next getService call then creates fresh instances, while references that callers still
     * hold point to the old ones.
     */
    public static synchronized void clear() {
        services.clear();
    }
}
