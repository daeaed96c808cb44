/*
 * Turns a keyword into a shifted ASCII string: its GBK bytes are Base64 encoded on one line, then
 * each letter and digit of that text is moved five places within its own range.
 */
package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class TextEncoder {

    public String encode(String keyWord) {
        String oldStr = null;
        String outStr = null;
        String encodestr = null;
        String string = keyWord;
        try {
            // Flag 2 is Base64.NO_WRAP, so no line breaks enter the text; keyWord must not be
            // null.
            oldStr = Base64.encodeToString(string.getBytes("GBK"), 0x2);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        byte[] bt = null;
        try {
            bt = oldStr.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Rotate letters and digits of the Base64 text by a fixed offset
        int offSet = 5;

        // Example: 'a' becomes 'f', 'x' wraps to 'c', 'Z' to 'E', '7' to '2', while '+', '/' and
        // '=' stay unchanged.
        for (int i = 0; i < bt.length; i++) {

            if (bt[i] >= 'a' && bt[i] <= 'z') {

                bt[i] = (byte) ((bt[i] - 'a' + offSet) % 26 + 'a');

            } else if (bt[i] >= '0' && bt[i] <= '9') {

                bt[i] = (byte) ((bt[i] - '0' + offSet) % 10 + '0');

            } else if (bt[i] >= 'A' && bt[i] <= 'Z') {

                bt[i] = (byte) ((bt[i] - 'A' + offSet) % 26 + 'A');
            }

        }

        try {
            outStr = new String(bt, "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            outStr = string;
        }
        // An empty keyword encodes to an empty string, so null is returned for it.
        if (outStr != null && outStr.length() != 0) {
            encodestr = outStr;
        } else {
            encodestr = null;
        }
        return encodestr;
    }
}
