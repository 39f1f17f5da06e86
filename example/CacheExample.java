import com.fenrelia.cache.Cache;
import com.fenrelia.cache.CacheFactory;
import com.fenrelia.cache.ExpiringCache;

import org.apache.log4j.BasicConfigurator;

/**
 * A caller of the library, not part of it: fills an MRU cache past its size and an expiring cache
 * whose unread entry times out.
 */
public class CacheExample {
    public static void main(String[] args) throws Exception {
        BasicConfigurator.configure();
        CacheFactory factory = CacheFactory.newInstance();

        Cache mru = factory.createMRUCache();
        mru.setCacheSize(2);
        mru.put("a", "1");
        mru.put("b", "2");
        System.out.println("MRU before: a=" + mru.get("a") + " b=" + mru.get("b"));
        mru.get("a");
        mru.put("c", "3");
        System.out.println("MRU after put c: a=" + mru.get("a") + " b=" + mru.get("b")
                + " c=" + mru.get("c"));

        // delay, timeout and print timeout in milliseconds
        ExpiringCache expiring = factory.createExpiringCache("sweeper", 50, 500, 200);
        expiring.put("read", "kept");
        expiring.put("unread", "dropped");
        System.out.println("Expiring before: " + expiring.keySet());
        expiring.start();
        for (int i = 0; i < 20; i++) {
            expiring.get("read");
            Thread.sleep(50);
        }
        System.out.println("Expiring after 1 s: " + expiring.keySet());

        // the sweep thread never ends by itself
        System.exit(0);
    }
}
