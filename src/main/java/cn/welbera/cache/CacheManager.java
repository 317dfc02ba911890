package cn.welbera.cache;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The images being fetched into the local cache in this process, so that one is fetched once.
 */
public final class CacheManager {

    private static final Set<String> pending = Collections.synchronizedSet(new HashSet<String>());

    private CacheManager() {
    }

    /** True when url was not yet being fetched; it is then marked as being fetched. */
    public static boolean startFetch(String url) {
        return pending.add(url);
    }

    public static void endFetch(String url) {
        pending.remove(url);
    }

    /** Forgets what was being fetched. */
    public static void clear() {
        pending.clear();
    }
}
