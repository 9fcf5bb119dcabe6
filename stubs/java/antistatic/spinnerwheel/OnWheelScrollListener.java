// Stand-in for android-spinnerwheel's antistatic.spinnerwheel.OnWheelScrollListener (not served).
package antistatic.spinnerwheel;

public interface OnWheelScrollListener {

    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
