/*
 * Supplies a two-entry color list for controls: colorAccent when focused, colorControlNormal
 * otherwise. The empty state set comes last because it matches any state, and the first matching
 * set wins.
 */
package carbon.drawable;

import android.content.Context;
import android.content.res.ColorStateList;

import carbon.R;

public class ControlFocusedColorStateList extends ColorStateList {
    public ControlFocusedColorStateList(Context context) {
        super(
                new int[][]{
                        new int[]{android.R.attr.state_focused},
                        new int[]{}
                },
                new int[]{
                        carbon.Carbon.getThemeColor(context, R.attr.colorAccent),
                        carbon.Carbon.getThemeColor(context, R.attr.colorControlNormal)
                }
        );
    }
}
