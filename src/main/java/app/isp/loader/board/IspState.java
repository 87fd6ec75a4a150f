package app.isp.loader.board;

/**
 * Set when the ISP link failed or dropped; waiting reads then give up.
 */
public class IspState {
    public static volatile boolean aborted;
}
