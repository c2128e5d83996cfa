/*
 * Holds integer identifiers: 0 for _all and 1 for click.
 */
package com.bellarel.caricature.maker;

public class BR {
  public static final int _all = 0;

  public static final int click = 1;
}
