/*
 * Keeps a bounded, thread-safe set of ids, each stamped with a timestamp and ordered oldest first,
 * and turns it into a string and back. put replaces any entry with the same id and, when at
 * capacity, evicts the oldest entry. parse rebuilds the set by passing each piece of the string
 * through put. serialize writes the set back in the same format. All public methods synchronize on
 * the instance.
 */
package com.ss.android.application.app.notify.handle.utils;

import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter;
import com.bytedance.i18n.sdk.core.utils.string.StringUtils;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Bounded cache of entries ordered by timestamp; when full, the oldest entry is evicted first.
 */
public class NotifyCache {
    /**
     * Each entry is both key and value, so the map acts as an ordered set. Entries with the same
     * id compare as 0. Otherwise the older timestamp sorts first, and a timestamp tie still
     * returns -1, so distinct ids stay separate keys and firstKey() is the oldest entry.
     */
    public final TreeMap<CacheEntry, CacheEntry> entries = new TreeMap<CacheEntry, CacheEntry>(
        new Comparator<CacheEntry>() {
            @Override
            public int compare(CacheEntry cacheEntry1, CacheEntry cacheEntry2) {
                if (cacheEntry1 == null) {
                    return 1;
                } else if (cacheEntry2 == null) {
                    return -1;
                }
                if (cacheEntry1.equals(cacheEntry2)) {
                    return 0;
                }
                if (cacheEntry1.timestamp > cacheEntry2.timestamp) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    /**
     * Capacity is checked only in put, including the puts that parse makes.
     */
    public final int maxSize;

    public NotifyCache(final int maxSize) {
        this.maxSize = maxSize;
    }

    public synchronized boolean contains(final CacheEntry key) {
        if (key == null) {
            return false;
        }
        final boolean result = entries.containsKey(key);
        ExceptionReporter.isDebug();
        return result;
    }

    public synchronized CacheEntry get(final CacheEntry key) {
        if (key == null) {
            return null;
        }
        try {
            CacheEntry entry = entries.get(key);
            ExceptionReporter.isDebug();
            return entry;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The cache is cleared first, so the string replaces the contents rather than merging with
     * them. Each piece then goes through put, so capacity and duplicate ids work as for any
     * insert. Example: with maxSize 1, "5|10@7|20" stores id 5, then evicts it for id 7.
     */
    public synchronized void parse(final String cacheString) {
        if (StringUtils.isEmpty(cacheString)) {
            return;
        }

        ExceptionReporter.isDebug();

        try {
            entries.clear();
            final String[] keys = cacheString.split("@");
            if (keys != null) {
                for (final String keyString : keys) {
                    final CacheEntry entry = new CacheEntry();
                    // A non-numeric field throws out of the whole loop into the catch, which
                    // leaves only the pieces already stored.
                    entry.parse(keyString);
                    put(entry);
                }
            }

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void put(final CacheEntry entry) {
        if (entry == null) {
            return;
        }

        try {
            ExceptionReporter.isDebug();
            if (ExceptionReporter.isDebug()) {
                this.serialize();
            }

            // Eviction happens only when a new id arrives at capacity. For example, with maxSize 2
            // holding timestamps 10 and 20, putting a new id at 30 drops the one at 10. With
            // maxSize 0, firstKey() on the empty map throws, the catch below swallows it, and
            // nothing is stored.
            // An existing id is removed and reinserted so that its position follows the new
            // timestamp.
            final boolean existed = removeById(entry);
            if (entries.size() >= this.maxSize && !existed) {
                ExceptionReporter.isDebug();
                entries.remove(entries.firstKey());
            }
            entries.put(entry, entry);
            if (ExceptionReporter.isDebug()) {
                this.serialize();
            }

            ExceptionReporter.isDebug();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks every key with equals instead of a tree lookup, so an id is found whatever timestamp
     * it was stored under. Returns whether an entry was removed.
     */
    private boolean removeById(final CacheEntry entry) {
        final Iterator<CacheEntry> it = entries.keySet().iterator();
        while (it.hasNext()) {
            if (it.next().equals(entry)) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * Writes entries in ascending timestamp order as id|timestamp joined by @, the form parse
     * reads. Example: id 5 at 10 and id 7 at 20 give "5|10@7|20", and an empty cache gives "".
     */
    public synchronized String serialize() {
        String result = "";
        try {

            final StringBuilder b = new StringBuilder();
            Set<Map.Entry<CacheEntry, CacheEntry>> entryset = entries.entrySet();
            int i = 0;
            for (final Map.Entry<CacheEntry, CacheEntry> entry : entryset) {
                final CacheEntry value = entry.getValue();
                if (value == null) {
                    continue;
                }
                // The separator is left off only after the last entry. put never stores null, so
                // the count of written values matches entryset.size().
                if (i != entryset.size() - 1) {
                    b.append(value.toString());
                    b.append("@");
                } else {
                    b.append(value.toString());
                }
                i++;
            }

            result = b.toString();
            ExceptionReporter.isDebug();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * An inner, non-static class, so each instance needs an enclosing NotifyCache, as in parse.
     */
    public class CacheEntry {
        public Long id;
        public long timestamp;

        /**
         * Equality and hash use only the id, so two entries match whatever their timestamps. An
         * entry whose id is still null throws on either call.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj instanceof CacheEntry && obj != null) {
                return this.id.equals(((CacheEntry)obj).id);
            }
            return super.equals(obj);
        }

        @Override
        public int hashCode() {
            return this.id.hashCode();
        }

        @Override
        public String toString() {
            return String.valueOf(id) + "|" + timestamp;
        }

        public void parse(final String cacheString) {
            if (cacheString == null) {
                return;
            }

            // The pipe is escaped because split takes a regular expression, and a bare | would
            // split between every character.
            final String[] keys = cacheString.split("\\|");
            // Any other part count leaves id null and timestamp 0.
            if (keys != null && keys.length == 2) {
                this.id = Long.valueOf(keys[0]);
                this.timestamp = Long.valueOf(keys[1]);
            }
        }
    }
}
