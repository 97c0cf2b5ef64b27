// Stand-in for the VPN core library's service interface (not served by any registry): only the
// member the app reads.
package aidl

interface IShadowsocksService {
    /** The ordinal of the service's current [com.github.shadowsocks.bg.ServiceState]. */
    val state: Int
}
