/*
 * Turns an Android Bitmap into a byte array in a chosen pixel format, optionally preceded by
 * zeroed space and an 8-byte header holding width, height and payload length. encode() reads
 * pixels one at a time with getPixel and packs them itself. It can produce whole 32-bit pixels,
 * one byte per pixel with 3 to 8 bits used, 16-bit 565 values that may be swapped for a run-length
 * form, two pixels in three bytes, or a palette PNG built from native quantization.
 * encodeWithCodec() instead hands the whole pixel array to an encoder that EncoderRegistry caches
 * and creates on first use, then may swap nibbles and compress. Both methods put the payload at
 * dataOffset, which the constructor fixes, and write the header at headerOffset.
 */
package com.valbelia.bluetooth.conn;

import android.graphics.Bitmap;

import com.cqkct.fundo.Jni;
import com.valbelia.bluetooth.utils.ByteUtils;
import com.valbelia.bluetooth.utils.Log;
import com.valbelia.bluetooth.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.security.InvalidParameterException;
import java.util.EnumSet;

import app.image.encoding.EncoderRegistry;

/**
 * Holds one bitmap and a fixed layout; neither encode method changes the instance's fields, so the
 * same instance can produce several formats in turn.
 */
public class BitmapEncoder
{
    private static final boolean ENABLED = true;
    /**
     * encode() rejects any format outside this set before reading a pixel, while encodeWithCodec()
     * never consults it and relies on the registry instead. Each entry has its own case in
     * encode(), so the default case there is reached only if a format is added here without one.
     */
    public static final EnumSet<PixelFormat> SUPPORTED_COLOR_MODES = EnumSet.of(
        PixelFormat.ARGB,
        PixelFormat.RGBA,
        PixelFormat.BGR222,
        PixelFormat.BGR233,
        PixelFormat.BGR323,
        PixelFormat.BGR332,
        PixelFormat.RGB111,
        PixelFormat.RGB222,
        PixelFormat.RGB233,
        PixelFormat.RGB323,
        PixelFormat.RGB332,
        PixelFormat.RGB565,
        PixelFormat.BGR565,

        PixelFormat.BGRX2222,
        PixelFormat.RGBX2222,
        PixelFormat.RGBX4444,

        PixelFormat.PNG
    );

    private final Bitmap bitmap;
    /**
     * Index where the payload starts. Every array built by encode() begins with this many zero
     * bytes, and the header is later written into them in place.
     */
    private final int dataOffset;
    /**
     * Position of the 8-byte header: width as a short at +0, height as a short at +2, payload
     * length as a 32-bit int at +4. Bytes before this position stay zero.
     */
    private final int headerOffset;
    private boolean withHeader;

    public BitmapEncoder(Bitmap bitmap, boolean withHeader, int headerOffset)
    {
        this.bitmap = bitmap;
        this.withHeader = withHeader;
        this.headerOffset = headerOffset;
        // For example, headerOffset 2 with a header gives dataOffset 10: bytes 0-1 are zero, the
        // header fills 2-9 and pixels start at 10. With headerOffset 2 and no header, two zero
        // bytes precede the pixels and no header is written.
        this.dataOffset = headerOffset + (withHeader ? 8 : 0);
    }

