// Stand-in for the KCT watch SDK (com.valbelia), device-side, not served by any registry: only what this app calls.
package com.valbelia.bluetooth.conn;

/** Handle of one flash data push. */
public class PushFlashDataController {
}
