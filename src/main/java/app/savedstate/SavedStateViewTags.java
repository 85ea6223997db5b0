package app.savedstate;

import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Utility class to store and look up a {@link SavedStateOwner} as a tag of a view.
 */
public final class SavedStateViewTags {

  private SavedStateViewTags() {
    // no instances
  }

  @Nullable
  public static SavedStateOwner findSavedStateOwner(@NonNull View target) {
    SavedStateOwner registryOwner = (SavedStateOwner) target.getTag(ResourceIds.ViewTags.savedStateTagId);
    if (registryOwner != null) {
      return registryOwner;
    }
    // walk up the parent views until one carries a SavedStateOwner tag
    ViewParent parent = target.getParent();
    while (registryOwner == null && parent instanceof View) {
      View parentView = (View) parent;
      registryOwner = (SavedStateOwner) parentView.getTag(ResourceIds.ViewTags.savedStateTagId);
      parent = parentView.getParent();
    }
    return registryOwner;
  }

  /**
   * Saves {@link SavedStateOwner} as tag for this view.
   *
   * @param view     your view
   * @param registryOwner an owner you want to associate with this view
   */
  public static void setSavedStateOwner(@NonNull View view,
      @Nullable SavedStateOwner registryOwner) {
    view.setTag(ResourceIds.ViewTags.savedStateTagId, registryOwner);
  }
}
