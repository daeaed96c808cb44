package unnamed;

import org.json.JSONObject;

/**
 * Receives the JSON object a request read from the server.
 */
public interface JsonCallback {
    void onJsonObject(JSONObject object);
}
