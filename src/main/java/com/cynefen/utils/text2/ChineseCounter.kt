/*
 * Measures text with each character in the range U+4E00 to U+9FA5 counted as two and every other
 * char as one. isLengthInRange and truncateToLength both build on countLength.
 */
package com.cynefen.utils.text2

import java.util.regex.Pattern

class ChineseCounter {

    companion object {

        private val CHINESE_PATTERN = Pattern.compile("[\u4e00-\u9fa5]")

        fun getChinesePattern(): Pattern {
            return CHINESE_PATTERN
        }

        @JvmStatic
        fun countLength(text: CharSequence): Int {
            val chineseList = mutableListOf<String>()
            val matcher = getChinesePattern().matcher(text)
            while (matcher.find()) {
                chineseList.add(matcher.group())
            }

            // Each match adds 2 but is already counted once in text.length, so "中文ab" gives 2*2 +
            // 4 - 2 = 6.
            return chineseList.size * 2 + text.length - chineseList.size
        }

        @JvmStatic
        fun isLengthInRange(text: CharSequence, floor: Int, ceil: Int): Boolean {
            // Equal floor and ceil are allowed, and both bounds are inclusive.
            if (floor > ceil) {
                throw IllegalArgumentException("floor must be small than ceil")
            }
            val length = countLength(text)
            return length >= floor && length <= ceil
        }

        @JvmStatic
        fun truncateToLength(text: CharSequence, regionStart: Int, regionEnd: Int): String {
            val length = countLength(text)

            // regionEnd is checked against the weighted length, while regionStart is later used as
            // a char index.
            if (regionStart < 0 || regionStart > regionEnd || regionEnd > length) {
                throw RuntimeException("index outofbound, length=$length; regionStart=$regionStart; regionLength=${regionEnd - regionStart}")
            }

            if (regionStart == regionEnd) {
                return ""
            }

            val regionSize = regionEnd - regionStart
            val charList = text.toString().toCharArray()

            // regionEnd counts Chinese characters twice, so it can exceed the number of chars
            var expandIndex = Math.min(regionEnd, charList.size)
            var regionCharSequence = String(charList, regionStart, expandIndex - regionStart)
            // Shrinks one char at a time until the weighted length fits; for "中文ab" with 0 and 3,
            // "中文a" (5) and "中文" (4) are too long, so "中" (2) is returned.
            while(countLength(regionCharSequence) > regionSize) {
                expandIndex--
                regionCharSequence = String(charList, regionStart, expandIndex - regionStart)
            }

            return regionCharSequence
        }
    }
}
