package com.fenrelia.cache;

import java.util.Set;

import org.apache.log4j.Logger;

/**
 * All times below are in milliseconds.
 */
public interface ExpiringCache extends Cache
{
    // called by remove once the key is out; value is null if it was absent.
    void onRemove(Object key, Object value);

    // called after the sweep takes out an element that has timed out.
    void onTimedOut(Object key, Object value);

    // set the logger used for cache messages.
    void setLogger(Logger logger);

    // log the current number of elements in the cache.
    void logCacheStats(String msg);

    public void start();

    //milliseconds the sweep sleeps between passes.
    public long getDelay();

    //milliseconds an element may go without a put or get before it times out.
    public long getStaleTimeout();

    //provides the set of keys in the cache
    public Set keySet();

    //milliseconds between stats lines.
    public long getPrintTimeout();
}
