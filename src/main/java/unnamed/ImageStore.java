package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.File;

/**
 * Person-centre store: refresh time, input total, world rank and the cached rank list, kept in
 * the "person_center" preferences.
 */
public class ImageStore {
    private static ImageStore instance;
    private final Context context;
    private final SharedPreferences prefs;

    private ImageStore(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = this.context.getSharedPreferences("person_center", Context.MODE_PRIVATE);
    }

    public static synchronized ImageStore getInstance(Context context) {
        if (instance == null) {
            instance = new ImageStore(context);
        }
        return instance;
    }

    public void setUpdateTime(long time) {
        prefs.edit().putLong("update_time", time).apply();
    }

    public long getUpdateTime() {
        return prefs.getLong("update_time", 0L);
    }

    /** The "j" parameter of the centre request: the time of the last successful refresh. */
    public String getUploadParam() {
        return String.valueOf(getUpdateTime());
    }

    public void setRankCache(String rank) {
        prefs.edit().putString("rank_cache", rank).apply();
    }

    public void setTotalInput(long total) {
        prefs.edit().putLong("total_input", total).apply();
    }

    public long getTotalInput() {
        return prefs.getLong("total_input", 0L);
    }

    public void setWorldRank(String rank) {
        prefs.edit().putString("world_rank", rank).apply();
    }

    public String getWorldRank() {
        return prefs.getString("world_rank", null);
    }

    public void setWorldRankDescri(String descri) {
        prefs.edit().putString("world_rank_descri", descri).apply();
    }

    /** Offers the image at path to the system share chooser. */
    public void shareImage(String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        Intent chooser = Intent.createChooser(intent, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
