// Stand-in for the VPN core library's proxy profile (not served by any registry): the 27 defaulted
// fields, in the order and of the kinds that the app's constructor call shows.
package com.github.shadowsocks.database

data class Profile(
    var id: Long = 0,
    var name: String? = null,
    var host: String? = null,
    var port: Int = 0,
    var password: String? = null,
    var cipher: String? = null,
    var route: String? = null,
    var dns: String? = null,
    var perAppProxy: Boolean = false,
    var bypassApps: Boolean = false,
    var udpDns: Boolean = false,
    var ipv6: Boolean = false,
    var metered: Boolean = false,
    var appList: String? = null,
    var plugin: String? = null,
    var pluginOptions: String? = null,
    var subscriptionUrl: String? = null,
    var tx: Long = 0,
    var rx: Long = 0,
    var order: Long = 0,
    var udpFallback: Long? = null,
    var updatedAt: Long = 0,
    var remarks: String? = null,
    var country: String? = null,
    var priority: Int = 0,
    var dirty: Boolean = false,
    var favorite: Boolean = false,
)
