/*
 * Declares the app's custom push-permission name as a constant.
 */
package com.pelmevex.app202142;

public final class Manifest {
  public static final class permission {
    public static final String app202142 = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.pelmevex.app202142";
  }
}
