/*
 * Contract for a view that accepts a ColorStateList as its tint.
 */
package carbon.widget;

import android.content.res.ColorStateList;

public interface TintedView {

	public void setTint(ColorStateList colorStateList);

}
