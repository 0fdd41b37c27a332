/*
 * Holds one group's profile, owner and creator accounts, member limit and group-wide setting flags
 * as an immutable value.
 */
package com.lanlabex.cc.apps.im.entitys

/**
 * Only groupId is nullable, so every other field must be supplied when the object is built.
 */
data class GroupInfoBean(
        val groupId: String?,
        val nickname: String,
        val avatar: String,
        val introduction: String,
        val notification: String,
        val createAccount: String,
        val ownerAccount: String,
        val maxMemberNum: Int,
        val muteAllMember: String,
        val applyJoinOption: String,
        val hideAllMember: String,
        val grabAllMember: String
)
