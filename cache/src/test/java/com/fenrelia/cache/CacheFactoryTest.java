package com.fenrelia.cache;

import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CacheFactoryTest {

    // The implementation part is not on this part's class path.
    @Test
    public void newInstanceIsNullWithoutTheImplementation() {
        assertNull(CacheFactory.newInstance());
    }
}
