/*
 * Contract for a view that accepts four edge insets and an int inset colour.
 */
package carbon.widget;

public interface InsetView {

	void setInsets(int left, int top, int right, int bottom);

	void setInsetColor(int insetColor);

}
