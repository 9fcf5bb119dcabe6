/*
 * Image view with an elevation state animator whose corner radius comes from carbon_cornerRadius.
 * The constructors chain down to the three-argument one, which reads the style. A missing radius
 * is passed on as -1, and a later layout that finds a negative radius replaces it with half the
 * smaller side.
 */
package carbon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import carbon.R;

/**
 * Simple image-based action button
 */
@Deprecated
public class ImageActionButton extends ImageView {

    public ImageActionButton(Context context) {
        this(context, null);
    }

    public ImageActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.carbon_fabStyle);
    }

    public ImageActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr) {
        addStateAnimator(new carbon.animation.ElevationStateAnimator(this));

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ImageActionButton, defStyleAttr, 0);
        if (a != null) {
            // The default of -1 marks the radius as unset, and the cast drops any fractional
            // pixels.
            setCornerRadius((int) a.getDimension(R.styleable.ImageActionButton_carbon_cornerRadius, -1));
            a.recycle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Example: a 56x40 view gets a radius of 40 / 2 = 20.
        if (getCornerRadius() < 0)
            setCornerRadius(Math.min(getWidth(), getHeight()) / 2);
    }
}
