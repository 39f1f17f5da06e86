package com.fenrelia.cache.impl;

import com.fenrelia.cache.Cache;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Keeps the most recently used entries, up to its max size. A put or a get makes the entry the
 * most recently used; past the max size the least recently used entries are dropped.
 */
class MRUCacheImpl implements Cache {
  private static final int DEFAULT_CACHE_SIZE = 20;

  // access order: the first key is the least recently used.
  private LinkedHashMap cache   = new LinkedHashMap(DEFAULT_CACHE_SIZE, 0.75f, true);
  private int           maxSize = DEFAULT_CACHE_SIZE;

  public MRUCacheImpl() {
  }

  public void put(Object key, Object value) {
    synchronized(cache) {
      cache.put(key, value);
      trim();
    }
  }

  public Object get(Object key) {
    synchronized(cache) {
      return cache.get(key);
    }
  }

  public void setCacheSize(int size) {
    synchronized(cache) {
      maxSize = size;
      trim();
    }
  }

  public void remove(Object key) {
    synchronized(cache) {
      cache.remove(key);
    }
  }

  public void clear() {
    synchronized(cache) {
      cache.clear();
    }
  }

  public int size() {
    synchronized(cache) {
      return cache.size();
    }
  }

  // drop the least recently used entries until no more than maxSize are left.
  private void trim() {
    Iterator iter = cache.keySet().iterator();
    while (iter.hasNext() && cache.size() > maxSize) {
      iter.next();
      iter.remove();
    }
  }
}
