/*
 * Holds the custom JPUSH_MESSAGE permission name as a string constant.
 */
package com.gc.jzgpgswl;

public final class Manifest {
public static final class permission {
public static final String JPUSH_MESSAGE = "com.gc.jzgpgswl.permission.JPUSH_MESSAGE";
}
}
