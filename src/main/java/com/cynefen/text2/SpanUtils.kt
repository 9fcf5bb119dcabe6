/*
 * Converts between span-annotated text and a tagged string form. serializeSpans walks the
 * SerializableSpans in order of their start position, copying the plain text between them and each
 * span's own serialized string. The reverse direction uses marks: appendMark puts a zero-length
 * marker at the current end, the caller appends the raw tag content, and then replaceSpan or a
 * convert method rewrites everything from the marker to the end into display text with a real
 * span. The find helpers pick one span of a kind from the array that getSpans returns.
 */
package com.cynefen.text2

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.util.Linkify
import com.cynefen.emoji.EmojiManager
import com.cynefen.mv_.model.dto.Emoji
import java.net.URLDecoder
import java.nio.charset.Charset

/**
 * Tools for operating spans.
 */
object SpanUtils {
    @JvmStatic
    fun serializeSpans(editable: Editable): String {
        var skipCount = 0
        val length = editable.length
        val stringBuilder = StringBuilder(length * 2)
        val spans = editable.getSpans(0, length, SerializableSpan::class.java)
        // Use the sorted map will sort the span by ascending order of the start position of the span.
        val sortedMap = sortedMapOf<Int, SerializableSpan>()
        spans.indices.forEach {
            val span = spans[it]
            val spanStart = editable.getSpanStart(span)
            // Keyed by start, so a later span with the same start replaces the earlier one and
            // only one of them is serialized.
            sortedMap.put(spanStart, span)
        }
        sortedMap.entries.forEach {
            val (spanStart, span) = it
            stringBuilder.append(editable.subSequence(skipCount, spanStart))
            val (skip, serializedStr) = span.serialize()
            skipCount = skip + editable.getSpanEnd(span)
            stringBuilder.append(serializedStr)
        }

        if (skipCount == 0) {
            // No spans attached to the editable.
            stringBuilder.append(editable.toString())
        } else if (skipCount != length) {
            // Copies the text that remains after the last span and its skip.
            stringBuilder.append(editable.subSequence(skipCount, length))
        } // else : skipCount == length : the end of last span ending up at the end of the string. No text left.

        return stringBuilder.toString()
    }

    /**
     * Turns the links of the kinds in the Linkify mask its callers pass (ChatAdapter's 15 is Linkify.ALL) into URL
     * spans, which SafeUrlSpan.replaceUrlSpans then gives the one link look ("统一颜色").
     */
    @JvmStatic
    fun applyColor(text: Spannable, color: Int) {
        Linkify.addLinks(text, color)
    }

    /**
     * The mark-mark flag keeps this zero-length span in place when text is appended at its
     * position, so its start still shows where the appended tag content begins.
     */
    @JvmStatic
    fun appendMark(text: SpannableStringBuilder, mark: Any) {
        val textLength = text.length
        text.setSpan(mark, textLength, textLength, Spanned.SPAN_MARK_MARK)
    }

