package com.evrovan.dynamic.action;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of one card action, read from the template's sogou:click value
 * "name?key=value&key=value". Missing integers read 0, missing booleans false, missing strings null.
 */
public class ActionParam {
    public final String name;
    private final Map<String, String> params = new HashMap<String, String>();

    public ActionParam(String name) {
        this.name = name;
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public String getStringParam(String key) {
        return params.get(key);
    }

    public int getIntegerParam(String key) {
        try {
            return Integer.parseInt(params.get(key).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public boolean getBooleanParam(String key) {
        return Boolean.parseBoolean(params.get(key));
    }
}
