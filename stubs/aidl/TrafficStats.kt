// Stand-in for the VPN core library's traffic record (not served by any registry). The app only
// passes it on, and the in-process tunnel stand-in moves no traffic, so it carries nothing.
package aidl

class TrafficStats
