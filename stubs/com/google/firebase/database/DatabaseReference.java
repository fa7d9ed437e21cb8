/*
 * Stand-in for Firebase Realtime Database's DatabaseReference: a path in the FirebaseDatabase
 * stand-in's tree. Writes and deletes apply at once; their listeners, and reads, are delivered on
 * the main looper as the service delivers them. A read with nobody signed in is denied.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DatabaseReference {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom random = new SecureRandom();
    private static long lastPushTime;
    private static final int[] lastRandomChars = new int[12];

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, String[] path) {
        this.database = database;
        this.path = new ArrayList<>();
        for (String part : path) {
            if (!part.isEmpty()) {
                this.path.add(part);
            }
        }
    }

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    public DatabaseReference child(String path) {
        List<String> parts = new ArrayList<>(this.path);
        parts.addAll(Arrays.asList(path.split("/")));
        return new DatabaseReference(database, parts.toArray(new String[0]));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** A child with a new key: 8 characters of the time, then 12 that only grow within one millisecond. */
    public DatabaseReference push() {
        return child(nextPushKey());
    }

    private static synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        if (now != lastPushTime) {
            for (int i = 0; i < 12; i++) {
                lastRandomChars[i] = random.nextInt(64);
            }
        } else {
            int i = 11;
            while (i >= 0 && lastRandomChars[i] == 63) {
                lastRandomChars[i--] = 0;
            }
            lastRandomChars[i]++;
        }
        lastPushTime = now;
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--, now /= 64) {
            key[i] = PUSH_CHARS.charAt((int) (now % 64));
        }
        for (int i = 0; i < 12; i++) {
            key[8 + i] = PUSH_CHARS.charAt(lastRandomChars[i]);
        }
        return new String(key);
    }

    /**
     * The returned task is already complete, unlike Firebase's, which completes once the server
     * has accepted the write.
     */
    public Task<Void> setValue(Object value) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        try {
            write(toTree(value));
            source.setResult(null);
        } catch (ReflectiveOperationException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    public void removeValue(CompletionListener listener) {
        write(null);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(null, this));
        }
    }

    /**
     * Whether a read is denied rests only on someone being signed in, unlike Firebase, where the
     * project's security rules decide per path.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        // The service's usual rule: only a signed-in user may read.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onCancelled(new DatabaseError("Permission denied")));
            return;
        }
        Object value;
        synchronized (database) {
            value = copy(read());
        }
        DataSnapshot snapshot = new DataSnapshot(getKey(), value);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    private Object read() {
        Object node = database.root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private void write(Object value) {
        synchronized (database) {
            List<Map<String, Object>> parents = new ArrayList<>();
            Map<String, Object> node = database.root;
            for (int i = 0; i < path.size() - 1; i++) {
                parents.add(node);
                Object child = node.get(path.get(i));
                if (!(child instanceof Map)) {
                    child = FirebaseDatabase.newNode();
                    node.put(path.get(i), child);
                }
                node = (Map<String, Object>) child;
            }
            if (path.isEmpty()) {
                database.root.clear();
                return;
            }
            if (value == null) {
                node.remove(getKey());
            } else {
                node.put(getKey(), value);
            }
            // The service keeps no empty node: drop the parents that the change left empty.
            for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                parents.get(i).remove(path.get(i));
                node = parents.get(i);
            }
        }
    }

    /** A value as the service stores it: numbers widened, a map or a bean (its getters) as a node. */
    static Object toTree(Object value) throws ReflectiveOperationException {
        // A List is read through its getters as a bean here, not stored as Firebase stores it,
        // with its items under keys 0, 1, 2 and so on; public fields and the @Exclude annotation
        // are also ignored, unlike Firebase.
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        Map<String, Object> node = FirebaseDatabase.newNode();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putChild(node, entry.getKey().toString(), toTree(entry.getValue()));
            }
            return node.isEmpty() ? null : node;
        }
        for (Method method : value.getClass().getMethods()) {
            String name = method.getName();
            int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
            if (prefix == 0 || name.length() == prefix || method.getParameterCount() != 0
                    || Modifier.isStatic(method.getModifiers()) || method.getDeclaringClass() == Object.class) {
                continue;
            }
            putChild(node, propertyName(name.substring(prefix)), toTree(method.invoke(value)));
        }
        return node.isEmpty() ? null : node;
    }

    private static void putChild(Map<String, Object> node, String key, Object value) {
        if (value != null) {
            node.put(key, value);
        }
    }

    static String propertyName(String name) {
        return name.substring(0, 1).toLowerCase(Locale.ROOT) + name.substring(1);
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> node = FirebaseDatabase.newNode();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
            node.put(entry.getKey(), copy(entry.getValue()));
        }
        return node;
    }
}
