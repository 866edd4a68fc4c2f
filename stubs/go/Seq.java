// Stand-in for go.Seq, the Java half of the gomobile runtime (golang.org/x/mobile/bind/java), which no
// package registry serves. It loads the native library (the stand-in tether engine, libgojni.so built
// from stubs/native/engine.c) and keeps the reference tables between Java and native code: Java objects
// that the native side holds (by refnum), and Java proxies of native objects. See stubs/README.md.
package go;

import java.io.File;
import java.io.IOException;
import java.lang.ref.PhantomReference;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public class Seq {
    /** A Java proxy of a native object; incRefnum adds a native reference before the refnum is passed on. */
    public interface Proxy {
        int incRefnum();
    }

    private static final String LIBRARY = "gojni";
    private static boolean loaded;

    private Seq() {}

    /**
     * Loads the native library once per class loader. A JNI library can belong to one class loader
     * only, and under Robolectric every sandbox has its own: so a copy of the library is loaded, under
     * a file name of its own, rather than the library itself.
     */
    public static synchronized void touch() {
        if (loaded) return;
        File library = findLibrary();
        if (library == null) {
            System.loadLibrary(LIBRARY);
        } else {
            try {
                File copy = File.createTempFile("lib" + LIBRARY + "-", ".so");
                copy.deleteOnExit();
                Files.copy(library.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                System.load(copy.getAbsolutePath());
            } catch (IOException e) {
                throw new UnsatisfiedLinkError("cannot copy " + library + ": " + e);
            }
        }
        loaded = true;
    }

    private static File findLibrary() {
        String path = System.getProperty("java.library.path", "");
        for (String dir : path.split(File.pathSeparator)) {
            if (dir.isEmpty()) continue;
            File file = new File(dir, System.mapLibraryName(LIBRARY));
            if (file.isFile()) return file;
        }
        return null;
    }

    // ---- Java objects held by the native side: refnum -> object, counted ----

    private static final class JavaRef {
        final Object object;
        int count;

        JavaRef(Object object) {
            this.object = object;
        }
    }

    private static final Map<Integer, JavaRef> javaRefs = new HashMap<>();
    private static final Map<Object, Integer> javaRefnums = new IdentityHashMap<>();
    private static int nextJavaRefnum = 42;

    /** Called by native code to hold a Java object: returns its refnum (the same for the same object). */
    static synchronized int incRef(Object object) {
        if (object == null) return 0;
        Integer refnum = javaRefnums.get(object);
        if (refnum == null) {
            refnum = nextJavaRefnum++;
            javaRefnums.put(object, refnum);
            javaRefs.put(refnum, new JavaRef(object));
        }
        javaRefs.get(refnum).count++;
        return refnum;
    }

    /** Called by native code: the object held under refnum. */
    static synchronized Object getRef(int refnum) {
        JavaRef ref = javaRefs.get(refnum);
        if (ref == null) throw new IllegalStateException("unknown Java refnum " + refnum);
        return ref.object;
    }

    /** Called by native code when it lets go of one hold on the object. */
    static synchronized void decRef(int refnum) {
        JavaRef ref = javaRefs.get(refnum);
        if (ref == null) return;
        if (--ref.count <= 0) {
            javaRefs.remove(refnum);
            javaRefnums.remove(ref.object);
        }
    }

    /** How many Java objects the native side holds (for tests and logs). */
    public static synchronized int heldJavaObjects() {
        return javaRefs.size();
    }

    // ---- Java proxies of native objects ----

    private static final ReferenceQueue<Proxy> collected = new ReferenceQueue<>();
    private static final Map<Reference<? extends Proxy>, Integer> proxies = new HashMap<>();

    /** Adds a native reference to the object refnum; obj stays reachable until that is done. */
    public static void incGoRef(int refnum, Proxy obj) {
        incGoObjectRef(refnum);
        Reference.reachabilityFence(obj);
    }

    /**
     * Registers a new proxy of the native object refnum (which holds one native reference for it);
     * once the proxy is collected, that reference is dropped.
     */
    public static void trackGoRef(int refnum, Proxy obj) {
        releaseCollected();
        synchronized (proxies) {
            proxies.put(new PhantomReference<>(obj, collected), refnum);
        }
    }

    private static void releaseCollected() {
        Reference<? extends Proxy> ref;
        while ((ref = collected.poll()) != null) {
            Integer refnum;
            synchronized (proxies) {
                refnum = proxies.remove(ref);
            }
            if (refnum != null) destroyRef(refnum);
        }
    }

    private static native void incGoObjectRef(int refnum);

    private static native void destroyRef(int refnum);
}
