package com.cynefen.utils;

import android.text.TextUtils;

import com.amulyakhare.textdrawable.TextDrawable;

/**
 * Helpers around third-party drawing libraries.
 */
public class ThirdPartyLibUtils {

    private static final int[] AVATAR_COLORS = {0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFB74D, 0xFFBA68C8, 0xFF4DB6AC};

    /**
     * A round name avatar of the given size: the name's first character on a colour picked from
     * the name, so one name always gets the same colour.
     */
    public static TextDrawable createTextDrawable(int width, int height, String name) {
        String text = TextUtils.isEmpty(name) ? "" : name.substring(0, 1);
        int color = AVATAR_COLORS[Math.abs((name == null ? "" : name).hashCode() % AVATAR_COLORS.length)];
        return TextDrawable.builder().beginConfig().width(width).height(height).endConfig().buildRound(text, color);
    }
}
