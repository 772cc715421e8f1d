// Stand-in for the host framework's API (com.tridium.util): array helpers.
package com.tridium.util;

import java.util.Arrays;

public final class ArrayUtil
{
  /** A copy of the array, one longer, with the element at the end. */
  public static Object[] addOne(Object[] array, Object element)
  {
    Object[] copy = Arrays.copyOf(array, array.length + 1);
    copy[array.length] = element;
    return copy;
  }

  private ArrayUtil() {}
}
