/*
 * Static helpers that convert between scale-independent pixels and pixels using a DisplayMetrics,
 * read the default display's height, and check the platform API level.
 */
package in.eltenix.offdutyview;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

public class ScreenUtils {

    public static float spToPx(int sp, DisplayMetrics metric) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metric);
    }


    public static float spToPixels(int sp, DisplayMetrics metric) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metric);
    }


    public static float pxToSp(float px, DisplayMetrics metrics) {
        // Inverse of the sp conversion: with scaledDensity 2.0, 30 px gives 15 sp.
        return px / metrics.scaledDensity;
    }


    public static int getScreenHeight(Context context) {
        Point outSize = new Point();
        ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(outSize);

        // getSize filled outSize with the default display's size in pixels, so y is its height.
        return outSize.y;
    }


    public static boolean isJellyBeanOrLater() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN;
    }


}
