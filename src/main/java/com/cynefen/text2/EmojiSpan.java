/*
 * Draws an emoji image in place of text inside a spanned string and serializes it back to a tagged
 * code. The constructor asks EmojiManager to load the image into an EmojiDrawable placeholder.
 * getSize reports the drawable's bounds as the span's width and line height, and draw sets the
 * image on the text baseline.
 */
package com.cynefen.text2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import kotlin.Pair;

import com.cynefen.mv_.model.dto.Emoji;
import com.cynefen.emoji.EmojiManager;

public class EmojiSpan extends ReplacementSpan implements SerializableSpan {

    /**
     * Emoji
     */
    protected Emoji emoji;

    /**
     * 图像
     */
    protected final Drawable drawable;

    /**
     * 对齐方式
     */
    protected final int alignment = 1;

    public EmojiSpan(Emoji emoji, int textSize) {
        // Reads the emoji argument's code before the field is set, so a null emoji fails here.
        drawable = createDrawable(emoji.code, textSize);
        this.emoji = emoji;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = this.drawable.getBounds();
        if (fm != null) {
            // For bounds 0,0,40,40 this sets ascent and top to -40 and descent and bottom to 0,
            // making the line tall enough for the image, and the span is 40 wide.
            fm.ascent = -rect.bottom;
            fm.descent = 0;

            fm.top = fm.ascent;
            fm.bottom = 0;
        }

        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        canvas.save();

        // Puts the drawable's bottom on the baseline: with y 100 and a bounds bottom of 40,
        // drawing starts at 60.
        int transY = y - drawable.getBounds().bottom;

        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public String toString() {
        return "[emo]" + emoji.code + "[/emo]";
    }

    public static Drawable createDrawable(String emoji, int textSize) {
        EmojiDrawable drawable = new EmojiDrawable();
        EmojiManager.getInstance().loadEmojiDrawable(emoji, drawable, textSize);
        return drawable;
    }

    public static class EmojiDrawable extends BitmapDrawable {

        private Drawable delegate;

        @Override
        public void draw(Canvas canvas) {
            // Draws nothing until setDelegate supplies the real drawable.
            if (delegate != null) {
                delegate.draw(canvas);
            }
        }

        public void setDelegate(Drawable delegate) {
            this.delegate = delegate;
        }

    }

    @Override
    public Pair<Integer, String> serialize() {
        // Pairs type 0 with the [emo]code[/emo] form from toString.
        return new Pair<Integer, String>(0, toString());
    }
}
