/*
 * Handles the custom tags that Android's Html parser does not know. On each opening event, a start
 * tag drops a placeholder span at the current end of the text, and the matching end tag asks
 * SpanUtils to convert the marked text. Closing events are ignored.
 */
package com.cynefen.format

import android.content.Context
import android.text.Editable
import android.text.Html
import android.text.SpannableStringBuilder
import com.cynefen.CynefenApplication
import com.cynefen.R
import com.cynefen.text2.EmojiPlaceholderSpan
import com.cynefen.text2.LinkPlaceholderSpan
import com.cynefen.text2.MentionPlaceholderSpan
import com.cynefen.text2.SpanUtils
import org.xml.sax.XMLReader

public class RichTextTagHandler(private val context: Context) : Html.TagHandler {

    /**
     * Read once from the application's resources, not from the passed context, and handed to the
     * emoji conversion.
     */
    private var textSize = CynefenApplication.instance.resources.getDimensionPixelSize(R.dimen.md_text_body_size_larger)

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        if (opening) {
            // Each cast assumes output is a SpannableStringBuilder; any other Editable throws
            // ClassCastException.
            when(tag) {
                "atStart" -> SpanUtils.appendMark(output as SpannableStringBuilder, MentionPlaceholderSpan())
                "atEnd" -> SpanUtils.convertMentions(context, output as SpannableStringBuilder)
                "listAtStart" -> SpanUtils.appendMark(output as SpannableStringBuilder, LinkPlaceholderSpan())
                "listAtEnd" -> SpanUtils.convertLinks(output as SpannableStringBuilder)
                "emoStart" -> SpanUtils.appendMark(output as SpannableStringBuilder, EmojiPlaceholderSpan())
                "emoEnd" -> SpanUtils.convertEmoji(output as SpannableStringBuilder, textSize)
            }
        }
    }
}
