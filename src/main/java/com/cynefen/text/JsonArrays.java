/*
 * Reads a JSON array with fastjson and turns its leading items into text.
 */
package com.cynefen.text;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

public class JsonArrays {

    public static String firstThreeLines(String json) {
        try {
            JSONArray array = JSON.parseArray(json);
            StringBuilder result = new StringBuilder();

            // Takes at most three items joined by newlines, e.g. ["x","y","z","w"] gives
            // "x\ny\nz"; any exception returns the input unchanged.
            int size = 3;
            if (array.size() <= 3) {
                size = array.size();
            }
            for (int i = 0; i < size; i++) {
                result.append(array.getString(i));
                if (i != size - 1) {
                    result.append("\n");
                }

            }
            return result.toString();
        } catch (Exception e) {
            return json;
        }
    }

    public static String  firstItem(String json) {
        // Unlike firstThreeLines, this lets parse errors propagate; an empty array gives an empty
        // string.
        JSONArray array = JSON.parseArray(json);
        if (array.size() > 0) {
            return array.getString(0);
        } else {
            return "";
        }
    }

}
