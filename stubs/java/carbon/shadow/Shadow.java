// Stand-in for Carbon's carbon.shadow.Shadow (old Carbon, not served): the shadow made for a view
// at one elevation. Stand-in limits: no shadow bitmap is made or drawn; from Lollipop on the
// platform draws elevation shadows itself.
package carbon.shadow;

public class Shadow {

    /** The elevation (elevation + translationZ) this shadow was made for. */
    public final float elevation;

    public Shadow(float elevation) {
        this.elevation = elevation;
    }
}
