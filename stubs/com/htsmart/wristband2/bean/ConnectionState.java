// Stand-in for the FitCloud watch SDK (com.htsmart.wristband2), device-side, not served by any registry: only what this app calls.
package com.htsmart.wristband2.bean;

/** The link to the watch. */
public enum ConnectionState { DISCONNECTED, CONNECTING, CONNECTED }
