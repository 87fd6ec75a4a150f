// Stand-in for the FunDo watch SDK (com.cqkct), device-side, not served by any registry: only what this app calls.
package com.cqkct.fundo;

/** Colour quantiser used to encode dial images. */
public class Jni {
    private static final Jni INSTANCE = new Jni();

    public static Jni getInstance() { return INSTANCE; }

    /**
     * Returns the palette count (4 bytes, little-endian), the palette as r, g, b, a bytes, then one
     * palette index per pixel. Up to 256 colours are kept exactly; more are cut to 3-3-2 bits.
     */
    public byte[] quant(int[] pixels, int width, int height, boolean hasAlpha) {
        int count = width * height;
        java.util.LinkedHashMap<Integer, Integer> palette = new java.util.LinkedHashMap<>();
        int[] colors = new int[count];
        for (int i = 0; i < count; i++) {
            colors[i] = hasAlpha ? pixels[i] : pixels[i] | 0xFF000000;
            if (palette.size() <= 256) palette.putIfAbsent(colors[i], palette.size());
        }
        if (palette.size() > 256) {
            palette.clear();
            for (int i = 0; i < count; i++) {
                int c = colors[i];
                colors[i] = (c & 0xFF000000) | (c & 0xE00000) | (c & 0xE000) | (c & 0xC0);
                palette.putIfAbsent(colors[i], palette.size());
            }
        }
        int n = palette.size();
        byte[] out = new byte[4 + n * 4 + count];
        out[0] = (byte) n;
        out[1] = (byte) (n >> 8);
        for (java.util.Map.Entry<Integer, Integer> e : palette.entrySet()) {
            int c = e.getKey(), at = 4 + e.getValue() * 4;
            out[at] = (byte) (c >> 16);
            out[at + 1] = (byte) (c >> 8);
            out[at + 2] = (byte) c;
            out[at + 3] = (byte) (c >>> 24);
        }
        for (int i = 0; i < count; i++) out[4 + n * 4 + i] = (byte) (int) palette.get(colors[i]);
        return out;
    }
}
