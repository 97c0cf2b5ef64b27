// Stand-in for the VPN core library's service states (not served by any registry).
package com.github.shadowsocks.bg

enum class ServiceState { Idle, Connecting, Connected, Stopping, Stopped }
