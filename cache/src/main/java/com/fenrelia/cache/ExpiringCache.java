package com.fenrelia.cache;

import java.util.Set;

import org.apache.log4j.Logger;

/**
 * The getters below use different units (hours, seconds, minutes), so convert them before
 * comparing.
 */
public interface ExpiringCache extends Cache
{
    // remove element from cache if it has expired.
    void onRemove(Object key, Object value);

    // remove element from cache if it has timed out.
    void onTimedOut(Object key, Object value);

    // set the logger used for cache messages.
    void setLogger(Logger logger);

    // log the current number of elements in the cache.
    void logCacheStats(String msg);

    public void start();

    //number of hours.
    public long getDelay();

    //number of seconds.
    public long getStaleTimeout();

    //provides the set of keys in the cache
    public Set keySet();

    //number of minutes.
    public long getPrintTimeout();
}
