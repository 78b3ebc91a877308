/*
 * Holds one order result as plain fields: a code, a message, order and user ids, and flags for a
 * new order and a new user, with each string starting empty. The HotelDetailResult callbacks keep
 * no state: save and clean do nothing, and verifyCacheImportData always returns false.
 */
package com.torvara.android.cachebean;

import unnamed.HotelDetailResult;

public class OrderCacheBean implements HotelDetailResult {
    private String code = "";
    private String msg = "";
    /**
     * Starts true, so a bean built without a call to setNewOrder reports a new order, while
     * isNewUser starts false.
     */
    private boolean isNewOrder = true;
    private String order_id = "";
    private String user_id = "";

    private boolean isNewUser= false;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public boolean isNewOrder() {
        return isNewOrder;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNewOrder(boolean isNewOrder) {
        this.isNewOrder = isNewOrder;
    }

    public void setNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public void save(String action) {

    }

    @Override
    public void clean(String action) {

    }

    @Override
    public boolean verifyCacheImportData() {
        return false;
    }
}
