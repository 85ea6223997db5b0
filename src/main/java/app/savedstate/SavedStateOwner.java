package app.savedstate;

import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;

import androidx.annotation.NonNull;

/**
 * An owner of {@link SavedStateRegistry}.
 *
 */
public interface SavedStateOwner extends SavedStateRegistryOwner {

  /**
   * Returns {@link SavedStateRegistry} owned by this SavedStateOwner
   *
   * @return The owned SavedStateRegistry
   */
  @NonNull
  SavedStateRegistry getSavedStateRegistry();

}
