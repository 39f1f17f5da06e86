/*
 * A cache that stamps each value with its last access time and drops entries older than a stale
 * timeout from a background sweep loop. put wraps a value in UniqueData stamped with the current
 * time, and get returns the value while refreshing that stamp, so reads keep entries alive. run,
 * on the thread launched by start, scans the map every delay milliseconds, calls onTimedOut for
 * each expired entry, and logs the entry count once per print timeout. Map reads and writes lock
 * the map itself.
 */
package com.fenrelia.cache.impl;

import com.fenrelia.cache.ExpiringCache;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

class ExpiringCacheImpl implements ExpiringCache, Runnable {
  private HashMap     cache           = null;
  private long        nextPrint;
  private Thread      thread          = null;  
  private static Logger logger        = Logger.getLogger(ExpiringCacheImpl.class.getName());
  private long      delay;
  private long      staleObjectTime;
  private long      ptimeout;

  /**
   * The thread runs this object's run loop, and the first stats log is due ptime milliseconds
   * after construction.
   */
  public ExpiringCacheImpl(String name, int delay, int to, int ptime) {
    this.thread = new Thread(this);
    this.thread.setName(name);
    this.cache = new HashMap(20);
    this.delay = delay;
    this.staleObjectTime = to;
    this.ptimeout       = ptime;
    this.nextPrint      = System.currentTimeMillis() + ptimeout;
  }
  
  /**
   * The thread runs client instead of this object, so no sweep happens unless client calls run.
   */
  public ExpiringCacheImpl(Runnable client, String name, int delay, int to, int ptime) {
    this.thread = new Thread(client);    
    this.thread.setName(name);
    this.cache = new HashMap(20);
    this.delay = delay;
    this.staleObjectTime = to;
    this.ptimeout       = ptime;
    this.nextPrint      = System.currentTimeMillis() + ptimeout;
  }
    
  public void setLogger(Logger log)
  {
    if(log != null){
      logger = log;
      logger.info("ExpiringCacheImpl logger has been set");
    }
  }
  
  public int size() {
    synchronized(cache) {
      return cache.size();
    }
  }

  public long getDelay() {
    return delay;
  }
    
  public long getStaleTimeout() {
    return this.staleObjectTime;
  }

  public Set keySet() {
    // A copy, so the sweep thread can remove entries while the caller iterates.
    synchronized(cache) {
      return new HashSet(cache.keySet());
    }
  }

  public long getPrintTimeout() {
    return ptimeout;
  }

  public void start() {
    this.thread.setPriority(Thread.MIN_PRIORITY);
    this.thread.start();
  }

  public void run() {
    Iterator iter;
    long stale;

    try {
      while (true) {
        // Cutoff time: with now at 10000 and a timeout of 3000, entries last touched before 7000
        // are expired.
        stale = System.currentTimeMillis() - staleObjectTime;

        //remove stale objects
        synchronized(cache) {
          iter = cache.keySet().iterator();
          while (iter.hasNext()) {
            Object key  = iter.next();
            UniqueData data = (UniqueData) cache.get(key);
            if (stale > data.getAge()){ //cleanup stale entries
              // Removing through the iterator keeps the scan valid; onTimedOut then runs while the
              // map lock is held.
              iter.remove();
              if(data != null){
                onTimedOut(key, data.getData());
              }else{
                  onTimedOut(key, null);
              }
            }
          }
        }

        //print info?
        if (System.currentTimeMillis() > nextPrint) {
          logCacheStats(thread.getName() + " tracking "+ cache.size()+" cache");
          this.nextPrint = System.currentTimeMillis() + ptimeout;
        }
        //sleep
        Thread.sleep(delay);
      }
    }
    catch (InterruptedException ie) {
      // An interrupt ends the loop, and the thread is not restarted.
      logger.error("Thread was interrupted", ie);
    }

  }

  public void setCacheSize(int sz) {
    // All current entries are dropped. The map itself stays, so every thread locks the same one.
    clear();
  }

  public void clear() {
    Iterator   iter;

    synchronized(cache) {
      iter = cache.keySet().iterator();
      while (iter.hasNext()) {
        iter.next();
        iter.remove();
      }
    }
  }

  public void logCacheStats(String s) {
    logger.info(s);
  }

  public void put(Object key, Object obj) {
    // Null keys or values are silently ignored; an existing key gets a new value and a fresh
    // stamp.
    if(key == null || obj == null) return;
    synchronized(cache) {
      UniqueData data = new UniqueData(obj);
      cache.put(key, data);
    }
  }

  public Object get(Object key) {
    if(key == null) return null;
    synchronized(cache) {
      UniqueData data = (UniqueData) cache.get(key);
      if(data != null){
        // getData() refreshes the stamp, so each read restarts the entry's timeout.
        return data.getData();
      }

      return data;
    }
  }

  /**
   * onRemove is called under the lock even when the key is absent, with a null value.
   */
  public void remove(Object key){
    synchronized(cache) {
      UniqueData data = (UniqueData) cache.get(key);
      cache.remove(key);
      if(data != null){
        onRemove(key, data.getData());
      }else{
          onRemove(key, null);
      }
    }
  }

  /**
   * Empty hook; subclasses can override it to react to explicit removal.
   */
  public void onRemove(Object key, Object obj){
    
  }

  public void onTimedOut(Object key, Object obj){
    
  }
  
/**
 * Pairs a cached value with the time in milliseconds it was last stored or read.
 */
private class UniqueData {
  private Object data;
  private long dataAge;

  UniqueData(Object uData) {
    data = uData;
    touch();
  }

  final long getAge() {
    return dataAge;
  }

  synchronized void touch() {
    dataAge = System.currentTimeMillis();
  }

  Object getData() {
    return getData(true);
  }

  Object getData(boolean touch) {
    if(touch) { touch(); }

    return data;
  }

}
}
