/*
 * Serializable code and name pair; both fields start as empty strings, not null.
 */
package com.melretec.vjpsdk.agent.manager;

import java.io.Serializable;

/**
 * One phone area code from the init response, e.g. code "81", name "Japan".
 */
public class AreaCode implements Serializable {
    public String code = "";
    public String name = "";
}
