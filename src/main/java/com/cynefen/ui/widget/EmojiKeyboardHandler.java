package com.cynefen.ui.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

/**
 * Repeats the backspace of {@link EmojiKeyboard} while its delete button is held: after start()
 * one character is deleted at a time until setRunning(false). Written from EmojiKeyboard's calls.
 */
class EmojiKeyboardHandler extends Handler implements Runnable {

    private static final long REPEAT_DELAY = 100L;

    private final EditText inputField;

    private boolean running;

    EmojiKeyboardHandler(EditText inputField) {
        super(Looper.getMainLooper());
        this.inputField = inputField;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
        if (!running) {
            removeCallbacks(this);
        }
    }

    public void start() {
        removeCallbacks(this);
        post(this);
    }

    @Override
    public void run() {
        if (running) {
            EmojiKeyboard.deleteCharacter(inputField);
            postDelayed(this, REPEAT_DELAY);
        }
    }
}
