package app.device.dfu.micro.support;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * A firmware package split into its images: user data blocks, application, configuration and
 * patch (each may be null). Read as a stream it gives all images one after another, in that order.
 */
public class FirmwareImageStream extends ByteArrayInputStream {
    public final FirmwareBlock[] blocks;
    public final byte[] application;
    public final byte[] configuration;
    public final byte[] patch;

    /**
     * User data written to a board address.
     */
    public static class FirmwareBlock {
        public final int address;
        public final byte[] data;

        public FirmwareBlock(int address, byte[] data) {
            this.address = address;
            this.data = data;
        }
    }

    public FirmwareImageStream(FirmwareBlock[] blocks, byte[] application, byte[] configuration, byte[] patch) {
        super(join(blocks, application, configuration, patch));
        this.blocks = blocks;
        this.application = application;
        this.configuration = configuration;
        this.patch = patch;
    }

    private static byte[] join(FirmwareBlock[] blocks, byte[]... images) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (blocks != null) {
            for (FirmwareBlock block : blocks) {
                out.write(block.data, 0, block.data.length);
            }
        }
        for (byte[] image : images) {
            if (image != null) {
                out.write(image, 0, image.length);
            }
        }
        return out.toByteArray();
    }
}
