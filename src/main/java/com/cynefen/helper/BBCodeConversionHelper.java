/*
 * Replaces [emo]...[/emo] markup holding one or more U+hex code points with the characters for
 * those code points, leaving all other text unchanged.
 */
package com.cynefen.helper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BBCodeConversionHelper {
    private static final Pattern EMOJI_PATTERN = Pattern.compile("\\[emo\\]((U\\+([0-9a-fA-F]{4,5}|10[0-9a-fA-F]{4}))+)\\[/emo\\]");
    private static final Pattern UNICODE_PATTERN = Pattern.compile("U\\+([0-9a-fA-F]{4,5}|10[0-9a-fA-F]{4})");

    public static String convertEmoji(String text) {
        String result = text;
        Matcher matcher = EMOJI_PATTERN.matcher(text);
        while (matcher.find()) {
            String emojiCodes = matcher.group(1);
            Matcher codeMatcher = UNICODE_PATTERN.matcher(emojiCodes);
            // Each U+ code inside the block is swapped for its UTF-16 text, and code points above
            // FFFF become a surrogate pair through Character.toChars. For [emo]U+1F600[/emo], the
            // whole tag, markers included, is replaced by that one character.
            while (codeMatcher.find()) {
                int codePoint = Integer.parseInt(codeMatcher.group(1), 16);
                emojiCodes = emojiCodes.replace(codeMatcher.group(0), codePointToString(codePoint));
            }
            result = result.replace(matcher.group(0), emojiCodes);
        }
        return result;
    }

    private static String codePointToString(int codePoint) {
        return new String(Character.toChars(codePoint));
    }
}
