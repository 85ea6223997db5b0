/*
 * Robolectric tests of the saved-state controller and of the owner lookup through view tags. Owner
 * is a minimal owner that pairs a LifecycleRegistry with a SavedStateController built for it. The
 * tests check that a provider's bundle written by performSave comes back through performRestore in
 * a fresh owner. They also check that performRestore is refused once the lifecycle has left its
 * initial state, and that the lookup climbs from a view through its parents to the nearest tag.
 */
package app.savedstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SavedStateTest {

    static class Owner implements SavedStateOwner {
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
        /**
         * Field initializers run in order, so lifecycle is already set when create receives this.
         */
        final SavedStateController controller = SavedStateController.create(this);

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }

        @Override
        public SavedStateRegistry getSavedStateRegistry() {
            return controller.getSavedStateRegistry();
        }
    }

    @Test
    public void savedStateComesBackInANewOwner() {
        Owner first = new Owner();
        // null stands for a first start with no earlier state; restore must come while the owner
        // is still initializing.
        first.controller.performRestore(null);
        first.getSavedStateRegistry().registerSavedStateProvider("reward", () -> {
            Bundle state = new Bundle();
            state.putString("name", "25 coins");
            return state;
        });
        Bundle saved = new Bundle();
        first.controller.performSave(saved);

        Owner second = new Owner();
        second.controller.performRestore(saved);
        // The restored bundle is read only after the move to CREATED, under the same key the
        // provider was registered with.
        second.lifecycle.setCurrentState(Lifecycle.State.CREATED);
        assertEquals("25 coins",
                second.getSavedStateRegistry().consumeRestoredStateForKey("reward").getString("name"));
    }

    @Test
    public void restoreOnlyWhileTheOwnerInitializes() {
        Owner owner = new Owner();
        owner.lifecycle.setCurrentState(Lifecycle.State.CREATED);
        // Once the lifecycle is CREATED, a first restore throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> owner.controller.performRestore(null));
    }

    @Test
    public void viewTagFoundOnTheViewOrUpItsParents() {
        Owner owner = new Owner();
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        FrameLayout middle = new FrameLayout(RuntimeEnvironment.getApplication());
        TextView leaf = new TextView(RuntimeEnvironment.getApplication());
        root.addView(middle);
        middle.addView(leaf);
        // With no tag on leaf, middle or root, the lookup gives null.
        assertNull(SavedStateViewTags.findSavedStateOwner(leaf));

        SavedStateViewTags.setSavedStateOwner(root, owner);
        assertSame(owner, SavedStateViewTags.findSavedStateOwner(leaf));
        Owner leafOwner = new Owner();
        SavedStateViewTags.setSavedStateOwner(leaf, leafOwner);
        // A tag on the view itself wins over one on a parent, and a parent never sees its child's
        // tag, so middle still resolves to root's owner.
        assertSame(leafOwner, SavedStateViewTags.findSavedStateOwner(leaf));
        assertSame(owner, SavedStateViewTags.findSavedStateOwner(middle));
    }
}
