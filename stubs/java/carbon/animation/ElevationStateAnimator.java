// Stand-in for Carbon's elevation state animator (old Carbon, not served): raises a view while it
// is pressed and lowers it again when released, by animating its translationZ.
package carbon.animation;

import android.view.View;

public class ElevationStateAnimator extends StateAnimator {

    // Material buttons rise by 6dp while pressed.
    private static final float PRESSED_RAISE_DP = 6;

    private final View view;
    private boolean pressed;

    public ElevationStateAnimator(View view) {
        this.view = view;
    }

    @Override
    public void stateChanged(int[] state) {
        boolean nowPressed = false;
        for (int s : state) {
            if (s == android.R.attr.state_pressed) {
                nowPressed = true;
            }
        }
        if (nowPressed != pressed) {
            pressed = nowPressed;
            float raise = pressed && view.isEnabled() ? PRESSED_RAISE_DP * view.getResources().getDisplayMetrics().density : 0;
            view.animate().translationZ(raise).setDuration(150).start();
        }
    }
}
