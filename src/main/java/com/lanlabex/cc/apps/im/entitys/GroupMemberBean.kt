/*
 * Describes one group member by ids, role, grab flag, nickname, avatar and level.
 */
package com.lanlabex.cc.apps.im.entitys

data class GroupMemberBean(
        val memberId: String,
        val accountId: String,
        val role: String,
        val grab: String,
        val nickname: String,
        val avatar: String,
        val level: String
)