    /**
     * Each case reserves exactly dataOffset leading bytes before the pixel bytes, so the header
     * can be patched into the result afterwards without copying. Pixels are read row by row, left
     * to right. In the cases that pack pixels directly, a width or height of 0 yields only the
     * leading bytes.
     */
    public byte[] encode(PixelFormat mode)
    {
        if (!SUPPORTED_COLOR_MODES.contains(mode))
            throw new InvalidParameterException("unsupported color mode：" + mode.getName());

        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();

        byte[] result = null;
        // Starts past the reserved bytes and advances by the number of bytes each pixel takes.
        int pointer = this.dataOffset;
        switch (mode)
        {
            case ARGB:
            {
                // Four bytes per pixel. The whole color int goes through
                // ByteUtils.IntWriter.putInt32, so byte order follows that helper.
                byte[] data = new byte[pointer + width * height * 4];
                for (int h = 0; h < height; h++)
                {
                    for (int w = 0; w < width; w++)
                    {
                        long pixel = bitmap.getPixel(w, h);
                        ByteUtils.IntWriter.putInt32(data, pointer, pixel);
                        pointer += 4;
                    }
                }

                result = data;
                break;
            }
            case RGBA:
            {
                byte[] data = new byte[pointer + width * height * 4];
                for (int h = 0; h < height; h++)
                {
                    for (int w = 0; w < width; w++)
                    {
                        int pixel = bitmap.getPixel(w, h);
                        int red = (pixel >> 16) & 0xFF;
                        int green = (pixel >> 8) & 0xFF;
                        int blue = pixel & 0xFF;
                        int alpha = (pixel >> 24) & 0xFF;

                        // Unlike ARGB, the channels are split out and written in the fixed order
                        // red, green, blue, alpha, independent of any helper's byte order. For
                        // 0x80FF0000 the bytes are FF 00 00 80.
                        data[pointer++] = (byte)(red & 0xFF);
                        data[pointer++] = (byte)(green & 0xFF);
                        data[pointer++] = (byte)(blue & 0xFF);
                        data[pointer++] = (byte)(alpha & 0xFF);
                    }
                }

                result = data;
                break;
            }
            case BGR222:
            {
                byte[] data = new byte[pointer + width * height];
                for (int h = 0; h < height; h++)
                {
                    for (int w = 0; w < width; w++)
                    {
                        int pixel = bitmap.getPixel(w, h);

                        int red = (pixel >> 16) & 0xFF;
                        int green = (pixel >> 8) & 0xFF;
                        int blue = pixel & 0xFF;

                        // Keeps the top two bits of each channel: red in bits 0-1, green in 2-3,
                        // blue in 4-5, and bits 6-7 stay zero. White gives 0x3F and pure blue
                        // gives 0x30.
                        int value = 0;
                        value |= ((red >> 6) & 0x03);
                        value |= ((green >> 4) & 0x0C);
                        value |= ((blue >> 2) & 0x30);

                        data[pointer++] = (byte)(value & 0xFF);
                    }
                }

                result = data;
                break;
            }
            case BGR233:
            {
                byte[] data = new byte[pointer + width * height];
                for (int h = 0; h < height; h++)
                {
                    for (int w = 0; w < width; w++)
                    {
                        int pixel = bitmap.getPixel(w, h);

                        int red = (pixel >> 16) & 0xFF;
                        int green = (pixel >> 8) & 0xFF;
                        int blue = pixel & 0xFF;

                        // High to low the bits are BB GGG RRR. For 0xFF40E0C0: red 0x40>>5 = 2,
                        // green (0xE0>>2)&0x38 = 0x38, blue 0xC0&0xC0 = 0xC0, giving 0xFA.
                        int value = 0;
                        value |= ((red >> 5) & 0x07);
                        value |= ((green >> 2) & 0x38);
                        value |= ((blue >> 0) & 0xC0);

                        data[pointer++] = (byte)(value & 0xFF);
                    }
                }

                result = data;
                break;
            }
            case BGR323:
            {
                byte[] data = new byte[pointer + width * height];
                for (int h = 0; h < height; h++)
                {
                    for (int w = 0; w < width; w++)
                    {
                        int pixel = bitmap.getPixel(w, h);

                        int red = (pixel >> 16) & 0xFF;
                        int green = (pixel >> 8) & 0xFF;
                        int blue = pixel & 0xFF;

                        // High to low the bits are BBB GG RRR: red's top three bits, only green's
                        // top two, and blue's top three.
                        int value = 0;
                        value |= ((red >> 5) & 0x07);
                        value |= ((green >> 3) & 0x18);
                        value |= ((blue >> 0) & 0xE0);

                        data[pointer++] = (byte)(value & 0xFF);
                    }
                }

                result = data;
                break;
            }
            case BGR332:
            {
                byte[] data = new byte[pointer + width * height];
                for (int h = 0; h < height; h++)
                {
                    for (int w = 0; w < width; w++)
                    {
                        int pixel = bitmap.getPixel(w, h);

                        int red = (pixel >> 16) & 0xFF;
                        int green = (pixel >> 8) & 0xFF;
                        int blue = pixel & 0xFF;

                        // High to low the bits are BBB GGG RR: red's top two bits in 0-1, green's
                        // top three in 2-4, blue's top three in 5-7.
                        int value = 0;
                        value |= ((red >> 6) & 0x03);
                        value |= ((green >> 3) & 0x1C);
                        value |= ((blue >> 0) & 0xE0);

                        data[pointer++] = (byte)(value & 0xFF);
                    }
                }

                result = data;
                break;
            }
            case RGB111:
            {
                byte[] data = new byte[pointer + width * height];
                for (int h = 0; h < height; h++)
                {
                    for (int w = 0; w < width; w++)
                    {
                        int pixel = bitmap.getPixel(w, h);

                        int red = (pixel >> 16) & 0xFF;
                        int green = (pixel >> 8) & 0xFF;
                        int blue = pixel & 0xFF;

                        // Keeps one bit per channel, its highest: blue in bit 0, green in bit 1,
                        // red in bit 2, so a channel counts only from 0x80 up. Pure red gives 0x04
                        // and white gives 0x07.
                        int value = 0;
                        value |= ((blue >> 7) & 0x01);
                        value |= ((green >> 6) & 0x02);
                        value |= ((red >> 5) & 0x04);

                        data[pointer++] = (byte)(value & 0xFF);
                    }
                }

                result = data;
                break;
            }
            case RGB222:
            {
                byte[] data = new byte[pointer + width * height];
                for (int h = 0; h < height; h++)
                {
                    for (int w = 0; w < width; w++)
                    {
                        int pixel = bitmap.getPixel(w, h);

                        int red = (pixel >> 16) & 0xFF;
                        int green = (pixel >> 8) & 0xFF;
                        int blue = pixel & 0xFF;

                        // Mirror of BGR222: blue's top two bits in 0-1, green's in 2-3, red's in
                        // 4-5, and bits 6-7 stay zero.
                        int value = 0;
                        value |= ((blue >> 6) & 0x03);
                        value |= ((green >> 4) & 0x0C);
                        value |= ((red >> 2) & 0x30);

                        data[pointer++] = (byte)(value & 0xFF);
                    }
                }

                result = data;
                break;
            }
            case RGB233:
            {
                byte[] data = new byte[pointer + width * height];
                for (int h = 0; h < height; h++)
                {
                    for (int w = 0; w < width; w++)
                    {
                        int pixel = bitmap.getPixel(w, h);

                        int red = (pixel >> 16) & 0xFF;
                        int green = (pixel >> 8) & 0xFF;
                        int blue = pixel & 0xFF;

                        // High to low the bits are RR GGG BBB: blue's top three bits in 0-2,
                        // green's top three in 3-5, red's top two in 6-7.
                        int value = 0;
                        value |= ((blue >> 5) & 0x07);
                        value |= ((green >> 2) & 0x38);
                        value |= ((red >> 0) & 0xC0);

                        data[pointer++] = (byte)(value & 0xFF);
                    }
                }

                result = data;
                break;
            }
            case RGB323:
            {
                byte[] data = new byte[pointer + width * height];
                for (int h = 0; h < height; h++)
                {
                    for (int w = 0; w < width; w++)
                    {
                        int pixel = bitmap.getPixel(w, h);

                        int red = (pixel >> 16) & 0xFF;
                        int green = (pixel >> 8) & 0xFF;
                        int blue = pixel & 0xFF;

                        // High to low the bits are RRR GG BBB: blue's top three bits, only green's
                        // top two, and red's top three.
                        int value = 0;
                        value |= ((blue >> 5) & 0x07);
                        value |= ((green >> 3) & 0x18);
                        value |= ((red >> 0) & 0xE0);

                        data[pointer++] = (byte)(value & 0xFF);
                    }
                }

                result = data;
                break;
            }
            case RGB332:
            {
                byte[] data = new byte[pointer + width * height];
                for (int h = 0; h < height; h++)
                {
                    for (int w = 0; w < width; w++)
                    {
                        int pixel = bitmap.getPixel(w, h);

                        int red = (pixel >> 16) & 0xFF;
                        int green = (pixel >> 8) & 0xFF;
                        int blue = pixel & 0xFF;

                        // High to low the bits are RRR GGG BB. For 0xFF8040: red 0xFF&0xE0 = 0xE0,
                        // green (0x80>>3)&0x1C = 0x10, blue (0x40>>6)&0x03 = 0x01, giving 0xF1.
                        int value = 0;
                        value |= ((blue >> 6) & 0x03);
                        value |= ((green >> 3) & 0x1C);
                        value |= ((red >> 0) & 0xE0);

                        data[pointer++] = (byte)(value & 0xFF);
                    }
                }

                result = data;
                break;
            }
            case RGBX2222:
            {
                byte[] data = new byte[pointer + width * height];
                for (int h = 0; h < height; h++)
                {
                    for (int w = 0; w < width; w++)
                    {
                        int pixel = bitmap.getPixel(w, h);

                        int red = (pixel >> 16) & 0xFF;
                        int green = (pixel >> 8) & 0xFF;
                        int blue = pixel & 0xFF;

                        // Puts the top two bits of each channel in the upper six bits, high to low
                        // RR GG BB, and bits 0-1 are always zero. White gives 0xFC.
                        int value = 0;
                        value |= ((blue >> 4) & 0x0C);
                        value |= ((green >> 2) & 0x30);
                        value |= ((red >> 0) & 0xC0);

                        data[pointer++] = (byte)(value & 0xFF);
                    }
                }

                result = data;
                break;
            }
            case BGRX2222:
            {
                byte[] data = new byte[pointer + width * height];
                for (int h = 0; h < height; h++)
                {
                    for (int w = 0; w < width; w++)
                    {
                        int pixel = bitmap.getPixel(w, h);

                        int red = (pixel >> 16) & 0xFF;
                        int green = (pixel >> 8) & 0xFF;
                        int blue = pixel & 0xFF;

                        // Same packing as RGBX2222 with red and blue swapped, high to low BB GG
                        // RR, and bits 0-1 zero.
                        int value = 0;
                        value |= ((red >> 4) & 0x0C);
                        value |= ((green >> 2) & 0x30);
                        value |= ((blue >> 0) & 0xC0);

                        data[pointer++] = (byte)(value & 0xFF);
                    }
                }

                result = data;
                break;
            }
            case RGB565:
            {
                // data always receives the raw 16-bit form. The same values feed a run-length
                // stream at the same time, and the shorter of the two is returned.
                byte[] data = new byte[pointer + width * height * 2];
                ByteArrayOutputStream compressDataStream = new ByteArrayOutputStream(data.length * 8 / 5);
                // The run-length stream starts with the same dataOffset zero bytes, so the header
                // can be written into whichever array is chosen. The catch only satisfies the
                // checked exception that write(byte[]) declares.
                try { compressDataStream.write(new byte[pointer]); } catch (Exception ignored) {}

                // -1 marks that no run is open. It can never equal a packed value, which lies in
                // 0..0xFFFF.
                int prePixel = -1;
                int repeats = 0;
                for (int h = 0; h < height; h++)
                {
                    for (int w = 0; w < width; w++)
                    {
                        int pixel = bitmap.getPixel(w, h);

                        int red = (pixel >> 16) & 0xFF;
                        int green = (pixel >> 8) & 0xFF;
                        int blue = pixel & 0xFF;

                        // Red's top five bits go to bits 11-15, green's top six to 5-10, blue's
                        // top five to 0-4. Pure red gives 0xF800, pure green 0x07E0 and white
                        // 0xFFFF.
                        int value = 0;
                        value |= ((red << 8) & 0xF800);
                        value |= ((green << 3) & 0x07E0);
                        value |= ((blue >> 3) & 0x001F);

                        // The raw form's byte order comes from ByteUtils.ColorWriter.putShort.
                        // Run-length triples always write the high byte first, independent of that
                        // helper.
                        ByteUtils.ColorWriter.putShort(data, pointer, value);
                        pointer += 2;

                        // The first pixel, and the first pixel after a 255-long run has been
                        // flushed, opens a new run of length 1.
                        if (prePixel == -1)
                        {
                            prePixel = value;
                            repeats = 1;
                        }
                        else
                        {
                            if (value == prePixel)
                            {
                                repeats++;
                                // A run's count is a single byte, so a run is flushed at 255 and
                                // counting starts afresh with the next pixel.
                                if (repeats == 255)
                                {
                                    compressDataStream.write(repeats);
                                    compressDataStream.write(prePixel >> 8);
                                    compressDataStream.write(prePixel);
                                    repeats = 0;
                                    prePixel = -1;
                                }
                            }
                            else
                            {
                                // A different value closes the open run as a triple of count, high
                                // byte and low byte. write(int) keeps only the low eight bits of
                                // each argument.
                                compressDataStream.write(repeats);
                                compressDataStream.write(prePixel >> 8);
                                compressDataStream.write(prePixel);
                                prePixel = value;
                                repeats = 1;
                            }
                        }
                    }
                }

                // Emits the last open run. repeats is 0 here only when no pixel was read or the
                // final run was just flushed at 255.
                if (repeats > 0)
                {
                    compressDataStream.write(repeats);
                    compressDataStream.write(prePixel >> 8);
                    compressDataStream.write(prePixel);
                }

                // The run-length form is returned only when it is strictly shorter. For example,
                // 300 identical pixels give two triples with counts 255 and 45, which is 6 bytes
                // against 600 raw. Pixels that all differ cost 3 bytes each against 2, so they
                // keep the raw form. No flag marks the choice, but when a header is written its
                // length field is below width*height*2 exactly when the run-length form was taken.
                result = compressDataStream.size() < data.length ? compressDataStream.toByteArray() : data;
                break;
            }
            // Same raw and run-length handling as RGB565, with blue in bits 11-15 and red in bits
            // 0-4.
            case BGR565:
            {
                byte[] data = new byte[pointer + width * height * 2];
                ByteArrayOutputStream compressDataStream = new ByteArrayOutputStream(data.length * 8 / 5);
                try { compressDataStream.write(new byte[pointer]); } catch (Exception ignored) {}

                int prePixel = -1;
                int repeats = 0;
                for (int h = 0; h < height; h++)
                {
                    for (int w = 0; w < width; w++)
                    {
                        int pixel = bitmap.getPixel(w, h);

                        int red = (pixel >> 16) & 0xFF;
                        int green = (pixel >> 8) & 0xFF;
                        int blue = pixel & 0xFF;

                        int value = 0;
                        value |= ((blue << 8) & 0xF800);
                        value |= ((green << 3) & 0x07E0);
                        value |= ((red >> 3) & 0x001F);

                        ByteUtils.ColorWriter.putShort(data, pointer, value);
                        pointer += 2;

                        if (prePixel == -1)
                        {
                            prePixel = value;
                            repeats = 1;
                        }
                        else
                        {
                            if (value == prePixel)
                            {
                                repeats++;
                                if (repeats == 255)
                                {
                                    compressDataStream.write(repeats);
                                    compressDataStream.write(prePixel >> 8);
                                    compressDataStream.write(prePixel);
                                    repeats = 0;
                                    prePixel = -1;
                                }
                            }
                            else
                            {
                                compressDataStream.write(repeats);
                                compressDataStream.write(prePixel >> 8);
                                compressDataStream.write(prePixel);
                                prePixel = value;
                                repeats = 1;
                            }
                        }
                    }
                }

                if (repeats > 0)
                {
                    compressDataStream.write(repeats);
                    compressDataStream.write(prePixel >> 8);
                    compressDataStream.write(prePixel);
                }

                result = compressDataStream.size() < data.length ? compressDataStream.toByteArray() : data;
                break;
            }
            case RGBX4444:
            {
                // A stream is used instead of a sized array because odd-width rows add padding.
                // Pairing restarts on each row, so a pair never spans two rows.
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                try { data.write(new byte[pointer]); } catch (Exception ignored) {}

                // two pixels are packed into three bytes: R1G1, B1R2, G2B2
                boolean hasLeft = false;
                byte left = 0;
                for (int h = 0; h < height; h++)
                {
                    for (int w = 0; w < width; w++)
                    {
                        int pixel = bitmap.getPixel(w, h);

                        int red = (pixel >> 16) & 0xFF;
                        int green = (pixel >> 8) & 0xFF;
                        int blue = pixel & 0xFF;

                        if (!hasLeft)
                        {
                            hasLeft = true;
                            data.write((byte)((red & 0xF0) | (green >> 4)));
                            left = (byte)blue;
                        }
                        else
                        {
                            // This completes a pair. The held blue nibble shares a byte with this
                            // pixel's red, then green and blue fill the third byte. White followed
                            // by black gives FF F0 00.
                            hasLeft = false;
                            data.write((byte)((left & 0xF0) | (red >> 4)));
                            data.write((byte)((green & 0xF0) | (blue >> 4)));
                        }
                    }
                    // Only an odd width leaves a pixel unpaired here. Its blue goes out with a
                    // zero red nibble, and the zero byte below completes the triple, as if a black
                    // pixel padded the row. A row of width 3 therefore takes 6 bytes, the same as
                    // width 4.
                    if (hasLeft)
                    {
                        data.write((byte)((left & 0xF0) | 0x00));
                        hasLeft = false;
                    }

                    if (width % 2 == 1)
                        data.write(0);
                }

                // If a header is written after the switch, its length field counts the padding
                // bytes too.
                result = data.toByteArray();
                break;
            }
            // Quantizes the pixels natively to a palette and writes an 8-bit indexed PNG with
            // pngj. Any failure along the way falls back to Android's own PNG encoder.
            case PNG:
            {
                try
                {
                    ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
                    // The zeros go into the stream before the PngWriter is built, so the PNG bytes
                    // begin at dataOffset.
                    try { dataStream.write(new byte[pointer]); } catch (Exception ignored) {}

                    int[] pixels = new int[width * height];
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                    boolean hasAlpha = bitmap.hasAlpha();
                    // The returned array is read as a little-endian 32-bit palette count, then
                    // four bytes per entry read as r, g, b, a, then one palette index per pixel in
                    // row order.
                    byte[] pngData = Jni.getInstance().quant(pixels, width, height, hasAlpha);

                    // The arguments mean 8 bits per sample, no alpha channel, not grayscale, and
                    // indexed. Transparency is carried by the tRNS chunk below instead.
                    ar.com.hjg.pngj.ImageInfo imageInfo = new ar.com.hjg.pngj.ImageInfo(width, height, 8, false, false, true);
                    ar.com.hjg.pngj.PngWriter pngWriter = new ar.com.hjg.pngj.PngWriter(dataStream, imageInfo);

                    ar.com.hjg.pngj.chunks.PngChunkGAMA gammaChunk = new ar.com.hjg.pngj.chunks.PngChunkGAMA(imageInfo);
                    gammaChunk.setGamma(0.45455);
                    pngWriter.getChunksList().queue(gammaChunk);

                    ar.com.hjg.pngj.chunks.PngChunkPLTE paletteChunk = new ar.com.hjg.pngj.chunks.PngChunkPLTE(imageInfo);
                    int paletteCount = (pngData[0] & 0xFF)| ((pngData[1] & 0xFF) << 8) | ((pngData[2] & 0xFF) << 16) | ((pngData[3] & 0xFF) << 24);
                    paletteChunk.setNentries(paletteCount);
                    // Each entry takes four bytes. The fourth byte, alpha, is skipped here and
                    // read only for the tRNS chunk.
                    for (int i = 0, offset = 4; i < paletteCount; i++, offset += 4)
                    {
                        int r = (pngData[offset] & 0xFF);
                        int g = (pngData[offset + 1] & 0xFF);
                        int b = (pngData[offset + 2] & 0xFF);
                        paletteChunk.setEntry(i, r, g, b);
                    }
                    pngWriter.getChunksList().queue(paletteChunk);

                    // Only bitmaps that report alpha get a tRNS chunk. Otherwise the entries'
                    // alpha bytes are ignored and the palette counts as opaque.
                    if (bitmap.hasAlpha())
                    {
                        ar.com.hjg.pngj.chunks.PngChunkTRNS transparencyChunk = new ar.com.hjg.pngj.chunks.PngChunkTRNS(imageInfo);
                        transparencyChunk.setPalletteAlpha(new int[paletteCount]);
                        for (int i = 0; i < paletteCount; i++)
                        {
                            int a = pngData[4 + i * 4 + 3] & 0xFF;
                            transparencyChunk.getPalletteAlpha()[i] = a;
                        }
                        pngWriter.getChunksList().queue(transparencyChunk);
                    }

                    ar.com.hjg.pngj.ImageLineInt line = new ar.com.hjg.pngj.ImageLineInt(imageInfo);
                    pngWriter.setFilterType(ar.com.hjg.pngj.FilterType.FILTER_NONE);
                    // Indices start right after the palette. For example, count bytes 10 00 00 00
                    // give 16 entries, so indices start at 4 + 16*4 = 68.
                    int offset = 4 + paletteCount * 4;
                    for (int h = 0; h < height; h++)
                    {
                        // The index for pixel (w, h) sits at offset + h*width + w. The one
                        // scanline object is reused and overwritten for each row.
                        for (int w = 0; w < width; w++)
                            line.getScanline()[w] = pngData[offset + h * width + w] & 0xFF;

                        pngWriter.writeRow(line, h);
                    }

                    pngWriter.end();

                    result = dataStream.toByteArray();
                }
                catch (Throwable e)
                {
                    // Throwable is caught, so errors as well as exceptions reach this fallback,
                    // including those from the native call and out-of-range reads of the quantizer
                    // output.
                    Log.w("ImageConverter", "convert to png: " + Utils.getStackTrace(e));

                    ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
                    // A fresh stream drops any partial output of the failed attempt and again
                    // starts with the dataOffset zero bytes.
                    try { dataStream.write(new byte[pointer]); } catch (Exception ignored) {}

                    // Android's encoder chooses its own PNG layout, and PNG ignores the quality
                    // argument.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, dataStream);

                    result = dataStream.toByteArray();
                }
                break;
            }
            default:
                throw new RuntimeException("unsupported color mode：" + mode.getName());
        }

        if (result == null)
            throw new RuntimeException("convert color mode " + mode.getName() + " failure");

        // The header goes into the result's reserved leading bytes. This relies on every case
        // above having reserved dataOffset bytes.
        if (withHeader)
        {
            ByteUtils.IntWriter.putShort(result, headerOffset + 0, width);
            ByteUtils.IntWriter.putShort(result, headerOffset + 2, height);
            // The length field counts only the bytes after the header. For RGB332 at 10x10 with
            // headerOffset 0 and a header, the result is 108 bytes and the header holds 10, 10 and
            // 100.
            ByteUtils.IntWriter.putInt32(result, headerOffset + 4, result.length - headerOffset - 8);
        }

        return result;
    }

