/*
 * Contract for a view that accepts four int touch margins, one per edge.
 */
package carbon.widget;

public interface TouchMarginView {

	void setTouchMargins(int left, int top, int right, int bottom);

}
