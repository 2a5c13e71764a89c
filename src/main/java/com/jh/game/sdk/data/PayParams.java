/*
 * Mutable holder for one order: the game fills it through setters, and FusionInterface.GetOrder
 * copies the product, order, price, role and server values into the JH order request.
 */
package com.jh.game.sdk.data;

/**
 * One order as the game hands it to the SDK. The price is in fen.
 */
public class PayParams {
    private String productId;
    private String productName;
    /**
     * The game's own order id; GetOrder sends it as cpOrderId.
     */
    private String orderID;
    /**
     * Whole fen, sent as decimal text: 600 goes out as "600", which is 6 yuan.
     */
    private int price;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String serverId;
    private String serverName;
    /**
     * Held as text here, while JHUserInfo keeps vip as an int.
     */
    private String vip;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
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

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
