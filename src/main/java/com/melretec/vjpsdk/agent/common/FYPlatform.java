/*
 * Integer identifiers for the login platforms; guest is 1, and the social platforms start at 101.
 */
package com.melretec.vjpsdk.agent.common;

public interface FYPlatform {

    int Guest = 1;
    int Google = 101;
    int FaceBook = 102;
    int Line = 104;
    int Twitter = 105;

    int LineGame = 107;

}
