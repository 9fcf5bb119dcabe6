/*
 * Showcase drawer that fills a white circle of the outer radius using its own anti-aliased paint,
 * then draws a circle of the inner radius with the inherited paint a. a() and b() both return the
 * outer diameter truncated to an int: an outer radius of 60.4 gives 120.
 */
package com.github.amlcurran.showcaseview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

class WhiteShowcaseDrawer extends StandardShowcaseDrawer {

    private final float outerRadius;
    private final float innerRadius;
    private Paint paint;

    public WhiteShowcaseDrawer(Resources resources) {
        super(resources);
        outerRadius = resources.getDimension(R.dimen.showcase_white_radius_outer);
        innerRadius = resources.getDimension(R.dimen.showcase_white_radius_inner);
        // A separate paint, so the white fill leaves the inherited paints' colours unchanged.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    }

    @Override
    public void a(int color) {
        a.setColor (color);
    }

    @Override
    public void a(Bitmap bitmap, float showcaseX, float showcaseY,
            float scaleMultiplier) {
        Canvas canvas = new Canvas(bitmap);
        paint.setAlpha(0);

        paint.setColor (Color.WHITE);
        canvas.drawCircle(showcaseX, showcaseY, outerRadius, paint);

        a.setAlpha(255);
        a.setAntiAlias(true);
        // 0x00FFFFFF is white with zero alpha.
        a.setColor(0x00FFFFFF);
        canvas.drawCircle(showcaseX, showcaseY, innerRadius, a);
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
