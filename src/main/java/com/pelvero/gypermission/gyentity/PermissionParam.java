/*
 * A mutable description of one permission: its Android name, the toast text shown on denial, and a
 * necessary flag that switches the toast to necessaryText. Fields left unset are null or false.
 */
package com.pelvero.gypermission.gyentity;

public class PermissionParam {
    private String permission;
    private String deniedText;
    private boolean necessary;
    private String necessaryText;

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getDeniedText() {
        return deniedText;
    }

    public void setDeniedText(String deniedText) {
        this.deniedText = deniedText;
    }

    public boolean isNecessary() {
        return necessary;
    }

    public void setNecessary(boolean necessary) {
        this.necessary = necessary;
    }

    public String getNecessaryText() {
        return necessaryText;
    }

    public void setNecessaryText(String necessaryText) {
        this.necessaryText = necessaryText;
    }
}
