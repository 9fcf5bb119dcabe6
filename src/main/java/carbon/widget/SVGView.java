/*
 * Image view that loads a carbon VectorDrawable from the carbon_src resource and, in onMeasure,
 * grows any dimension that is not exact to fit that drawable. The constructors chain down to the
 * three-argument one, which applies the style attributes before any measuring happens.
 */
package carbon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import carbon.R;

/**
 * Image view showing an SVG drawable given by the carbon_src attribute.
 */
@Deprecated
public class SVGView extends ImageView {
    public SVGView(Context context) {
        this(context, null);
    }

    public SVGView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.carbon_svgViewStyle);
    }

    public SVGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SVGView, defStyleAttr, 0);
        // Without carbon_src no drawable is set, and onMeasure keeps the size computed by the
        // superclass.
        if (a.hasValue(R.styleable.SVGView_carbon_src))
            setImageDrawable(new carbon.drawable.VectorDrawable(getResources(), a.getResourceId(R.styleable.SVGView_carbon_src, 0)));
        a.recycle();
    }

    // Unless a dimension is exact, size it to the drawable's bounds scaled by carbon_1dip plus padding.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        // Example: bounds 24 wide, a carbon_1dip dimension of 2.0 px and 4 px of padding on each
        // side give 24*2 + 8 = 56. The float product is truncated before the padding is added.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY && getDrawable() != null)
            w = (int) (getDrawable().getBounds().width() * getResources().getDimension(R.dimen.carbon_1dip)) + getPaddingLeft() + getPaddingRight();
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && getDrawable() != null)
            h = (int) (getDrawable().getBounds().height() * getResources().getDimension(R.dimen.carbon_1dip)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(w, h);
    }
}
