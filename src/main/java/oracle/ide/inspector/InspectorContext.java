package oracle.ide.inspector;

import oracle.ide.Context;

/**
 * Keeps inspector data in a Context: the offsets, into the context's selection, of the elements
 * the inspectables were found for.
 */
public final class InspectorContext {
  /**
   * Both accessors use this key, so writing and reading must stay in step.
   */
  private static final String INSPECTABLE_OFFSETS = "oracle.ide.inspector.InspectableOffsets";

  /**
   * The offsets index the selection, so they no longer fit once the selection is replaced.
   */
  public static void setInspectableOffsets(Context context, Integer[] offsets) {
    context.setProperty(INSPECTABLE_OFFSETS, offsets);
  }

  /**
   * Returns the stored offsets, or null when none were stored.
   */
  public static Integer[] getInspectableOffsets(Context context) {
    // Anything other than an Integer[] stored under the key makes this cast fail.
    return (Integer[])context.getProperty(INSPECTABLE_OFFSETS);
  }

  private InspectorContext() {
    super();
  }
}
