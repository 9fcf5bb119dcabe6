/*
 * Limits edited text to maxLength as measured by ChineseCounter.countLength rather than by char
 * count. It works out the room left once the replaced range is removed, then rejects the input
 * with an empty string, accepts it with null, or truncates the source to fit; any exception
 * rejects it.
 */
package com.cynefen.text2;

import android.text.InputFilter;
import android.text.Spanned;

import com.cynefen.utils.text2.ChineseCounter;

public class MaxLengthFilter implements InputFilter {

    private final int maxLength;

    public MaxLengthFilter(final int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // nLetters，增加字符串的长度
            int origLength = ChineseCounter.countLength(source.toString()) + start;
            // 被替换掉的字符串的长度
            final int replacedLength = ChineseCounter.countLength(String.valueOf(dest.subSequence(dstart, dend)));
            // 剩余的空间
            int keepLength = maxLength - (ChineseCounter.countLength(dest.toString()) - replacedLength);
            // 如果剩余的空间小于等于0(可能是替换而来)
            if (keepLength <= 0) {
                return "";
            } else if (keepLength >= origLength - start) {
                // 增加的字符串和以前的字符串的总长度不超过maxLength, 返回null代表不过滤
                return null; // keep original
            } else {
                // Turns the remaining room into an end position in source; for example maxLength
                // 10, dest counting 8, nothing replaced and start 0 gives an end of 2.
                keepLength += start;
                // Steps back over a high surrogate so a pair is not split; if that leaves nothing
                // to keep, the input is rejected.
                if (Character.isHighSurrogate(source.charAt(keepLength - 1))) {
                    int nCount = ChineseCounter.countLength(String.valueOf(source.charAt(keepLength - 1)));
                    if (keepLength - nCount < 0) {
                        return "";
                    }
                    keepLength -= nCount;
                    if (keepLength == start) {
                        return "";
                    }
                }
                return ChineseCounter.truncateToLength(source.toString(), start, keepLength);
            }
        } catch (Exception e) {
        }
        return "";
    }

}
