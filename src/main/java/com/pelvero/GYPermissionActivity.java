/*
 * Wraps a shared permission-request agent for the game, with static helpers for startup, camera
 * and microphone requests. Each helper builds a list of PermissionParam entries, pairing a
 * permission name with its denied-dialog text and optionally a necessary flag and text. It then
 * hands that list and the caller's Action callback to the one JunhaiAgentPermission held by the
 * singleton instance, and starts the agent. onCreate makes the live activity the singleton and
 * builds a fresh agent. If getInstance runs before any onCreate, it creates a bare instance with
 * new, and getAgent then builds the agent lazily on first use.
 */
package com.pelvero;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.flamingo.utils.LanguageHelper;
import com.pelvero.gypermission.JunhaiAgentPermission;
import com.pelvero.gypermission.gyapi.Action;
import com.pelvero.gypermission.gyentity.PermissionParam;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 *
 *  权限
 *
 */
public class GYPermissionActivity extends Activity
{
    /**
     * Set either by getInstance on first call or by onCreate, which overwrites any earlier value
     * with the activity the system created.
     */
    private static GYPermissionActivity instance = null;

    public static GYPermissionActivity getInstance()
    {
        if (instance == null) {
            instance = new GYPermissionActivity();
        }
        return instance;
    }

    private JunhaiAgentPermission jhAgent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces any instance made by getInstance, so later static calls reach this activity's
        // agent.
        instance = this;
        jhAgent = new JunhaiAgentPermission();
        jhAgent.build();
    }

    /**
     * Builds the agent on demand for an instance that never went through onCreate; otherwise
     * returns the agent built there.
     */
    private JunhaiAgentPermission getAgent() {
        if (jhAgent == null) {
            jhAgent = new JunhaiAgentPermission();
            jhAgent.build();
        }
        return jhAgent;
    }


    private static final String GYACTIVITY_CLASS_NAME = "com.pelvero.GYActivity";

    /**
     *  获取必要权限
     */
    public static void getNecessaryPermissions(final Action callback, Context context) {

        // The three arrays are read index by index, so deniedText and necessaryText must be at
        // least as long as necessaryPermission, or the loop throws ArrayIndexOutOfBoundsException.
        String[] necessaryPermission = {};
        String[] deniedText = {};
        String[] necessaryText = {};

        // With no permissions, the callback fires at once with code 0 and one empty list passed as
        // both list arguments, and no agent is started.
        if (necessaryPermission.length == 0) {
            List<PermissionParam> permissionParamList = new ArrayList<>();
            callback.onAction(0, permissionParamList, permissionParamList);
            return;
        }

        List<PermissionParam> permissionParamList = new ArrayList<>();
        for (int i = 0; i < necessaryPermission.length; i++) {
            PermissionParam permissionParam = new PermissionParam();
            permissionParam.setPermission(necessaryPermission[i]);
            permissionParam.setDeniedText(deniedText[i]);
            permissionParam.setNecessary(true);
            permissionParam.setNecessaryText(necessaryText[i]);
            permissionParamList.add(permissionParam);
        }

        // 准备请求权限
        JunhaiAgentPermission jhAgent = GYPermissionActivity.getInstance().getAgent();
        jhAgent.setPermissionList(permissionParamList);
        jhAgent.setRequestCallback(callback);
        // Starts against the caller's context, whereas openCamera and openAudio always use the
        // Cocos2d-x activity.
        jhAgent.start(context);
    }

    /**
     * Requests only CAMERA, with the necessary flag left unset.
     */
    public static void openCamera(final Action callback) {
        String[] permissions = {
                Manifest.permission.CAMERA
        };

        // The denied-dialog text is looked up through LanguageHelper by key, so it follows the
        // current language.
        String[] deniedText = {
                LanguageHelper.getString("gypermission_camera")
        };

        // 权限列表
        List<PermissionParam> permissionParamList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            PermissionParam permissionParam = new PermissionParam();
            permissionParam.setPermission(permissions[i]);
            permissionParam.setDeniedText(deniedText[i]);
            permissionParamList.add(permissionParam);
        }

        // 准备请求权限
        JunhaiAgentPermission jhAgent = GYPermissionActivity.getInstance().getAgent();
        // Calls build on the shared agent again before setting the new list, which
        // getNecessaryPermissions does not do.
        jhAgent.build();
        jhAgent.setPermissionList(permissionParamList);
        jhAgent.setRequestCallback(callback);
        jhAgent.start(Cocos2dxHelper.getActivity());
    }

    /**
     * Same flow as openCamera, for RECORD_AUDIO with its own language key.
     */
    public static void openAudio(final Action callback) {
        String[] permissions = {
                Manifest.permission.RECORD_AUDIO
        };

        String[] deniedText = {
                LanguageHelper.getString("gypermission_audio_record")
        };

        // 权限列表
        List<PermissionParam> permissionParamList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            PermissionParam permissionParam = new PermissionParam();
            permissionParam.setPermission(permissions[i]);
            permissionParam.setDeniedText(deniedText[i]);
            permissionParamList.add(permissionParam);
        }

        // 准备请求权限
        JunhaiAgentPermission jhAgent = GYPermissionActivity.getInstance().getAgent();
        jhAgent.build();
        jhAgent.setPermissionList(permissionParamList);
        jhAgent.setRequestCallback(callback);
        jhAgent.start(Cocos2dxHelper.getActivity());
    }
}
