/*
 * Holds four public static strings that are not final, so any code can reassign them at run time.
 */
package com.melretec.vjpsdk.agent.network;

public final class ApiKeys {
    public static String primaryKey = "L:t4u61C80HxV8aOjkC:$";

    public static String secondaryKey = "C:Y9hyjwngIpVWZRh:$";

    public static String tertiaryKey = "L:bleV7slVSLVi9B8:$";

    public static String quaternaryKey = "L:EMT9AeHL8RKI42m:$";
}
