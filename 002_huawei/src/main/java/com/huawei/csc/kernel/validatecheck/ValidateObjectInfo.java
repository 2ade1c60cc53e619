/*
 * Abstract base for one checked resource: the key it is checked under, the key used for
 * notifications, a connected flag that starts false and an integer action that starts at 0. It
 * declares no abstract method, so a subclass only adds its own fields or behaviour.
 */
package com.huawei.csc.kernel.validatecheck;

/**
 * 资源信息
 */
public abstract class ValidateObjectInfo {

    private String checkedKey;

    private String notifyKey;

    private boolean isConnected = false;

    private int action = 0;

    public String getCheckedKey() {
        return checkedKey;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setCheckedKey(String checkedKey) {
        this.checkedKey = checkedKey;
    }

    public String getNotifyKey() {
        return notifyKey;
    }

    public void setNotifyKey(String notifyKey) {
        this.notifyKey = notifyKey;
    }

}
