/*
 * Checks that the factory returns CacheFactoryImpl when the implementation is on the class path.
 */
package com.fenrelia.cache.impl;

import static org.junit.Assert.assertTrue;

import com.fenrelia.cache.CacheFactory;

import org.junit.Test;

public class CacheFactoryImplTest {

  @Test
  public void newInstanceLoadsTheImplementation() {
    assertTrue(CacheFactory.newInstance() instanceof CacheFactoryImpl);
  }
}
