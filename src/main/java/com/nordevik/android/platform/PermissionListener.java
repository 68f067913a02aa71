package com.nordevik.android.platform;

/**
 * 权限申请回调：由 Unity 传入
 */
public interface PermissionListener {
    void granted();
}
