/*
 * Gives the role strings used to tell members apart: user for viewers, admin for room managers and
 * spadmin for super administrators.
 */
package com.zalrerex.cloudlivepublish.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class MemberRole {
    /**
     * 主持人角色区分
     * spadmin 超级管理员 ,admin 普通房间管理员 ,user 观众
     */
    public final static String MEMBER_ROLE_USER = "user";
    public final static String MEMBER_ROLE_ADMIN = "admin";
    public final static String MEMBER_ROLE_SUPER_ADMIN = "spadmin";
}
