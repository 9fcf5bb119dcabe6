package com.cynefen.text2

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import com.cynefen.R

/**
 * Keeps mention and reply spans in step with edits: a backspace on a span's last character deletes
 * from the span start to the end of the text; an edit inside a span detaches it.
 */
class ReplyTextWatcher(private val context: Context) : TextWatcher {

    private var changeStart: Int = -1
    private var removedCount: Int? = null
    private var addedCount: Int? = null
    private var beforeText: CharSequence? = null
    private var afterText: CharSequence? = null

    private var changeHandled: Boolean = false

    /**
     * The two earlier callbacks only record the edit; it is processed here and the state is always
     * reset afterwards.
     */
    override fun afterTextChanged(s: Editable) {

        if (removedCount != null && addedCount != null) {
            val atSpans = s.findSpansWithBounds(AtSpan::class.java)

            val commentSpan = SpanUtils.findLastSpanInRange(0, s.lastIndex, s, CommentReplySpan::class.java)

            if (!changeHandled) {
                if (removedCount == 1 && addedCount == 0) {
                    // Do not know why, but when delete a character at the end position of an editable object,
                    // the end position of the span keep still.
                    // This situation indicate that we only remove one character at the end position.
                    // Then remove the span which satisfy the end position keep still.
                    val span = atSpans.filter { (span, start, end) ->
                        start + span.name.length == changeStart
                    }.firstOrNull()

                    // Maybe remove both 2 spans.
                    if (!changeHandled) {
                        if (span != null) {
                            changeHandled = true
                            s.removeSpan(span.first)
                            s.delete(span.second, s.length)
                        }

                        if (commentSpan != null) {
                            val start = s.getSpanStart(commentSpan)
                            // The reply prefix is rebuilt from the commenter name to locate the
                            // span's last character.
                            if (start + context.getString(R.string.text_live_reply_prefix, commentSpan.comment.commenter?.name).length - 1 == changeStart) {
                                changeHandled = true
                                s.removeSpan(commentSpan)
                                s.delete(start, s.length)
                            }
                        }
                    }

                    changeHandled = false
                }
            }

            // Remove user name if added changed text is in user name
            if (removedCount != addedCount || beforeText != afterText) {
                // Do not process the situation when added text is at head.

                if (changeStart != 0 && removedCount != 0 && beforeText != "") {
                    val userNameSpan = atSpans.filter { (span, start, end) ->
                        if (start <= changeStart && changeStart <= end) {
                            true
                        } else {
                            false
                        }
                    }.firstOrNull()

                    if (userNameSpan != null) {
                        s.removeSpan(userNameSpan.first)
                    }

                    if (commentSpan != null && s.getSpanStart(commentSpan) <= changeStart && changeStart <= s.getSpanEnd(commentSpan)) {
                        s.removeSpan(commentSpan)
                    }
                }
            }
        }

        changeStart = -1
        removedCount = null
        addedCount = null
        beforeText = null
        afterText = null
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        changeStart = start
        removedCount = count
        addedCount = after
        beforeText = s?.subSequence(start, start + count)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        afterText = s?.subSequence(start, start + count)
    }

    // Each span of the given kind together with its start and end position.
    private fun <T> Editable.findSpansWithBounds(kind: Class<T>): List<Triple<T, Int, Int>> {
        val spans = getSpans(0, length - 1, kind)
        return spans.map { Triple(it, getSpanStart(it), getSpanEnd(it)) }
    }
}
