package app.savedstate;

import androidx.savedstate.SavedStateRegistry;

import c.b.j0;
import c.s.n;

/**
 * An owner of {@link SavedStateRegistry}.
 *
 */
public interface SavedStateOwner extends n {

  /**
   * Returns {@link SavedStateRegistry} owned by this SavedStateOwner
   *
   * @return The owned SavedStateRegistry
   */
  @j0
  SavedStateRegistry getSavedStateRegistry();

}
