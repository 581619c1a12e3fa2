/*
 * Keeps a configuration store that is loaded lazily from a resource next to the owner class, along
 * with a table of key/value overrides. setProperty records each override and writes it into the
 * store right away if the store exists. load builds the store and then replays every recorded
 * override, so values set before loading still reach it. getStore and getProperties trigger that
 * load on first use.
 */
package app.config;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class PropertiesLoader {

    /**
     * Looked up by name once and cached in loadedClass, so later reads reuse the same Class.
     */
    private static final Class ownerClass = PropertiesLoader.loadedClass == null ? (loadedClass = loadClass(fromXorChars(toXorChars("")))) : PropertiesLoader.loadedClass;

    private static org.a.a.b store;
    private static Hashtable pending = new Hashtable();
    /**
     * The first entry names the charset for override bytes, the second is the resource path read
     * by load, and the third supplies the bytes passed to the store builder.
     */
    private static String encodedStrings[] = { fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")) };

    static Class loadedClass;

    static {
        // The store is still null during class initialization, so these defaults only go into
        // pending and are applied by the first load.
        setProperty(fromXorChars(toXorChars("")), fromXorChars(toXorChars("")));
        setProperty(fromXorChars(toXorChars("")), fromXorChars(toXorChars("")));
    }

    public static Properties getProperties() throws IOException {
        return getStore().d();
    }

    public static org.a.a.b getStore() throws IOException {
        if (store == null) {
            load();
        }

        return store;
    }

    // Remembers the value and applies it to the store if it is already loaded.
    public static void setProperty(String key, String value) {
        synchronized (pending) {
            if (store != null) {
                try {
                    // If the named charset is unsupported, the catch below falls back to the
                    // platform default encoding.
                    store.a(key, value.getBytes(encodedStrings[0]));
                }
                catch (UnsupportedEncodingException e) {
                    store.a(key, value.getBytes());
                }
            }

            // Recorded even when already written, because load replaces the whole store and must
            // reapply it.
            pending.put(key, value);
        }
    }

    // Reads the store from the bundled resource and applies all remembered values.
    protected static void load() throws IOException {
        InputStream inputStream = ownerClass.getResourceAsStream(encodedStrings[1]);

        store = new org.a.a.c(encodedStrings[2].getBytes()).a(inputStream);

        synchronized (pending) {
            for (Enumeration keys = pending.keys(); keys.hasMoreElements();) {
                String key = (String) keys.nextElement();
                String value = (String) pending.get(key);

                try {
                    store.a(key, value.getBytes(encodedStrings[0]));
                }
                catch (UnsupportedEncodingException e) {
                    store.a(key, value.getBytes());
                }

            }
        }
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Rethrown as an Error so the static field initializer needs no checked-exception
            // handling.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private static char[] toXorChars(String string) {
        char[] xorChars = string.toCharArray();

        if (xorChars.length < 2)
            xorChars[0] ^= 52;

        return xorChars;
    }

    // Decodes an obfuscated string literal with a repeating XOR key.
    private static String fromXorChars(char[] chars) {
        // The key position cycles through the five entries: for example, character 7 uses entry 7
        // % 5 = 2, which is 42.
        for (int i = 0, number[] = { 5, 5, 42, 27, 52 }; i < chars.length; i++)
            chars[i] ^= number[i % number.length];

        return (new String(chars)).intern();
    }
}
