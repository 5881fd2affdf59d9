/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package com.zennoto;

public  final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.zennoto.permission.JPUSH_MESSAGE";
  }
}
