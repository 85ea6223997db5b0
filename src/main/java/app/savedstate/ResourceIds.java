package app.savedstate;

/**
 * Resource ids used by the saved-state view tags.
 */
public final class ResourceIds {

  private ResourceIds() {
    // no instance
  }

  /** An id holder for resource ids for a view tag. */
  public static final class ViewTags {
    public static final int savedStateTagId = 2131231187;

    private ViewTags() {
      // no instance
    }
  }

}
