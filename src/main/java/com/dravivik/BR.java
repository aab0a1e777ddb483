package com.dravivik;

/**
 * A class to expose generated Binding classes.
 */
@SuppressWarnings("ALL")
public class BR {
  public static final int _all = 0;
}
