package com.lormetec.gif.encode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes an animated GIF (looping) frame by frame. Each frame gets its own 256-colour table: its
 * colours when they fit, else a 6x7x6 colour cube; fully transparent pixels stay transparent.
 */
public class AnimatedGifEncoder {
    private final int width;
    private final int height;
    private final int delay;
    private OutputStream out;
    private boolean started;
    private boolean ok = true;

    AnimatedGifEncoder(EncodeBuilder builder) {
        this.width = builder.width;
        this.height = builder.height;
        this.delay = builder.delay;
    }

    public boolean start(OutputStream os) {
        out = os;
        try {
            out.write("GIF89a".getBytes("US-ASCII"));
            short16(width);
            short16(height);
            out.write(0x70);
            out.write(0);
            out.write(0);
            out.write(new byte[] {0x21, (byte) 0xff, 11});
            out.write("NETSCAPE2.0".getBytes("US-ASCII"));
            out.write(new byte[] {3, 1, 0, 0, 0});
            started = true;
        } catch (IOException e) {
            ok = false;
        }
        return ok;
    }

    public boolean addFrame(Bitmap frame) {
        if (!started || frame == null) {
            return false;
        }
        int[] argb = new int[width * height];
        Bitmap scaled = frame.getWidth() == width && frame.getHeight() == height ? frame
                : Bitmap.createScaledBitmap(frame, width, height, true);
        scaled.getPixels(argb, 0, width, 0, 0, width, height);
        int[] palette = new int[256];
        byte[] indexes = new byte[argb.length];
        int transparent = 255;
        Map<Integer, Integer> exact = new HashMap<Integer, Integer>();
        for (int p : argb) {
            if ((p >>> 24) >= 128 && !exact.containsKey(p | 0xff000000) && exact.size() < 255) {
                exact.put(p | 0xff000000, exact.size());
            }
        }
        boolean fits = true;
        for (int p : argb) {
            if ((p >>> 24) >= 128 && !exact.containsKey(p | 0xff000000)) {
                fits = false;
                break;
            }
        }
        if (fits) {
            for (Map.Entry<Integer, Integer> e : exact.entrySet()) {
                palette[e.getValue()] = e.getKey();
            }
        } else {
            for (int r = 0; r < 6; r++) {
                for (int g = 0; g < 7; g++) {
                    for (int b = 0; b < 6; b++) {
                        palette[r * 42 + g * 6 + b] = (r * 51 << 16) | ((g * 255 / 6) << 8) | (b * 51);
                    }
                }
            }
        }
        for (int i = 0; i < argb.length; i++) {
            int p = argb[i];
            if ((p >>> 24) < 128) {
                indexes[i] = (byte) transparent;
            } else if (fits) {
                indexes[i] = (byte) (int) exact.get(p | 0xff000000);
            } else {
                int r = (((p >> 16) & 0xff) * 5 + 127) / 255, g = (((p >> 8) & 0xff) * 6 + 127) / 255, b = ((p & 0xff) * 5 + 127) / 255;
                indexes[i] = (byte) (r * 42 + g * 6 + b);
            }
        }
        try {
            out.write(new byte[] {0x21, (byte) 0xf9, 4, 0x09});
            short16(delay / 10);
            out.write(transparent);
            out.write(0);
            out.write(0x2c);
            short16(0);
            short16(0);
            short16(width);
            short16(height);
            out.write(0x87);
            for (int c : palette) {
                out.write((c >> 16) & 0xff);
                out.write((c >> 8) & 0xff);
                out.write(c & 0xff);
            }
            out.write(8);
            writeBlocks(lzw(indexes));
        } catch (IOException e) {
            ok = false;
        }
        return ok;
    }

    public boolean finish() {
        if (!started) {
            return false;
        }
        try {
            out.write(0x3b);
            out.flush();
        } catch (IOException e) {
            ok = false;
        }
        started = false;
        return ok;
    }

    private void short16(int v) throws IOException {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }

    private void writeBlocks(byte[] data) throws IOException {
        for (int i = 0; i < data.length; i += 255) {
            int n = Math.min(255, data.length - i);
            out.write(n);
            out.write(data, i, n);
        }
        out.write(0);
    }

    /** LZW with 8-bit symbols, resetting the table when it is full. */
    private static byte[] lzw(byte[] indexes) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final int clear = 256, end = 257;
        Map<Integer, Integer> table = new HashMap<Integer, Integer>();
        int codeSize = 9, next = 258, bitBuf = 0, bitCount = 0;
        int[] state = {bitBuf, bitCount};
        state = emit(bytes, state, clear, codeSize);
        int prefix = indexes.length > 0 ? indexes[0] & 0xff : -1;
        for (int i = 1; i < indexes.length; i++) {
            int c = indexes[i] & 0xff;
            int key = (prefix << 8) | c;
            Integer code = table.get(key);
            if (code != null) {
                prefix = code;
                continue;
            }
            state = emit(bytes, state, prefix, codeSize);
            if (next < 4096) {
                table.put(key, next++);
                if (next > (1 << codeSize) && codeSize < 12) {
                    codeSize++;
                }
            } else {
                state = emit(bytes, state, clear, codeSize);
                table.clear();
                next = 258;
                codeSize = 9;
            }
            prefix = c;
        }
        if (prefix >= 0) {
            state = emit(bytes, state, prefix, codeSize);
        }
        state = emit(bytes, state, end, codeSize);
        if (state[1] > 0) {
            bytes.write(state[0] & 0xff);
        }
        return bytes.toByteArray();
    }

    private static int[] emit(ByteArrayOutputStream bytes, int[] state, int code, int codeSize) {
        int buf = state[0] | (code << state[1]);
        int count = state[1] + codeSize;
        while (count >= 8) {
            bytes.write(buf & 0xff);
            buf >>>= 8;
            count -= 8;
        }
        return new int[] {buf, count};
    }
}
