/*
 * Exercises expiring caches from the factory in three ways: unread entries are swept once the
 * cache is started, stats go to a caller-supplied log4j logger, and a caller's Runnable runs on
 * the cache's named thread instead of the sweep. Each wait on the background thread polls with
 * short sleeps, bounded by WAIT.
 */
package com.fenrelia.cache.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenrelia.cache.CacheFactory;
import com.fenrelia.cache.ExpiringCache;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class ExpiringCacheImplTest {
  /**
   * Upper bound in milliseconds for each wait, so a slow background thread fails the test instead
   * of hanging it.
   */
  private static final long WAIT = 10000;

  @Test
  public void sweepsEntriesNotReadWithinTheTimeoutOnceStarted() throws Exception {
    ExpiringCache cache = CacheFactory.newInstance().createExpiringCache("expiry", 20, 300, 60000);
    cache.put("a", "1");
    cache.put("b", "2");
    // Null keys and null values are not stored, so only a and b make up the size of 2.
    cache.put(null, "3");
    cache.put("c", null);
    assertEquals(2, cache.size());

    Thread.sleep(400);
    assertEquals(2, cache.size()); // not started: nothing is swept
    // The loop below keeps reading b every 20 ms, well inside the 300 ms timeout, so only a goes
    // stale.
    cache.get("b");
    // Taken before the sweep and advanced once, to check that removals leave an existing key-set
    // iterator usable.
    Iterator keys = cache.keySet().iterator();
    keys.next();
    cache.start();
    long end = System.currentTimeMillis() + WAIT;
    while (cache.size() > 1 && System.currentTimeMillis() < end) {
      cache.get("b");
      Thread.sleep(20);
    }
    assertEquals(1, cache.size());
    assertEquals("2", cache.get("b"));
    assertNotNull(keys.next()); // a key set taken earlier still iterates after the sweep
  }

  @Test
  public void logsStatsThroughTheCallersLogger() throws Exception {
    // Copy-on-write because the cache's thread appends while this thread reads.
    final List messages = new CopyOnWriteArrayList();
    Logger logger = Logger.getLogger("caller");
    logger.addAppender(new AppenderSkeleton() {
      protected void append(LoggingEvent event) {
        messages.add(event.getRenderedMessage());
      }
      public void close() {
      }
      public boolean requiresLayout() {
        return false;
      }
    });
    ExpiringCache cache = CacheFactory.newInstance().createExpiringCache("stats", 20, 60000, 0);
    cache.setLogger(logger);
    cache.put("a", "1");
    cache.put("b", "2");
    cache.start();
    long end = System.currentTimeMillis() + WAIT;
    while (!messages.contains("stats tracking 2 cache") && System.currentTimeMillis() < end) {
      Thread.sleep(20);
    }
    assertTrue(messages.toString(), messages.contains("stats tracking 2 cache"));
  }

  @Test
  public void runsTheCallersRunnableInsteadOfTheSweep() throws Exception {
    final String[] ranOn = new String[1];
    final CountDownLatch ran = new CountDownLatch(1);
    Runnable client = new Runnable() {
      public void run() {
        ranOn[0] = Thread.currentThread().getName();
        ran.countDown();
      }
    };
    // The caller's Runnable comes first; the check below shows it runs on a thread with the given
    // name.
    ExpiringCache cache = CacheFactory.newInstance().createExpiringCache(client, "client", 10, 10, 0);
    cache.put("a", "1");
    cache.start();
    assertTrue(ran.await(WAIT, TimeUnit.MILLISECONDS));
    assertEquals("client", ranOn[0]);
    Thread.sleep(100); // well past the timeout: no sweep loop drops the entry
    assertNotNull(cache.get("a"));
  }
}
