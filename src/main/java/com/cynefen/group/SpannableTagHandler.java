/*
 * Handles custom tags met while Html parses markup into spans. Each *Start tag appends a
 * placeholder span through SpanUtils.appendMark, and the matching *End tag finishes it. Mention
 * placeholders are replaced by a ForegroundColorSpan in atSpanColor, emoji conversion runs at
 * emojiSize, and reply tags are converted by SpanUtils. Tag names match case-insensitively, and
 * only the opening event of each tag is used.
 */
package com.cynefen.group;

import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.text2.EmojiPlaceholderSpan;
import com.cynefen.text2.MentionPlaceholderSpan;
import com.cynefen.text2.ReplyMarkerSpan;
import com.cynefen.text2.SpanUtils;

import org.xml.sax.XMLReader;

public class SpannableTagHandler implements Html.TagHandler {

    private int emojiSize;
    /**
     * The color is read from app resources in the field initializer, so every constructor gets the
     * same mention color.
     */
    private int atSpanColor = CynefenApplication.getAppResources().getColor(R.color.md_at_span_foreground);

    public SpannableTagHandler() {
        emojiSize = CynefenApplication.getAppResources().getDimensionPixelSize(R.dimen.md_text_body_size_larger);
    }

    public SpannableTagHandler(int emojiSize) {
        this.emojiSize = emojiSize;
    }

    public SpannableTagHandler(TextView textView) {
        // Emoji size follows the TextView's text size in pixels, truncated to int.
        this((int) textView.getTextSize());
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("atStart") && opening) {
            SpanUtils.appendMark((SpannableStringBuilder) output, new MentionPlaceholderSpan());
        } else if (tag.equalsIgnoreCase("atEnd") && opening) {
            SpanUtils.replaceSpan((SpannableStringBuilder) output, MentionPlaceholderSpan.class, new ForegroundColorSpan(atSpanColor));
        } else if (tag.equalsIgnoreCase("emoStart") && opening) {
            SpanUtils.appendMark((SpannableStringBuilder) output, new EmojiPlaceholderSpan());
        } else if (tag.equalsIgnoreCase("emoEnd") && opening) {
            SpanUtils.convertEmoji((SpannableStringBuilder) output, emojiSize);
        } else if (tag.equalsIgnoreCase("appStart") && opening) {
            SpanUtils.appendMark((SpannableStringBuilder) output, new ReplyMarkerSpan());
        } else if (tag.equalsIgnoreCase("appEnd") && opening) {
            SpanUtils.convertReplyTags((SpannableStringBuilder) output);
        }
    }
}
