package com.fenrelia.cache.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenrelia.cache.Cache;
import com.fenrelia.cache.CacheFactory;

import org.junit.Test;

public class MRUCacheImplTest {

  @Test
  public void dropsTheLeastRecentlyUsedEntries() {
    Cache cache = CacheFactory.newInstance().createMRUCache();
    cache.setCacheSize(3);
    cache.put("a", "1");
    cache.put("b", "2");
    cache.put("c", "3");
    cache.get("a");
    cache.put("d", "4");   // past the size: b goes, not a, the oldest put
    assertNull(cache.get("b"));
    assertEquals("1", cache.get("a"));
    assertEquals(3, cache.size());

    cache.put("c", "30");  // a replaced entry becomes the most recently used
    cache.setCacheSize(2); // keeps c and a, drops d
    assertEquals(2, cache.size());
    assertNull(cache.get("d"));
    assertEquals("30", cache.get("c"));
    assertEquals("1", cache.get("a"));

    cache.remove("a");
    assertNull(cache.get("a"));
    cache.clear();
    assertEquals(0, cache.size());
  }
}
