package com.tencent.avsdk;

/** 当前用户 */
public class UserInfo {
}
