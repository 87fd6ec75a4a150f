/*
 * Converts an int array of pixels into byte arrays for several device pixel formats, then
 * optionally shrinks the result. Each format is registered with a PixelEncoder class, which packs
 * the pixels, and a LineCompressor class, which post-processes the packed bytes. The four packed
 * encoders read red from bits 16–23, green from 8–15 and blue from 0–7 of each int, keep only the
 * high bits of each channel and ignore alpha. The PNG encoder hands the pixels to a native
 * quantizer and wraps the returned palette and indices in an indexed PNG. A compressor either
 * run-length codes repeated cells or returns its input unchanged.
 */
package app.image.encoding;

import com.cqkct.fundo.Jni;
import com.valbelia.bluetooth.conn.PixelFormat;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import ar.com.hjg.pngj.FilterType;
import ar.com.hjg.pngj.ImageInfo;
import ar.com.hjg.pngj.PngWriter;
import ar.com.hjg.pngj.ImageLineInt;
import ar.com.hjg.pngj.chunks.PngChunkGAMA;
import ar.com.hjg.pngj.chunks.PngChunkPLTE;
import ar.com.hjg.pngj.chunks.PngChunkTRNS;

public class EncoderRegistry {

    /**
     * Implementations return width*height pixels in their own layout; when the last flag is set,
     * output is written column by column (all of column 0 top to bottom, then column 1) instead of
     * row by row, while input is always read as row-major.
     */
    public interface PixelEncoder {
        byte[] encodePixels(int[] pixels, int width, int height, boolean hasAlpha, boolean columnMajor);
        int getBitsPerPixel();
    }

    /**
     * RunLengthCompressor reads rowWidth as the bit width of one cell, not as pixels per row; both
     * implementations return either a shorter array or rawData itself.
     */
    public interface LineCompressor {
        byte[] compress(byte[] rawData, int rowWidth);
    }

    /**
     * Filled through register; a format registered twice keeps only its last pair of classes.
     */
    public static final Map<PixelFormat, Class<? extends PixelEncoder>> encoderClasses = new HashMap<>();
    public static final Map<PixelFormat, Class<? extends LineCompressor>> compressorClasses = new HashMap<>();

    // Encoder and compressor instances per format
    public static final Map<PixelFormat, PixelEncoder> encoders = new HashMap<>();
    public static final Map<PixelFormat, LineCompressor> compressors = new HashMap<>();

    /**
     * Writes both class maps under the same key, replacing any earlier pair; the instance maps
     * encoders and compressors are left untouched.
     */
    public static void register(PixelFormat format, Class<? extends PixelEncoder> encoder, Class<? extends LineCompressor> compressor) {
        encoderClasses.put(format, encoder);
        compressorClasses.put(format, compressor);
    }

    //Populate to the encoder map.
    static {
        // Only the two 16-bit formats get run-length compression; the smaller formats and PNG are
        // passed through unchanged.
        register(PixelFormat.RGBX2222, Rgb222Encoder.class, PassThroughCompressor.class);
        register(PixelFormat.RGB332, Rgb332Encoder.class, PassThroughCompressor.class);
        register(PixelFormat.RGB565, Rgb565Encoder.class, RunLengthCompressor.class);
        register(PixelFormat.BGR565, Bgr565Encoder.class, RunLengthCompressor.class);
        register(PixelFormat.PNG, PngEncoder.class, PassThroughCompressor.class);
    }

    /**
     * Writes one byte per pixel although only six bits carry color: red's top two bits go to bits
     * 7–6, green's to 5–4, blue's to 3–2, and bits 1–0 stay zero.
     */
    public static class Rgb222Encoder implements PixelEncoder {
        @Override
        public byte[] encodePixels(int[] imgData, int width, int height, boolean hasAlpha, boolean transposed) {
            byte[] result = new byte[width * height];
            int pixel;

            // Column-major case: input pixel at row j, column i goes to output index i*height + j.
            if (transposed){
                for(int i=0; i<width; ++i){
                    for(int j=0; j<height; ++j){
                        pixel = imgData[j*width + i];
                        // For pixel 0xFF8040, red 0xFF gives 0xC0, green 0x80 gives 0x20 and blue
                        // 0x40 gives 0x04, so the byte is 0xE4.
                        result[i*height + j] = (byte)(pixel>>10 & 0x30 | pixel>>16 & 0xC0 | pixel >> 4 & 0xC);
                    }
                }
            }
            else{
                for(int i=0; i<height; ++i){
                    for(int j=0; j<width; ++j){
                        pixel = imgData[i*width + j];
                        result[i*width + j] = (byte)(pixel>>10 & 0x30 | pixel>>16 & 0xC0 | pixel >> 4 & 0xC);
                    }
                }
            }

            return result;
        }
        @Override
        public int getBitsPerPixel() {
            return 6;
        }
    }

