// Stand-in for the KCT watch SDK (com.valbelia), device-side, not served by any registry: only what this app calls.
package com.valbelia.bluetooth.pkt.FunDo;

/** A FunDo packet; only its builder is used. */
public class Packet {
    public static class Builder {
        private int type;

        public Builder setType(int type) {
            this.type = type;
            return this;
        }
    }
}
