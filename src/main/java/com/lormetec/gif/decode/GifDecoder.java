package com.lormetec.gif.decode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Decodes all frames of a GIF file into full-size bitmaps (disposal and transparency applied). */
public class GifDecoder {
    /** One decoded frame and how long it shows (ms). */
    public static class GifFrame {
        public Bitmap image;
        public int delay;

        GifFrame(Bitmap image, int delay) {
            this.image = image;
            this.delay = delay;
        }
    }

    public int width;
    public int height;
    private final List<GifFrame> frames = new ArrayList<GifFrame>();
    private boolean parseOk;
    private byte[] data;
    private int pos;

    public GifDecoder(String path) throws FileNotFoundException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            data = bytes.toByteArray();
            parseOk = parse();
        } catch (IOException | RuntimeException e) {
            parseOk = false;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
            data = null;
        }
    }

    public boolean parseOk() {
        return parseOk && !frames.isEmpty();
    }

    public int getFrameCount() {
        return frames.size();
    }

    public GifFrame getFrame(int index) {
        return frames.get(index);
    }

    public Bitmap getFirstImage() {
        return frames.isEmpty() ? null : frames.get(0).image;
    }

    public void free() {
        for (GifFrame f : frames) {
            if (f.image != null) {
                f.image.recycle();
            }
        }
        frames.clear();
    }

    private int u8() {
        return data[pos++] & 0xff;
    }

    private int u16() {
        return u8() | (u8() << 8);
    }

    private int[] colorTable(int size) {
        int[] table = new int[size];
        for (int i = 0; i < size; i++) {
            table[i] = 0xff000000 | (u8() << 16) | (u8() << 8) | u8();
        }
        return table;
    }

    private byte[] subBlocks() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int n;
        while ((n = u8()) > 0) {
            out.write(data, pos, n);
            pos += n;
        }
        return out.toByteArray();
    }

    private boolean parse() {
        if (data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
            return false;
        }
        pos = 6;
        width = u16();
        height = u16();
        int flags = u8();
        int background = u8();
        u8();
        int[] globalTable = (flags & 0x80) != 0 ? colorTable(2 << (flags & 7)) : null;
        int[] canvas = new int[width * height];
        int delay = 100;
        int transparent = -1;
        int disposal = 0;
        while (pos < data.length) {
            int block = u8();
            if (block == 0x3B) {
                break;
            } else if (block == 0x21) {
                int label = u8();
                if (label == 0xF9) {
                    byte[] gce = subBlocks();
                    if (gce.length >= 4) {
                        disposal = (gce[0] >> 2) & 7;
                        delay = Math.max(20, ((gce[1] & 0xff) | ((gce[2] & 0xff) << 8)) * 10);
                        transparent = (gce[0] & 1) != 0 ? gce[3] & 0xff : -1;
                    }
                } else {
                    subBlocks();
                }
            } else if (block == 0x2C) {
                int fx = u16(), fy = u16(), fw = u16(), fh = u16();
                int f = u8();
                int[] table = (f & 0x80) != 0 ? colorTable(2 << (f & 7)) : globalTable;
                boolean interlaced = (f & 0x40) != 0;
                int minCodeSize = u8();
                byte[] pixels = lzw(subBlocks(), minCodeSize, fw * fh);
                int[] before = disposal == 3 ? canvas.clone() : null;
                for (int i = 0; i < fh; i++) {
                    int row = interlaced ? interlacedRow(i, fh) : i;
                    int y = fy + row;
                    if (y >= height) {
                        continue;
                    }
                    for (int x = 0; x < fw && fx + x < width; x++) {
                        int index = pixels[i * fw + x] & 0xff;
                        if (index != transparent && table != null && index < table.length) {
                            canvas[y * width + fx + x] = table[index];
                        }
                    }
                }
                frames.add(new GifFrame(Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888), delay));
                if (disposal == 2) {
                    for (int y = fy; y < Math.min(height, fy + fh); y++) {
                        for (int x = fx; x < Math.min(width, fx + fw); x++) {
                            canvas[y * width + x] = 0;
                        }
                    }
                } else if (before != null) {
                    canvas = before;
                }
                transparent = -1;
                disposal = 0;
            } else {
                break;
            }
        }
        return true;
    }

    private static int interlacedRow(int i, int h) {
        int pass1 = (h + 7) / 8, pass2 = (h + 3) / 8, pass3 = (h + 1) / 4;
        if (i < pass1) return i * 8;
        i -= pass1;
        if (i < pass2) return i * 8 + 4;
        i -= pass2;
        if (i < pass3) return i * 4 + 2;
        return (i - pass3) * 2 + 1;
    }

    /** LZW-decodes the image data into count colour indexes. */
    private static byte[] lzw(byte[] in, int minCodeSize, int count) {
        byte[] out = new byte[count];
        int clear = 1 << minCodeSize, end = clear + 1;
        short[] prefix = new short[4096];
        byte[] suffix = new byte[4096];
        byte[] stack = new byte[4097];
        int codeSize = minCodeSize + 1, next = clear + 2, old = -1, first = 0;
        int bits = 0, datum = 0, op = 0;
        for (int i = 0; i < in.length && op < count; i++) {
            datum |= (in[i] & 0xff) << bits;
            bits += 8;
            while (bits >= codeSize && op < count) {
                int code = datum & ((1 << codeSize) - 1);
                datum >>>= codeSize;
                bits -= codeSize;
                if (code == clear) {
                    codeSize = minCodeSize + 1;
                    next = clear + 2;
                    old = -1;
                    continue;
                }
                if (code == end) {
                    return out;
                }
                if (old == -1) {
                    out[op++] = (byte) code;
                    old = first = code;
                    continue;
                }
                int in0 = code, sp = 0;
                if (code >= next) {
                    stack[sp++] = (byte) first;
                    code = old;
                }
                while (code >= clear) {
                    stack[sp++] = suffix[code];
                    code = prefix[code];
                }
                first = code & 0xff;
                stack[sp++] = (byte) first;
                if (next < 4096) {
                    prefix[next] = (short) old;
                    suffix[next] = (byte) first;
                    next++;
                    if (next == (1 << codeSize) && codeSize < 12) {
                        codeSize++;
                    }
                }
                old = in0;
                while (sp > 0 && op < count) {
                    out[op++] = stack[--sp];
                }
            }
        }
        return out;
    }
}
