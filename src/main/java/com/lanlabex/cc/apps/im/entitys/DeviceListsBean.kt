/*
 * Holds nullable deviceId and deviceName, while loginTime is non-null and required.
 */
package com.lanlabex.cc.apps.im.entitys

data class DeviceListsBean(val deviceId: String?, val deviceName: String?,val loginTime: String) {
}
