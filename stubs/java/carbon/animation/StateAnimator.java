// Stand-in for Carbon's state animators (old Carbon, not served): something a view runs each time
// its drawable state (pressed, focused, ...) changes.
package carbon.animation;

public abstract class StateAnimator {

    public abstract void stateChanged(int[] state);
}
