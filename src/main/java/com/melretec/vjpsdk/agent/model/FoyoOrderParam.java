/*
 * Serializable bean describing one purchase: goods, role, server and two order ids, read and
 * written through plain getters and setters. Being Serializable, it can travel whole in a Bundle
 * or Intent extra. Every String field stays null, and rolelevel stays 0, until its setter runs.
 */
package com.melretec.vjpsdk.agent.model;

import java.io.Serializable;

/**
 * The order the game pays for. osOrderId is the server's order id, set once the order exists.
 */
public class FoyoOrderParam implements Serializable {
    private String ext;
    private String goodsId;
    private String goodsName;
    private String goodsPrice;
    private String roleId;
    private String roleName;
    /**
     * An int, so an unset level reads as 0 rather than null.
     */
    private int rolelevel;
    private String sId;
    private String cpOrderId;
    private String tppUnit;
    /**
     * Null until setOsOrderId is called, so code reading it earlier must expect null.
     */
    private String osOrderId;

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(int rolelevel) {
        this.rolelevel = rolelevel;
    }

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getTppUnit() {
        return tppUnit;
    }

    public void setTppUnit(String tppUnit) {
        this.tppUnit = tppUnit;
    }

    public String getOsOrderId() {
        return osOrderId;
    }

    public void setOsOrderId(String osOrderId) {
        this.osOrderId = osOrderId;
    }
}
