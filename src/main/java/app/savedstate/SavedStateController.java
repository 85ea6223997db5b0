package app.savedstate;

import android.os.Bundle;

import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry;

import c.b.g0;
import c.b.j0;
import c.b.k0;
import c.s.j_2;

/**
 * Controls {@link SavedStateRegistry} of an owner.
 */
final public class SavedStateController {

  private final SavedStateOwner owner;
  private final SavedStateRegistry registry;

  private SavedStateController(SavedStateOwner owner) {
    this.owner = owner;
    this.registry = new SavedStateRegistry();
  }

  /**
   * Creates a new {@link SavedStateController} associated with the given {@code owner}.
   *
   * @param owner a {@link SavedStateOwner} whose {@link SavedStateRegistry} you plan
   * to control.
   */
  @j0
  public static SavedStateController create(@j0 SavedStateOwner owner) {
    return new SavedStateController(owner);
  }

  /**
   * @return the {@link SavedStateRegistry} created by this controller.
   */
  @j0
  public SavedStateRegistry getSavedStateRegistry() {
    return registry;
  }

  /**
   * Restores the registry's state. Must be called while the owner's lifecycle is still
   * in its initialization stage.
   *
   * @param savedState restored state of owner
   */
  @g0
  public void performRestore(@k0 Bundle savedState) {
    j_2 lifecycle = owner.a();
    if (lifecycle.b() != j_2.c_2.INITIALIZED) {
      throw new IllegalStateException("Restarter must be created only during "
          + "owner's initialization stage");
    }
    lifecycle.a(new Recreator(owner));
    registry.c(lifecycle, savedState);
  }

  /**
   * Saves the registry's state into the given bundle.
   *
   * @param outBundle A Bundle in which to place your saved state.
   */
  @g0
  public void performSave(@j0 Bundle outBundle) {
    registry.d(outBundle);
  }
}
