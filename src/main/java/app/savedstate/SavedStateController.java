package app.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryController;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Controls {@link SavedStateRegistry} of an owner.
 */
final public class SavedStateController {

  private final SavedStateOwner owner;
  private final SavedStateRegistry registry;
  private final SavedStateRegistryController controller;

  private SavedStateController(SavedStateOwner owner) {
    this.owner = owner;
    this.controller = SavedStateRegistryController.create(owner);
    this.registry = controller.getSavedStateRegistry();
  }

  /**
   * Creates a new {@link SavedStateController} associated with the given {@code owner}.
   *
   * @param owner a {@link SavedStateOwner} whose {@link SavedStateRegistry} you plan
   * to control.
   */
  @NonNull
  public static SavedStateController create(@NonNull SavedStateOwner owner) {
    return new SavedStateController(owner);
  }

  /**
   * @return the {@link SavedStateRegistry} created by this controller.
   */
  @NonNull
  public SavedStateRegistry getSavedStateRegistry() {
    return registry;
  }

  /**
   * Restores the registry's state. Must be called while the owner's lifecycle is still
   * in its initialization stage.
   *
   * @param savedState restored state of owner
   */
  @MainThread
  public void performRestore(@Nullable Bundle savedState) {
    Lifecycle lifecycle = owner.getLifecycle();
    if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
      throw new IllegalStateException("Restarter must be created only during "
          + "owner's initialization stage");
    }
    controller.performRestore(savedState);
  }

  /**
   * Saves the registry's state into the given bundle.
   *
   * @param outBundle A Bundle in which to place your saved state.
   */
  @MainThread
  public void performSave(@NonNull Bundle outBundle) {
    controller.performSave(outBundle);
  }
}
