// Stand-in store for the Firebase Realtime Database (not served by any registry; needs a server): one in-process tree of maps that both Firebase clients write and listen to.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public final class LocalTree {
    /** Told on the main thread when the value at a watched path changes; first with (null, current value). */
    public interface Watcher {
        void onChange(Object oldValue, Object newValue);
    }

    /** Child events of a watched path; prev is the key of the child before, or null. */
    public interface ChildWatcher {
        void added(String key, Object value, String prev);

        void changed(String key, Object value, String prev);

        void removed(String key, Object value);
    }

    private static final class Watch {
        final String[] path;
        final Watcher watcher;
        final Object owner;

        Watch(String[] path, Watcher watcher, Object owner) {
            this.path = path;
            this.watcher = watcher;
            this.owner = owner;
        }
    }

    // Maps are never changed once in the tree (writes copy the maps along the path), so old roots stay valid.
    private static Object root;
    private static final List<Watch> watches = new ArrayList<>();
    private static long lastPushTime;
    private static int pushCount;

    private LocalTree() {
    }

    public static String[] split(String path) {
        List<String> parts = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) parts.add(s);
        return parts.toArray(new String[0]);
    }

    public static String[] child(String[] path, String child) {
        String[] c = split(child), p = new String[path.length + c.length];
        System.arraycopy(path, 0, p, 0, path.length);
        System.arraycopy(c, 0, p, path.length, c.length);
        return p;
    }

    /** A new key that sorts after all keys made before it. */
    public static synchronized String pushKey() {
        long now = System.currentTimeMillis();
        if (now > lastPushTime) {
            lastPushTime = now;
            pushCount = 0;
        }
        return String.format("-%013d%05d", lastPushTime, pushCount++);
    }

    /** owner: the app's listener, by which unwatch finds it. */
    public static void watch(String[] path, Watcher watcher, Object owner) {
        Watch w = new Watch(path, watcher, owner);
        Object now;
        synchronized (LocalTree.class) {
            watches.add(w);
            now = at(root, path);
        }
        post(Collections.singletonList(() -> {
            if (isWatched(w)) watcher.onChange(null, now);
        }));
    }

    public static synchronized void unwatch(Object owner) {
        for (int i = watches.size() - 1; i >= 0; i--) if (watches.get(i).owner == owner) watches.remove(i);
    }

    /** Writes value (null removes) at path and tells the watchers whose value changed. */
    public static void set(String[] path, Object value) {
        Object v = normalize(value);
        List<Runnable> events = new ArrayList<>();
        synchronized (LocalTree.class) {
            Object old = root;
            root = with(old, path, 0, v);
            for (Watch w : watches) {
                Object a = at(old, w.path), b = at(root, w.path);
                if (!Objects.equals(a, b)) events.add(() -> {
                    if (isWatched(w)) w.watcher.onChange(a, b);
                });
            }
        }
        post(events);
    }

    private static synchronized boolean isWatched(Watch w) {
        return watches.contains(w);
    }

    /** A Watcher that turns changes of a map value into child events, in key order. */
    public static Watcher children(ChildWatcher cw) {
        return (oldValue, newValue) -> {
            Map<?, ?> o = oldValue instanceof Map ? (Map<?, ?>) oldValue : Collections.emptyMap();
            Map<?, ?> n = newValue instanceof Map ? (Map<?, ?>) newValue : Collections.emptyMap();
            for (Map.Entry<?, ?> e : o.entrySet()) if (!n.containsKey(e.getKey())) cw.removed((String) e.getKey(), e.getValue());
            String prev = null;
            for (Map.Entry<?, ?> e : n.entrySet()) {
                String k = (String) e.getKey();
                if (!o.containsKey(k)) cw.added(k, e.getValue(), prev);
                else if (!o.get(k).equals(e.getValue())) cw.changed(k, e.getValue(), prev);
                prev = k;
            }
        };
    }

    /** A mutable deep copy for the app to read (maps become HashMaps). */
    public static Object copy(Object v) {
        if (!(v instanceof Map)) return v;
        Map<String, Object> m = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) m.put((String) e.getKey(), copy(e.getValue()));
        return m;
    }

    private static Object at(Object node, String[] path) {
        for (String key : path) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        return node;
    }

    private static Object with(Object node, String[] path, int i, Object value) {
        if (i == path.length) return value;
        TreeMap<String, Object> m = new TreeMap<>();
        if (node instanceof Map) for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) m.put((String) e.getKey(), e.getValue());
        Object child = with(m.get(path[i]), path, i + 1, value);
        if (child == null) m.remove(path[i]);
        else m.put(path[i], child);
        return m.isEmpty() ? null : m;
    }

    /** Stored forms: String, Boolean, Long, Double and sorted maps of them; empty maps are removed. */
    private static Object normalize(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Long || v instanceof Double) return v;
        if (v instanceof Integer || v instanceof Short || v instanceof Byte) return ((Number) v).longValue();
        if (v instanceof Float) return ((Number) v).doubleValue();
        TreeMap<String, Object> m = new TreeMap<>();
        if (v instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                Object c = normalize(e.getValue());
                if (c != null) m.put(String.valueOf(e.getKey()), c);
            }
        } else if (v instanceof List) {
            List<?> list = (List<?>) v;
            for (int i = 0; i < list.size(); i++) {
                Object c = normalize(list.get(i));
                if (c != null) m.put(String.valueOf(i), c);
            }
        } else {
            throw new IllegalArgumentException("Cannot store a " + v.getClass().getName());
        }
        return m.isEmpty() ? null : m;
    }

    private static void post(List<Runnable> events) {
        if (events.isEmpty()) return;
        Looper main = Looper.getMainLooper();
        Runnable all = () -> {
            for (Runnable r : events) r.run();
        };
        if (main == null) all.run();
        else new Handler(main).post(all);
    }
}
