/*
 * Showcase drawer that draws a circle of the inner radius with the inherited paint a at alpha 0,
 * then a circle of the outer radius with paint c at alpha 0 and stroke width 2. a() and b() both
 * return the outer diameter truncated to an int: an outer radius of 47.5 gives 95.
 */
package com.github.amlcurran.showcaseview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

class DashShowcaseDrawer extends StandardShowcaseDrawer {

    private final float outerRadius;
    private final float innerRadius;

    public DashShowcaseDrawer(Resources resources) {
        super(resources);
        // getDimension returns pixels for the current density, so both radii are already scaled.
        outerRadius = resources.getDimension(R.dimen.showcase_radius_outer);
        innerRadius = resources.getDimension(R.dimen.showcase_radius_inner);

    }

    @Override
    public void a(int color) {
        a.setColor (color);
    }

    @Override
    public void a(Bitmap bitmap, float showcaseX, float showcaseY,
            float scaleMultiplier) {
        Canvas canvas = new Canvas(bitmap);
        a.setAlpha(0);

        canvas.drawCircle(showcaseX, showcaseY, innerRadius, a);
        c.setAlpha (0);
        c.setStrokeWidth(2);
        canvas.drawCircle(showcaseX, showcaseY, outerRadius, c);
    }

    @Override
    public int a() {
        return (int) (outerRadius * 2);
    }

    @Override
    public int b() {
        return (int) (outerRadius * 2);
    }

    @Override
    public void b(int padding) {
        // Stores the value in the inherited field d.
        d = padding;
    }

}
