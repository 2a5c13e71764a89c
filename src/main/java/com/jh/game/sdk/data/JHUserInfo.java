package com.jh.game.sdk.data;

/**
 * The role the game reports. The public field names are the keys of the game's role JSON.
 */
public class JHUserInfo {
    public String type;
    public String zoneid;
    public String zonename;
    public String roleid;
    public String rolename;
    public int rolelevel;
    public int vip;

    public String getZoneId() {
        return zoneid;
    }

    public String getZoneName() {
        return zonename;
    }

    public String getRoleId() {
        return roleid;
    }

    public String getRoleName() {
        return rolename;
    }

    public int getRoleLevel() {
        return rolelevel;
    }

    public int getVip() {
        return vip;
    }
}
