/*
 * The callback through which JunhaiAgentPermission reports results; in that class, code is 0
 * exactly when denied is empty.
 */
package com.pelvero.gypermission.gyapi;

import com.pelvero.gypermission.gyentity.PermissionParam;

import java.util.List;

public interface Action {
    /**
     * code 0 when every permission is granted, else non-zero.
     */
    void onAction(int code, List<PermissionParam> granted, List<PermissionParam> denied);
}
