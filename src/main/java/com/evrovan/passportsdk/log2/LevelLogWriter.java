/*
 * Adds a level field to each JSON entry before passing it to the wrapped writer, mapping LEV_H,
 * LEV_M and LEV_L to high, middle and low.
 */
package com.evrovan.passportsdk.log2;

import org.json.JSONObject;

public class LevelLogWriter extends DelegatingLogWriter {
    private LogLevel level;

    public LevelLogWriter(FileLogWriter logWriter, LogLevel level) {
        super(logWriter);
        this.level = level;
    }

    public void setLevel(LogLevel level) {
        this.level = level;
    }

    @Override
    public void writeJson(JSONObject json) {
        if (json != null) {
            String s = null;
            switch (level) {
                case LEV_H:
                    s = "high";
                    break;

                case LEV_L:
                    s = "low";
                    break;
                case LEV_M:
                    s = "middle";
                    break;
                default:
                    break;
            }
            try {
                // Mutates the caller's object. For example, LEV_M turns {"msg":"a"} into
                // {"msg":"a","level":"middle"}, and an existing level key is replaced.
                json.put("level", s);
            } catch (Exception e) {
            }
            super.writeJson(json);
        }
    }
}