    /**
     * The header written here holds the same fields as in encode(). Without compression, the
     * payload is exactly what the chosen encoder produced, with the two halves of each byte
     * swapped when nibbleSwap is set.
     */
    public byte[] encodeWithCodec(PixelFormat mode, boolean invert, boolean nibbleSwap, boolean useCompression)
    {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        // Reads all pixels at once into a row-major array with stride width, unlike encode(),
        // which calls getPixel per pixel.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        boolean hasAlpha = bitmap.hasAlpha();

        // Get or create encoder
        EncoderRegistry.PixelEncoder encoder;
        // The lock on EncoderRegistry.class keeps this method from creating two encoders for the
        // same mode at once. An encoder built here is stored and reused by later calls for that
        // mode.
        synchronized (EncoderRegistry.class) {
            encoder = EncoderRegistry.encoders.get(mode);
            if (encoder == null) {
                Class<? extends EncoderRegistry.PixelEncoder> encoderClass = EncoderRegistry.encoderClasses.get(mode);
                if (encoderClass == null) {
                    throw new IllegalArgumentException("Unsupported color mode: " + mode);
                }
                try {
                    // newInstance needs an accessible no-argument constructor. Any failure here,
                    // or a missing class above, surfaces as IllegalArgumentException before any
                    // output is built.
                    encoder = encoderClass.newInstance();
                    EncoderRegistry.encoders.put(mode, encoder);
                } catch (Throwable e) {
                    throw new IllegalArgumentException("Unsupported color mode: " + mode, e);
                }
            }
        }

        // The payload at this point comes straight from the encoder, before any nibble swap or
        // compression.
        byte[] result = encoder.encodePixels(pixels, width, height, hasAlpha, invert);
        if (nibbleSwap)
        {
            // Swaps the high and low four bits of each byte, so 0x3C becomes 0xC3. The mask after
            // the right shift drops the sign bits a negative byte carries, and the byte cast drops
            // the bits shifted past bit 7.
            for (int i = 0; i < result.length; i++)
                result[i] = (byte)((result[i] << 4) | ((result[i] >> 4) & 0x0F));
        }

        // Compression runs after the nibble swap, so the compressor sees the swapped bytes.
        if (useCompression)
        {
            EncoderRegistry.LineCompressor compressor;
            synchronized (EncoderRegistry.class) {
                compressor = EncoderRegistry.compressors.get(mode);
                if (compressor == null) {
                    Class<? extends EncoderRegistry.LineCompressor> compressorClass = EncoderRegistry.compressorClasses.get(mode);
                    if (compressorClass == null) {
                        // A mode with no registered compressor gets PassThroughCompressor, and
                        // that instance is also cached for the mode, so later calls skip this
                        // fallback.
                        compressorClass = EncoderRegistry.PassThroughCompressor.class;
                    }
                    try {
                        compressor = compressorClass.newInstance();
                        EncoderRegistry.compressors.put(mode, compressor);
                    } catch (Throwable e) {
                        throw new IllegalArgumentException("Unsupported compress mode: " + mode, e);
                    }
                }
            }
            // The compressor receives the encoder's bits per pixel along with the bytes.
            result = compressor.compress(result, encoder.getBitsPerPixel());
        }

        // When dataOffset is 0, meaning no header and headerOffset 0, the payload is returned as
        // it is. Otherwise it is copied into a larger array behind zeroed leading bytes.
        if (dataOffset > 0)
        {
            byte[] data = new byte[dataOffset + result.length];
            if (withHeader)
            {
                ByteUtils.IntWriter.putShort(data, headerOffset + 0, width);
                ByteUtils.IntWriter.putShort(data, headerOffset + 2, height);
                // The length is the payload size after any swap and compression, excluding the
                // header and any bytes before it.
                ByteUtils.IntWriter.putInt32(data, headerOffset + 4, result.length);
            }
            System.arraycopy(result, 0, data, dataOffset, result.length);
            result = data;
        }

        return result;
    }
}