    /**
     * Red keeps its top three bits in bits 7–5, green its top three in 4–2 and blue its top two in
     * 1–0.
     */
    public static class Rgb332Encoder implements PixelEncoder {
        @Override
        public int getBitsPerPixel() {
            return 8;
        }
        @Override
        public byte[] encodePixels(int[] imgData, int width, int height, boolean hasAlpha, boolean transposed) {
            byte[] result = new byte[width * height];
            int pixel;

            if(transposed) {
                for(int i=0; i<width; ++i) {
                    for(int j=0; j<height; ++j) {
                        pixel = imgData[j*width + i];
                        // For pixel 0xFF8040 this yields 0xE0 | 0x10 | 0x01 = 0xF1.
                        result[i*height + j] = (byte)(pixel>>11 & 0x1C | pixel>>16 & 0xE0 | pixel >> 6 & 0x3);
                    }
                }
            }
            else {
                for(int i=0; i<height; ++i) {
                    for(int j=0; j<width; ++j) {
                        pixel = imgData[i*width + j];
                        result[i*width + j] = (byte)(pixel>>11 & 0x1C | pixel>>16 & 0xE0 | pixel >> 6 & 0x3);
                    }
                }
            }

            return result;
        }
    }

    public static class Rgb565Encoder implements PixelEncoder {
        @Override
        public int getBitsPerPixel() {
            return 16;
        }
        @Override
        public byte[] encodePixels(int[] imgData, int width, int height, boolean hasAlpha, boolean transposed){
            // Two bytes per pixel, high byte first.
            byte[] result = new byte[width * height * 2];
            int pixel;

            if(transposed) {
                for(int i=0; i<width; ++i) {
                    for(int j=0; j<height; ++j) {
                        pixel = imgData[j*width + i];
                        // For 0xFF8040, red keeps 11111 in bits 15–11 (0xF800), green keeps 100000
                        // in bits 10–5 (0x400) and blue keeps 01000 in bits 4–0 (0x08), giving
                        // 0xFC08, stored as 0xFC then 0x08.
                        pixel = pixel >> 8 & 0xF800 | pixel >> 5 & 0x7E0 | pixel >> 3 & 0x1F;
                        result[(i*height + j) * 2] = (byte) (pixel >> 8);
                        result[(i*height + j) * 2 + 1] = (byte) pixel;
                    }
                }
            }
            else {
                for(int i=0; i<height; ++i) {
                    for(int j=0; j<width; ++j) {
                        pixel = imgData[i*width + j];
                        pixel = pixel >> 8 & 0xF800 | pixel >> 5 & 0x7E0 | pixel >> 3 & 0x1F;
                        result[(i*width + j) * 2] = (byte) (pixel >> 8);
                        result[(i*width + j) * 2 + 1] = (byte) pixel;
                    }
                }
            }

            return result;
        }
    }

    /**
     * Same layout as Rgb565Encoder but with red and blue swapped.
     */
    public static class Bgr565Encoder implements PixelEncoder {
        @Override
        public int getBitsPerPixel() {
            return 16;
        }

        @Override
        public byte[] encodePixels(int[] imgData, int width, int height, boolean hasAlpha, boolean transposed){
            byte[] result = new byte[width * height * 2];
            int pixel;

            if(transposed) {
                for(int i=0; i<width; ++i) {
                    for(int j=0; j<height; ++j) {
                        pixel = imgData[j*width + i];
                        // Blue moves up into bits 15–11 and red down into bits 4–0, green staying
                        // in 10–5; 0xFF8040 becomes 0x4000 | 0x400 | 0x1F = 0x441F.
                        pixel = pixel << 8 & 0xF800 | pixel >> 5 & 0x7E0 | pixel >> 19 & 0x1F;
                        result[(i*height + j) * 2] = (byte) (pixel >> 8);
                        result[(i*height + j) * 2 + 1] = (byte) pixel;
                    }
                }
            }
            else {
                for(int i=0; i<height; ++i) {
                    for(int j=0; j<width; ++j) {
                        pixel = imgData[i*width + j];
                        pixel = pixel << 8 & 0xF800 | pixel >> 5 & 0x7E0 | pixel >> 19 & 0x1F;
                        result[(i*width + j) * 2] = (byte) (pixel >> 8);
                        result[(i*width + j) * 2 + 1] = (byte) pixel;
                    }
                }
            }

            return result;
        }
    }

