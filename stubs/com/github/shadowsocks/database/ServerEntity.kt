// Stand-in for the VPN core library's server record (not served by any registry).
package com.github.shadowsocks.database

import java.io.Serializable

data class ServerEntity(val id: Int, val name: String, val imageUrl: String) : Serializable
