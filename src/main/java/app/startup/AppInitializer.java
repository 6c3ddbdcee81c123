/*
 * Runs component initializers named in a metadata bundle and creates each one's dependencies
 * before it. One lazily created instance is shared through getInstance. discoverAndInitialize
 * picks the bundle keys whose value matches a string resource, loads those classes, and keeps the
 * ones that implement Initializer in discovered. It then hands each of them to doInitialize.
 * doInitialize walks each dependency list depth first: the initializing set catches cycles, and
 * the initialized map caches every created result so that each class is built once per instance.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import com.melvobex.mudit.pixmark.R;

import androidx.startup.Initializer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AppInitializer {
    /**
     * Guards only the creation of sInstance inside getInstance.
     */
    public static final Object LOCK = new Object();
    /**
     * Volatile so that the double-checked read in getInstance sees a fully constructed object.
     */
    public static volatile AppInitializer sInstance;
    /**
     * Discovered Initializers.
     */
    @SuppressWarnings("rawtypes")
    public final HashSet discovered;

    /**
     * Initialized application context.
     */
    public final Context context;
    /**
     * Maps each initializer class to the object its create call returned, so doInitialize can skip
     * classes that are already built.
     */
    @SuppressWarnings("rawtypes")
    public final HashMap initialized;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public AppInitializer(Context context) {
        // Keeps the application context rather than the one passed in, so the shared instance does
        // not hold a shorter-lived context.
        this.context = context.getApplicationContext();
        this.discovered = new HashSet();
        this.initialized = new HashMap();
    }

    /**
     * The outer null check avoids taking LOCK after creation. The inner check stops two threads
     * that both saw null from each building an instance. Once the instance exists, later context
     * arguments are ignored.
     */
    public static AppInitializer getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    @SuppressWarnings("unchecked")
    public void discoverAndInitialize(Bundle metadata) {
        // Marker value that a metadata entry must carry for its key to be treated as an
        // initializer class name.
        final String startup = context.getString(R.string.androidx_startup);
        // A null bundle makes this method do nothing.
        if (metadata != null) {
            try {
                HashSet<Class<?>> initializing = new HashSet<>();
                Set<String> keys = metadata.keySet();
                for (String key : keys) {
                    String value = metadata.getString(key, null);
                    // Calling equals on startup keeps entries whose value is null or not a string
                    // from matching.
                    if (startup.equals(value)) {
                        @SuppressWarnings("rawtypes")
                        Class<? extends Initializer> clazz =
                                (Class<? extends Initializer>) Class.forName(key);
                        // Classes that load but do not implement Initializer are skipped without
                        // error.
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            discovered.add(clazz);
                        }
                    }
                }
                // Retrieve dependencies and initialize Initializers.
                for (Object component : discovered) {
                    // One initializing set is shared across every top-level call, and each class
                    // is removed from it once it is created.
                    doInitialize((Class<?>) component, initializing);
                }
            } catch (ClassNotFoundException exception) {
                // A key naming a class that cannot be loaded stops all discovery, surfacing as an
                // unchecked StartupException.
                throw new StartupException(exception);
            }
        }
    }

    /**
     * Initialize Initializers based on dependency tree.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Object doInitialize(Class<?> component, HashSet<Class<?>> initializing) {
        boolean isTracingEnabled = androidx.tracing.Trace.isEnabled();
        try {
            if (isTracingEnabled) {
                Trace.beginSection(component.getSimpleName());
            }
            // Meeting a class already in the set means it was reached through its own
            // dependencies. For example, if A depends on B and B on A, then A is added, B is
            // added, and B's dependency A is found here.
            if (initializing.contains(component)) {
                String message = String.format("Cannot initialize %s. Cycle detected.", component
                        .getName());
                throw new IllegalStateException(message);
            }
            Object instance;
            if (!initialized.containsKey(component)) {
                // Added before the dependencies are visited, so that a path leading back here is
                // caught.
                initializing.add(component);
                try {
                    // Needs a no-argument constructor. Any failure here, in a dependency
                    // (including a cycle's IllegalStateException), or in create is wrapped in
                    // StartupException, possibly nested once per level.
                    Initializer initializer = (Initializer) component.getDeclaredConstructor()
                            .newInstance();
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Object rawDependency : dependencies) {
                            Class<?> dependency = (Class<?>) rawDependency;
                            if (!initialized.containsKey(dependency)) {
                                // The recursive call's return value is dropped; only its entry in
                                // initialized is used.
                                doInitialize(dependency, initializing);
                            }
                        }
                    }
                    // Runs only after every dependency has an entry in initialized.
                    instance = initializer.create(context);
                    initializing.remove(component);
                    initialized.put(component, instance);
                } catch (Throwable throwable) {
                    throw new StartupException(throwable);
                }
            } else {
                instance = initialized.get(component);
            }
            return instance;
        } finally {
            Trace.endSection();
        }
    }
}
