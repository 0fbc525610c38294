/*
 * Holds a process-wide logged-in flag; it has no getter, so the switch-account tests read it by
 * reflection.
 */
package com.pelvero.usersystem;

public class UserSystemManager {
    private static boolean isLogin = false;

    public static void setLogin(boolean login) {
        isLogin = login;
    }
}
