import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.ClipItem;
import unnamed.ClipboardHistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Text copied in another app comes into the keyboard's clipboard history, kept in its file. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardTest {
    private static void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("other app", text));
    }

    private static List<String> history() throws Exception {
        List<String> texts = new ArrayList<>();
        CountDownLatch loaded = new CountDownLatch(1);
        ClipboardHistory.getInstance().loadClips(clips -> {
            if (clips != null) {
                for (ClipItem clip : clips) {
                    texts.add(clip.content);
                }
            }
            loaded.countDown();
        });
        assertTrue(loaded.await(5, TimeUnit.SECONDS));
        return texts;
    }

    private static void waitForFile(File file, String text) throws Exception {
        for (int i = 0; i < 100 && !(file.exists() && new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8").contains(text)); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void copiedTextIsKeptNewestFirstAcrossARestart() throws Exception {
        SogouIME ime = (SogouIME) StartIme.bind();
        File file = new File(ime.getFilesDir(), "sogou_clipboard");
        copy("first copied");
        waitForFile(file, "first copied");
        copy("second copied");
        waitForFile(file, "second copied");
        ime.onDestroy();

        StartIme.bind();
        copy("first copied");   // copied again: moves to the top
        List<String> texts = history();
        for (int i = 0; i < 100 && !texts.get(0).equals("first copied"); i++) {
            Thread.sleep(50);
            texts = history();
        }
        assertEquals(java.util.Arrays.asList("first copied", "second copied"), texts);
    }
}
