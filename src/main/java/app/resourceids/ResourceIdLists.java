/*
 * Exposes two fixed public int arrays of resource ids that other code reads; nothing here writes
 * them.
 */
package app.resourceids;

/**
 * Holds arrays of resource ids.
 */
public final class ResourceIdLists {

  public static final int[] analogClockAttrs = new int[]{2130903304, 2130903387, 2130903451,
      2130903647};

  public static final int[] digitalClockAttrs = new int[]{2130903104, 2130903220, 2130903422,
      2130903427, 2130903777};
}