    /**
     * Builds an 8-bit palette-indexed PNG; the column-major flag is ignored and rows are written
     * in row order.
     */
    public static class PngEncoder implements PixelEncoder {
        @Override
        public int getBitsPerPixel() {
            return 32;
        }
        @Override
        public byte[] encodePixels(int[] imgData, int width, int height, boolean hasAlpha, boolean transposed){
            // The native result is read as a 4-byte little-endian color count, then four bytes
            // (red, green, blue, alpha) per palette entry, then one index byte per pixel in
            // row-major order.
            byte[] res = Jni.getInstance().quant(imgData, width, height, hasAlpha);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Arguments are columns, rows, bit depth 8, no alpha channel, not grayscale, indexed;
            // transparency comes only from the tRNS chunk below.
            ImageInfo imageInfo = new ImageInfo(width, height, 8, false, false, true);
            PngWriter pngWriter = new PngWriter(bos, imageInfo);

            PngChunkGAMA gamma = new PngChunkGAMA(imageInfo);
            gamma.setGamma(0.45455D);
            pngWriter.getChunksList().queue(gamma);

            PngChunkPLTE palette = new PngChunkPLTE(imageInfo);
            int numColor = (res[0] & 0xFF) | ((res[1] & 0xFF) << 8) | ((res[2] & 0xFF) << 16) | (res[3] << 24);
            palette.setNentries(numColor);
            int firstPixelIndex = 4;  // the first 4 bytes hold the palette size
            int r, g, b;
            for(int i=0; i<numColor; ++i){
                r = res[firstPixelIndex + i*4] & 0xFF;
                g = res[firstPixelIndex + i*4 + 1] & 0xFF;
                b = res[firstPixelIndex + i*4 + 2] & 0xFF;
                palette.setEntry(i, r, g, b);
            }
            pngWriter.getChunksList().queue(palette);

            if(hasAlpha){
                PngChunkTRNS trans = new PngChunkTRNS(imageInfo);
                // One alpha value per palette entry, taken from each entry's fourth byte; without
                // hasAlpha those bytes are read past and never used.
                trans.setPalletteAlpha(new int[numColor]);
                for(int i =0; i<numColor; ++i){
                    trans.getPalletteAlpha()[i] = res[firstPixelIndex + i*4 + 3] & 0xFF;
                }
                pngWriter.getChunksList().queue(trans);
            }

            ImageLineInt imageLine = new ImageLineInt(imageInfo);
            pngWriter.setFilterType(FilterType.FILTER_NONE);
            // Indices start after the count and palette: with 3 colors that is 4 + 3*4 = byte 16,
            // and pixel (row, col) sits at 16 + row*width + col.
            firstPixelIndex += numColor * 4;
            for(int row = 0; row<height; ++row){
                for(int col=0; col<width; ++col){
                    imageLine.getScanline()[col] = res[firstPixelIndex + row*width + col] & 0xFF;
                }
                pngWriter.writeRow(imageLine, row);
            }

            // end() writes the closing chunk, so it has to run before bos is copied out.
            pngWriter.end();

            return bos.toByteArray();
        }
    }

    /**
     * Splits rawData into cells of (rowWidth + 7) / 8 bytes and emits, for each run of identical
     * consecutive cells, one count byte (1–255) followed by that cell's bytes.
     */
    public static class RunLengthCompressor implements LineCompressor {
        @Override
        public byte[] compress(byte[] rawData, int rowWidth) {
            int bytesPerWidth = (rowWidth + 7) / 8;  // bytes per cell, rounding rowWidth bits up
            int cellCount = (rawData.length + bytesPerWidth - 1) / bytesPerWidth;  //some cell may be truncated
            int cur, pre, cnt;
            ByteArrayOutputStream bos = new ByteArrayOutputStream(rawData.length);

            cnt = 1;
            // cnt holds the length of the run ending at cell i-1; when cell i differs, that run is
            // flushed, and the increment below restarts cnt at 1 for cell i.
            for(int i=1; i<cellCount; ++i){
                for(int j=0; j<bytesPerWidth; ++j){  //judge whether two cells are identical
                    cur = rawData[i*bytesPerWidth + j];
                    pre = rawData[(i-1)*bytesPerWidth + j];
                    if(cur != pre){  //cur and pre cells are not identical
                        bos.write(cnt);
                        for(int k=0; k<bytesPerWidth; ++k){  //write the previous cell's content into buffer
                            bos.write(rawData[(i-1)*bytesPerWidth + k]);
                        }
                        cnt = 0; //reset count
                        break;
                    }
                }
                // Flushing at 255 keeps every count within one byte; the current cell then starts
                // a new run of 1.
                if(cnt == 0xFF){  //if cnt reaches the maximum value, just write
                    bos.write(cnt);
                    for(int k=0; k<bytesPerWidth; ++k) {
                        bos.write(rawData[(i-1) * bytesPerWidth + k]);
                    }
                    cnt = 0;
                }
                ++cnt;
            }
            if(cnt > 0) {  //there're still some data left
                bos.write(cnt);
                for(int k=0; k<bytesPerWidth; ++k) {
                    bos.write(rawData[(cellCount-1)*bytesPerWidth + k]);
                }
            }

            // With rowWidth 16 and bytes AA BB AA BB CC DD the output is 02 AA BB 01 CC DD, six
            // bytes and not shorter, so the input is returned instead.
            if(bos.size() < rawData.length) {
                return bos.toByteArray();
            }
            else{
                return rawData;
            }
        }
    }

    /**
     * Returns the very same array, so callers share it with whoever passed it in.
     */
    public static class PassThroughCompressor implements LineCompressor {
        @Override
        public byte[] compress(byte[] rawData, int rowWidth){
            return rawData;  // data is returned unchanged
        }
    }
}
