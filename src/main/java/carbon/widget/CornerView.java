/*
 * Contract for a view that reports its corner radius as an int.
 */
package carbon.widget;

public interface CornerView {

	public int getCornerRadius();

}
