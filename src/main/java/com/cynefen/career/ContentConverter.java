package com.cynefen.career;

import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Career sections keep their text as a list of lines; editors show and take it as one text with a
 * line per entry. Blank lines are dropped on the way in.
 */
public class ContentConverter {

    public static List<String> convert(String content) {
        return toLines(content);
    }

    public static String convert(List<String> lines) {
        return fromLines(lines);
    }

    public static List<String> toLines(String content) {
        List<String> lines = new ArrayList<String>();
        if (content != null) {
            for (String line : content.split("\n")) {
                if (!TextUtils.isEmpty(line.trim())) {
                    lines.add(line);
                }
            }
        }
        return lines;
    }

    public static String fromLines(List<String> lines) {
        return lines == null ? "" : TextUtils.join("\n", lines);
    }

    public static String join(List<String> lines) {
        return fromLines(lines);
    }

    public static void setContent(TextView view, List<String> lines) {
        view.setText(fromLines(lines));
    }

    public static void display(TextView view, List<String> lines) {
        setContent(view, lines);
    }
}
