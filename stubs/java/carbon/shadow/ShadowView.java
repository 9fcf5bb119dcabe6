// Stand-in for Carbon's carbon.shadow.ShadowView (old Carbon, not served): a view that has a
// Carbon shadow.
package carbon.shadow;

public interface ShadowView {

    Shadow getShadow();

    ShadowShape getShadowShape();
}
