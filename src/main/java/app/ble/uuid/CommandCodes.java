/*
 * Defines single-byte codes as constants, with static getters for only some of them. Callers read
 * either the fields or the getters; both give the same value, since each getter only returns its
 * constant. Every value is cast to byte, so values above 127 are stored as negative bytes.
 */
package app.ble.uuid;

public final class CommandCodes {
    public static final byte CODE_B = (byte)4;
    public static final byte CODE_C = (byte)6;
    public static final byte CODE_N = (byte)33;
    public static final byte CODE_K = (byte)72;
    public static final byte CODE_J = (byte)71;
    public static final byte CODE_I = (byte)70;
    public static final byte CODE_R = (byte)40;
    public static final byte CODE_T = (byte)81;
    public static final byte CODE_CAP_D = (byte)100;
    public static final byte CODE_L = (byte)1;
    public static final byte CODE_F = (byte)65;
    public static final byte CODE_E = (byte)17;
    /**
     * Casting 146 to byte wraps it to -110; the same wrap applies to 164, 162, 163, 182, 171, 172,
     * 165 and 183, so compare against these constants rather than against unsigned ints.
     */
    public static final byte CODE_CAP_E = (byte)146;
    public static final byte CODE_W = (byte)164;
    public static final byte CODE_S = (byte)47;
    public static final byte CODE_U = (byte)162;
    public static final byte CODE_V = (byte)163;
    public static final byte CODE_CAP_A = (byte)182;
    public static final byte CODE_P = (byte)37;
    public static final CommandCodes COMPANION = null;
    public static final byte CODE_A = 2;
    public static final byte CODE_CAP_B = (byte)171;
    public static final byte CODE_CAP_C = (byte)172;
    public static final byte CODE_D = (byte)19;
    public static final byte CODE_G = (byte)67;
    public static final byte CODE_H = (byte)69;
    public static final byte CODE_M = (byte)32;
    public static final byte CODE_O = (byte)35;
    public static final byte CODE_Q = (byte)39;
    /**
     * CODE_Y reuses CODE_H, so both hold 69 and cannot be told apart when a byte is matched
     * against them.
     */
    public static final byte CODE_Y = CommandCodes.CODE_H;
    public static final byte CODE_X = (byte)165;
    public static final byte CODE_Z = (byte)183;

    public CommandCodes() {
    }

    /**
     * Each getter below simply returns its matching constant; constants without a getter, such as
     * CODE_A, CODE_D or CODE_X, are read through the field directly.
     */
    public static final byte getCodeB() {
        return CODE_B;
    }

    public static final byte getCodeC() {
        return CODE_C;
    }

    public static final byte getCodeN() {
        return CODE_N;
    }

    public static final byte getCodeK() {
        return CODE_K;
    }

    public static final byte getCodeJ() {
        return CODE_J;
    }

    public static final byte getCodeI() {
        return CODE_I;
    }

    public static final byte getCodeR() {
        return CODE_R;
    }

    public static final byte getCodeT() {
        return CODE_T;
    }

    public static final byte getCodeCapD() {
        return CODE_CAP_D;
    }

    public static final byte getCodeF() {
        return CODE_F;
    }

    public static final byte getCodeE() {
        return CODE_E;
    }

    public static final byte getCodeCapE() {
        return CODE_CAP_E;
    }

    public static final byte getCodeW() {
        return CODE_W;
    }

    public static final byte getCodeS() {
        return CODE_S;
    }

    public static final byte getCodeU() {
        return CODE_U;
    }

    public static final byte getCodeV() {
        return CODE_V;
    }

    public static final byte getCodeCapA() {
        return CODE_CAP_A;
    }

    public static final byte getCodeP() {
        return CODE_P;
    }

    public static final byte getCodeL() {
        return CODE_L;
    }
}
