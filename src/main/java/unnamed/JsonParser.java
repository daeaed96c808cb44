package unnamed;

import org.json.JSONTokener;

/**
 * Reads a JSON response; parse returns whether the response was taken.
 */
public abstract class JsonParser {
    public abstract boolean parse(JSONTokener tokener);
}
