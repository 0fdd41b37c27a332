/*
 * Holds four nullable Boolean flags plus nullable prompt and status strings, so callers must
 * handle null for each one.
 */
package com.lanlabex.cc.apps.im.entitys

data class RoleBean(
    val permission: Boolean?,
    val enterDetail: Boolean ?,
    val showGrabButton: Boolean ?,
    val showEnterButton: Boolean?,
    val prompt: String?,
    val status: String ?

)
