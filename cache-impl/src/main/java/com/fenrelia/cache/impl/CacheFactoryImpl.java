package com.fenrelia.cache.impl;

import com.fenrelia.cache.Cache;
import com.fenrelia.cache.CacheFactory;
import com.fenrelia.cache.ExpiringCache;

/**
 * This class is the implementation of the CacheFactory
 */
public class CacheFactoryImpl extends CacheFactory {

  /**
   * Constructor
   */
  public CacheFactoryImpl() {
  }
  
  /** Factory method to create an Cache object.  This
   * cache is based on the Most Recently Used algorithm
   *
   * @return Cache object
   */
  public Cache createMRUCache(){
    return  new MRUCacheImpl();
    
  }
  
  /**
   * Creates an expiring cache driven by its own thread.
   *
   * @return ExpiringCache
   * @param name String thread name
   * @param delay int
   * @param to int
   * @param ptime int
   */
  public ExpiringCache createExpiringCache(String name, int delay, int to, int ptime)
  {
    // The cache's thread is created here but not started; callers must call start() before stale
    // entries are swept.
    return new ExpiringCacheImpl(name, delay, to, ptime);
  }

  /**
   * Creates an expiring cache whose thread runs the given Runnable.
   *
   * @return ExpiringCache
   * @param client Runnable
   * @param name String thread name
   * @param delay int
   * @param to int
   * @param ptime int
   */
  public ExpiringCache createExpiringCache(Runnable client, String name, int delay, int to, int ptime)
  {
    // The thread runs the given Runnable instead of this cache's sweep loop, so any expiry depends
    // on what that Runnable does.
    return new ExpiringCacheImpl(client, name, delay, to, ptime);
  }

  /**
   * Returns a new instance of the Cache factory
   * @return CacheFactory
   */
  public static CacheFactory newInstance()
  {
    // Each call builds a new factory; nothing is shared between instances.
    return new CacheFactoryImpl();
  }

}
