/*
 * Callback for permission results: all granted, or the denied names.
 */
package com.vellenor.teacher.listener;

import java.util.List;

/**
 * 给外部返回权限获取状态的接口
 * 1.权限全部允许返回
 * 2.部分被拒返回
 */
public interface PermissionListener {
    void onGranted();

    void onDenied(List<String> deniedList);
}
