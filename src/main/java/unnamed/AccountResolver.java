package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Looks the session up at the person-centre server ("grade" under the centre url): 200 with a
 * JSON body gives the grade state, 401/403 an invalid session, anything else an error.
 */
public class AccountResolver {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_INVALID = 1;
    public static final int RESULT_ERROR = 2;

    private final Context context;
    private GradeInfo gradeInfo;

    public AccountResolver(Context context) {
        this.context = context;
    }

    public int resolve(String session) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(context.getString(com.sohu.inputmethod.sogou.xiaomi.R.string.person_center_url) + "/grade?sgid=" + URLEncoder.encode(session, "UTF-8"));
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int status = conn.getResponseCode();
            if (status == 401 || status == 403) {
                return RESULT_INVALID;
            }
            if (status != 200) {
                return RESULT_ERROR;
            }
            InputStream in = conn.getInputStream();
            String body = new String(in.readAllBytes(), "UTF-8");
            in.close();
            JSONObject json = new JSONObject(body);
            gradeInfo = new GradeInfo(json.optInt("state"));
            return RESULT_SUCCESS;
        } catch (Exception e) {
            return RESULT_ERROR;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public GradeInfo getGradeInfo() {
        return gradeInfo;
    }
}
