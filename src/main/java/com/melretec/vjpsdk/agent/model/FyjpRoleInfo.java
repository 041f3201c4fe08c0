/*
 * Serializable record of a game role, with a type field that tags which role event it reports.
 */
package com.melretec.vjpsdk.agent.model;

import java.io.Serializable;

public class FyjpRoleInfo implements Serializable {
   /**
    * Event codes for type are 10 through 12.
    */
   public static final int CREATEROLE = 10;
    public static final int ENTERGAME = 11;
    public static final int LEVELUP = 12;

    /**
     * The default of -1 matches none of the three event codes.
     */
    public int type = -1;

    /**
     * The strings default to "", so toString prints empty quotes rather than null.
     */
    public String roleId = "";
    public String roleName = "";
    public String roleLevel = "";
    public String serverId = "";
    public String serverName = "";
    public String roleVipLevel = "";
    public String roleCreateTime = "";
    public String resourceVersion = "";//资源版本

    @Override
    public String toString() {
        return "FyjpRoleInfo{" +
                "type=" + type +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleVipLevel='" + roleVipLevel + '\'' +
                ", roleCreateTime='" + roleCreateTime + '\'' +
                ", resourceVersion='" + resourceVersion + '\'' +
                '}';
    }
}
