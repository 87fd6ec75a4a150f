// Stand-in for the KCT watch SDK (com.valbelia), device-side, not served by any registry: only what this app calls.
package com.valbelia.command;

/** A frame: header, then the payload [packet type, 0, command, data...]. */
public class CommandBuilder {
    public byte[] build(byte packetType, byte command, byte[] data) {
        byte[] payload = Utils.concat(new byte[]{packetType, 0, command}, data == null ? new byte[0] : data);
        return Utils.concat(PacketHeader.create(payload.length), payload);
    }
}
