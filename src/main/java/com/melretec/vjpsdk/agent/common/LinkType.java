/*
 * Integer codes 1 to 4 for the login, link, unlink and confirm actions.
 */
package com.melretec.vjpsdk.agent.common;

public interface LinkType {
    int LOGIN = 1;
    int LINK = 2;
    int UNLINK = 3;
    int CONFIRM = 4;
}
