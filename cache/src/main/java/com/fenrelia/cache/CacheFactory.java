/*
 * Builds caches through an abstract factory whose concrete class is loaded by name at run time;
 * newInstance creates it with its no-argument constructor, returning null when the class is
 * missing, inaccessible or not instantiable.
 */
package com.fenrelia.cache;

public abstract class CacheFactory {

    /**
     * The named class must extend CacheFactory and have an accessible no-argument constructor.
     */
    private static String CACHEFACTORYIMPL =
            "com.fenrelia.cache.impl.CacheFactoryImpl";

    protected CacheFactory() {
    }

    public abstract Cache createMRUCache();

    public abstract ExpiringCache createExpiringCache(String name, int delay,
                                                     int staletimeout,
                                                     int printtimeout);

    public abstract ExpiringCache createExpiringCache(Runnable client, String name,
                                                     int delay,
                                                     int staletimeout,
                                                     int printtimeout);


    public static CacheFactory newInstance() {
        CacheFactory cachefactory = null;

        try {
            Class cacheFactoryClass = Class.forName(CACHEFACTORYIMPL);
            cachefactory = (CacheFactory)cacheFactoryClass.newInstance();
        } catch (IllegalAccessException e) {
            cachefactory = null;
        } catch (ClassNotFoundException e) {
            cachefactory = null;
        } catch (InstantiationException e) {
            cachefactory = null;

        }

        // Callers must check for null before calling the create methods.
        return cachefactory;
    }


}
