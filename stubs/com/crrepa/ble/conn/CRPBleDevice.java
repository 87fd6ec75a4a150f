// Stand-in for the CRP watch SDK (com.crrepa.ble), device-side, not served by any registry: only what this app calls.
package com.crrepa.ble.conn;

/** The watch at one address; connect() opens (or reuses) its connection. */
public class CRPBleDevice {
    private final CRPBleConnection connection;

    public CRPBleDevice(String address) {
        connection = new CRPBleConnection(address);
    }

    public CRPBleConnection connect() {
        connection.setState(2);
        return connection;
    }

    public void disconnect() {
        connection.setState(0);
    }
}
