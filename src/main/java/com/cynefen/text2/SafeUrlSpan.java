/*
 * Swaps URLSpans in spanned text for SafeUrlSpan, whose click handling logs failures rather than
 * throwing them and whose links draw in the app's blue without underline. The static helpers build
 * spanned text from existing text or from HTML, optionally recolour it through
 * SpanUtils.applyColor, then replace the URL spans; a colour of 0 skips recolouring.
 */
package com.cynefen.text2;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.support.IntentHelper;
import com.cynefen.text2.SpanUtils;

import timber.log.Timber;

public final class SafeUrlSpan extends ClickableSpan {

    private String url;

    public SafeUrlSpan(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        try {
            if (widget.getContext() != null && !TextUtils.isEmpty(url)) {
                // Lower-casing first means http, https and HTTP links all go through
                // IntentHelper.resolveUrlIntent; a null result opens nothing.
                if (url.toLowerCase().startsWith("http")) {
                    Intent i = IntentHelper.resolveUrlIntent(widget.getContext(), url);
                    if (i != null) {
                        widget.getContext().startActivity(i);
                    }
                } else {
                    // Other schemes, such as mailto or tel, are opened with a plain VIEW intent.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    widget.getContext().startActivity(intent);
                }
            }
        } catch (Throwable t) {
            // Catches Throwable, so a malformed URL or an activity that cannot be found is logged
            // and the click is ignored.
            Timber.e(t, "SafeURLSpan onClick error");
        }
    }

    public static CharSequence replaceUrlSpansWithColor(CharSequence text, int color) {
        Spannable spannableContent = Spannable.Factory.getInstance().newSpannable(text);
        if (color != 0) {
            SpanUtils.applyColor(spannableContent, color);
        }
        return replaceUrlSpans(spannableContent);
    }

    public static CharSequence fromHtml(String source, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
        CharSequence text = Html.fromHtml(source, imageGetter, tagHandler);
        return replaceUrlSpans(text);
    }

    public static CharSequence fromHtmlWithColor(String source, Html.ImageGetter imageGetter,
                                                 Html.TagHandler tagHandler, int color) {
        // The cast requires Html.fromHtml to return a Spannable; otherwise a ClassCastException is
        // thrown before recolouring.
        Spannable spannableContent = (Spannable) Html.fromHtml(source, imageGetter, tagHandler);
        // 统一颜色
        if (color != 0) {
            SpanUtils.applyColor(spannableContent, color);
        }
        return replaceUrlSpans(spannableContent);
    }

    public static CharSequence replaceUrlSpans(CharSequence text) {
        // Text that is not Spannable is returned unchanged, with no span replaced.
        if (text instanceof Spannable) {
            Spannable spannableContent = (Spannable) text;
            URLSpan[] spans = spannableContent.getSpans(0, spannableContent.length(), URLSpan.class);
            if (spans != null && spans.length > 0) {
                for (int i = spans.length - 1; i >= 0; i--) {
                    URLSpan span = spans[i];
                    int start = spannableContent.getSpanStart(span);
                    int end = spannableContent.getSpanEnd(span);
                    int flag = spannableContent.getSpanFlags(span);
                    spannableContent.removeSpan(span);
                    // Each replacement keeps the original range, flags and URL, so only click and
                    // draw behaviour change.
                    spannableContent.setSpan(new SafeUrlSpan(span.getURL()), start, end, flag);
                }
            }
        }
        return text;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces the default link look, painting the span range in the cynefen_blue resource
        // colour with no underline.
        ds.setUnderlineText(false);
        ds.setColor(CynefenApplication.getInstance().getResources().getColor(R.color.cynefen_blue));
    }
}
