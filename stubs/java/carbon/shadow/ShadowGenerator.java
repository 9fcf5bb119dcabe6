// Stand-in for Carbon's carbon.shadow.ShadowGenerator (old Carbon, not served).
// Stand-in limits: see Shadow; the shadow records the elevation only.
package carbon.shadow;

import android.view.View;

public class ShadowGenerator {

    public static Shadow generateShadow(View view, float elevation) {
        return new Shadow(elevation);
    }
}
