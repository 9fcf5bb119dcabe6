// Stand-in for Carbon's carbon.drawable.ripple.RippleDrawable (old Carbon, not served).
// Stand-in limits: the platform ripple (android.graphics.drawable.RippleDrawable) draws it; the
// view argument Carbon used for redraws is not needed by it.
package carbon.drawable.ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class RippleDrawable extends android.graphics.drawable.RippleDrawable {

    /** Background: drawn as the view's background, over the given one. Over: drawn over the
     * view's content. Borderless: drawn as the background, unbounded. */
    public enum Style {
        Over, Background, Borderless
    }

    private final Style style;
    private final boolean useHotspot;

    public RippleDrawable(ColorStateList color, Style style, Drawable background, boolean useHotspot, int radius) {
        super(color, style == Style.Background ? background : null, mask(style, background));
        this.style = style;
        this.useHotspot = useHotspot;
        if (radius > 0) {
            setRadius(radius);
        }
    }

    // A bounded ripple is masked by the background (or the whole bounds); a borderless one has no mask.
    private static Drawable mask(Style style, Drawable background) {
        if (style == Style.Borderless) {
            return null;
        }
        return style == Style.Background && background != null ? background : new ColorDrawable(Color.WHITE);
    }

    public Style getStyle() {
        return style;
    }

    public Drawable asDrawable() {
        return this;
    }

    // Without a hotspot the ripple always spreads from the centre.
    @Override
    public void setHotspot(float x, float y) {
        if (useHotspot) {
            super.setHotspot(x, y);
        } else {
            Rect bounds = getBounds();
            super.setHotspot(bounds.exactCenterX(), bounds.exactCenterY());
        }
    }
}
