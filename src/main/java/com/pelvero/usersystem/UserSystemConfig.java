/*
 * Actions are sent to the native side by ordinal, so kActionLogin is 0 and kActionLogout is 1;
 * reordering or inserting constants changes those numbers.
 */
package com.pelvero.usersystem;

public interface UserSystemConfig {
    enum USAction {
        kActionLogin,
        kActionLogout
    }
}
