// Stand-in for the Realtek (Realsil) DFU SDK (com.realsil.sdk), device-side, not served by any registry: only what this app calls.
package com.realsil.sdk.dfu.model;

/** Transfer speed of a DFU run. */
public class Throughput {
}
