package com.lormetec.gif.handler;

import android.content.Context;
import android.graphics.Bitmap;

import com.lormetec.constant.TextModelInfo;
import com.lormetec.gif.encode.AnimatedGifEncoder;
import com.lormetec.gif.encode.EncodeBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/** Writes the frames of a text template's picture as a GIF file. */
public class WordGifHandler {
    /** Frame time of a made text GIF (ms). */
    static final int FRAME_DELAY = 150;
    private TextModelInfo model;

    public WordGifHandler(TextModelInfo model) {
        this.model = model;
    }

    public boolean dealWordGif(List<Bitmap> frames, String outPath, Context context) {
        if (frames == null || frames.isEmpty() || outPath == null) {
            return false;
        }
        File file = new File(outPath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            AnimatedGifEncoder encoder = new EncodeBuilder().size(frames.get(0).getWidth(), frames.get(0).getHeight())
                    .delay(FRAME_DELAY).file(file).build();
            encoder.start(out);
            for (Bitmap frame : frames) {
                encoder.addFrame(frame);
            }
            return encoder.finish();
        } catch (Exception e) {
            file.delete();
            return false;
        }
    }

    public void onDestroy() {
        model = null;
    }
}