    /**
     * The mark is removed even when nothing follows it; repl is set only when the mark has a start
     * and text follows it, and it then covers everything from the mark to the end.
     */
    @JvmStatic
    fun <T : Any> replaceSpan(text: SpannableStringBuilder, kind: Class<T>, repl: Any) {
        val textLength = text.length
        val mark = findSpanInText(text, kind)
        val markStart = text.getSpanStart(mark)
        text.removeSpan(mark)
        if (markStart != -1 && markStart != textLength) {
            text.setSpan(repl, markStart, textLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    @JvmStatic
    fun convertEmoji(text: SpannableStringBuilder, alignment: Int) {
        val textLength = text.length
        val mark = findSpanInText(text, EmojiPlaceholderSpan::class.java)
        val markStart = text.getSpanStart(mark)
        if (markStart != -1 && markStart != textLength) {
            val emojiDescription = text.subSequence(markStart, textLength).toString()
            text.insert(markStart, "\ufffc")
            // Delete all characters which not represent for the emoji placeholder, there are only one character for
            // the emoji span.
            text.delete(markStart + 1, text.length)
            text.removeSpan(mark)
            val emojiSpan = EmojiManager.createEmojiSpan(Emoji(emojiDescription), alignment)
            EmojiManager.applySpan(text, emojiSpan, markStart)
        }
    }

    @JvmStatic
    fun convertReplyTags(text: SpannableStringBuilder) {
        val textLength = text.length
        val mark = findSpanInText(text, ReplyMarkerSpan::class.java)
        val markStart = text.getSpanStart(mark)
        if (markStart != -1 && markStart != textLength) {
            // Get a substring like "<id> @<name>"
            val replyPart = text.subSequence(markStart, textLength).toString()
            // Split by a blank space.
            val splitReplyPart = replyPart.split(" ".toRegex(), 2)
            if (splitReplyPart.size == 2) {
                text.replace(markStart, textLength, splitReplyPart[1])
                text.removeSpan(mark)
                text.setSpan(LinkClickSpan(splitReplyPart[0]), markStart, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    fun convertMentions(context: Context, text: SpannableStringBuilder) {
        val textLength = text.length
        val mark = findSpanInText(text, MentionPlaceholderSpan::class.java)
        val markStart = text.getSpanStart(mark)
        if (markStart != -1 && markStart != textLength) {
            val textPart = text.subSequence(markStart, textLength)

            // Splits on every space, so the name must arrive URL-encoded. For "7 Ann+Lee" the text
            // becomes "@Ann Lee". With fewer than two parts the method returns early and leaves
            // the mark attached, and any parts after the second are dropped.
            val mentionPart = textPart.split(" ") // {userId, userName}
            if (mentionPart.size < 2) return
            val userId = mentionPart[0]
            text.replace(markStart, textLength, "@${URLDecoder.decode(mentionPart[1], Charset.defaultCharset().name())}")
            text.removeSpan(mark)
            text.setSpan(MentionClickSpan(context, userId), markStart, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        }
    }

    fun convertLinks(text: SpannableStringBuilder) {
        val textLength = text.length
        val mark = findSpanInText(text, LinkPlaceholderSpan::class.java)
        val markStart = text.getSpanStart(mark)
        if (markStart != -1 && markStart != textLength) {
            val link = text.subSequence(markStart, textLength).toString()
            // The tail after the mark is URL-decoded and given only a fixed foreground colour
            // span.
            text.replace(markStart, textLength, URLDecoder.decode(link, Charset.defaultCharset().name()))
            text.removeSpan(mark)
            text.setSpan(ForegroundColorSpan(Color.parseColor("#515255")), markStart, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Returns the first element of the array getSpans returns for the range, or null when there
     * are none.
     */
    fun <T : Any> findSpanInRange(start: Int, end: Int, text: Spanned, kind: Class<T>): T? {
        val spans = text.getSpans(start, end, kind)
        return if (spans.isEmpty()) {
            null
        } else {
            spans.first()
        }
    }

    /**
     * Like findSpanInRange, but returns the last element of that array.
     */
    fun <T : Any> findLastSpanInRange(start: Int, end: Int, text: Spanned, kind: Class<T>): T? {
        val spans = text.getSpans(start, end, kind)
        return if (spans.isEmpty()) {
            null
        } else {
            spans.last()
        }
    }

    /**
     * Searches the whole text and returns the last match, while findSpanInText returns the first.
     */
    fun <T : Any> findSpan(text: Spanned, kind: Class<T>): T? {
        val spans = text.getSpans(0, text.length, kind)
        return if (spans.isEmpty()) {
            null
        } else {
            spans.last()
        }
    }

    /**
     * When several marks of one kind exist, replaceSpan and the convert methods rewrite only the
     * first one that getSpans returns.
     */
    private fun <T : Any> findSpanInText(spanned: Spanned, c: Class<T>): T? {
        return findSpanInRange(0, spanned.length, spanned, c)
    }
}
