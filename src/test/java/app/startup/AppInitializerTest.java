/*
 * Checks AppInitializer.discoverAndInitialize against metadata bundles whose keys name initializer
 * classes. Only keys whose value equals the androidx_startup string are followed, and each
 * initializer is created once, after its dependencies. The nested Base subclasses record their
 * simple names in the static created list and declare their dependencies through the constructor.
 */
package app.startup;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Bundle;

import androidx.startup.Initializer;

import com.melvobex.mudit.pixmark.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {
    /**
     * This list is shared by all instances and cleared at the start of the ordering test, so
     * counts there start from zero.
     */
    static final List<String> created = new ArrayList<>();

    public abstract static class Base implements Initializer<String> {
        final List<Class<? extends Initializer<?>>> deps;
        /**
         * The varargs are the declared dependencies. Passing none gives an empty list.
         */
        Base(Class<? extends Initializer<?>>... deps) { this.deps = Arrays.asList(deps); }
        @Override public String create(Context c) {
            created.add(getClass().getSimpleName());
            return getClass().getSimpleName();
        }
        @Override public List<Class<? extends Initializer<?>>> dependencies() { return deps; }
    }
    public static class Shared extends Base { }
    /**
     * First and Second both depend on Shared, which must still be created only once.
     */
    public static class First extends Base { public First() { super(Shared.class); } }
    public static class Second extends Base { public Second() { super(Shared.class); } }
    public static class NotNamed extends Base { }
    /**
     * LoopA and LoopB depend on each other, forming the cycle the failure test needs.
     */
    public static class LoopA extends Base { public LoopA() { super(LoopB.class); } }
    public static class LoopB extends Base { public LoopB() { super(LoopA.class); } }

    private final Context context = RuntimeEnvironment.getApplication();

    private Bundle metadata(String... keys) {
        Bundle b = new Bundle();
        // Every key gets the same marker value that discovery looks for.
        for (String key : keys) b.putString(key, context.getString(R.string.androidx_startup));
        return b;
    }

    @Test
    public void namedInitializersRunOnceEachDependenciesFirst() {
        created.clear();
        Bundle b = metadata(First.class.getName(), Second.class.getName(), String.class.getName());
        // This key carries a different value, so it must be skipped.
        b.putString(NotNamed.class.getName(), "other");
        AppInitializer initializer = new AppInitializer(context);
        initializer.discoverAndInitialize(b);

        // String is named with the marker but is not an initializer, so only First and Second are
        // discovered.
        assertEquals(new HashSet<>(Arrays.asList(First.class, Second.class)), initializer.discovered);
        assertEquals(3, created.size());
        assertEquals("Shared", created.get(0));
        assertEquals(new HashSet<>(Arrays.asList("First", "Second")), new HashSet<>(created.subList(1, 3)));
        // asked again, the stored instance comes back without a new create
        assertSame(initializer.initialized.get(Shared.class), initializer.doInitialize(Shared.class, new HashSet<>()));
        assertEquals(3, created.size());
    }

    @Test
    public void cycleAndMissingClassEndInStartupException() {
        AppInitializer initializer = new AppInitializer(context);
        try {
            initializer.discoverAndInitialize(metadata(LoopA.class.getName()));
            fail();
        } catch (StartupException e) {
            // The cycle's IllegalStateException arrives wrapped twice, while a missing class
            // arrives as the direct cause.
            assertTrue(e.getCause().getCause() instanceof IllegalStateException);
        }
        try {
            initializer.discoverAndInitialize(metadata("app.startup.Absent"));
            fail();
        } catch (StartupException e) {
            assertTrue(e.getCause() instanceof ClassNotFoundException);
        }
    }
}
