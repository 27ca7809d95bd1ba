package com.tencent.avsdk;

/** 直播间成员 */
public class MemberInfo {
}
