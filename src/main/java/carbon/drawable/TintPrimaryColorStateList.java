/*
 * Supplies a color list with a single, empty state set that matches every state, so it always
 * yields the colorPrimary color looked up at construction.
 */
package carbon.drawable;

import android.content.Context;
import android.content.res.ColorStateList;

import carbon.R;

public class TintPrimaryColorStateList extends ColorStateList {
    public TintPrimaryColorStateList(Context context) {
        super(
                new int[][]{
                        new int[]{}
                },
                new int[]{
                        carbon.Carbon.getThemeColor(context, R.attr.colorPrimary)
                }
        );
    }
}
