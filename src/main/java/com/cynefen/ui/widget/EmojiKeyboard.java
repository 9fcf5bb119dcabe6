/*
 * Shows a paged grid of image emoji and text faces that edit an attached EditText in place of the
 * soft keyboard. The constructor loads the emoji list and installs the pager adapter. attach must
 * then supply the host activity and the field, because clicks write to that field and cell widths
 * come from the screen width read there. Each page holds up to 20 emoji plus a delete cell in the
 * seventh slot, and slots past the end of the list get random text faces. showKeyboard and
 * hideKeyboard switch the panel's visibility together with the window's soft input mode.
 */
package com.cynefen.ui.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.emoji.EmojiManager;
import com.cynefen.mv_.model.dto.Emoji;
import com.cynefen.utils.ScreenUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class EmojiKeyboard extends FrameLayout {

    /**
     * Filler text for slots beyond the last emoji; a random face is chosen for each such slot
     * every time a page is built, so the faces change when pages are recreated.
     */
    private static final String[] EMOJI_FACES = {
            "（￣▽￣）", "(=・ω・=)", "(｀・ω・´)", "→_→", "←_←", "(〜￣△￣)〜", "(°∀°)ﾉ", "(￣3￣)",
            "╮(￣▽￣)╭", "(ﾟДﾟ≡ﾟдﾟ)!?", "(´；ω；`)", "(●￣(ｴ)￣●)", "(-_-#)", "(￣ε(#￣) Σ",
            "(╯°口°)╯(┴—┴", "_(:3」∠)_", "(･ิω･ิ)", "(｡>﹏<｡)", "(≧∇≦)b", "^_^", "(*^_^*)",
            "(´-﹏-`；)", "(_ _;)", "( ﾟдﾟ)", "(T_T)", "≥﹏≤", "(#ﾟДﾟ)", "^ω^",
            "≡￣﹏￣≡", "（︶︿︶）=凸", "(ฅ´ω`ฅ)", "(ಥ_ಥ)", "ლ(ﾟдﾟლ)", "(￣︶￣)", "ฅ●ω●ฅ",
            "_(:з」∠)_"
    };

    private Context context;

    private LayoutInflater inflater;

    private ViewPager pager;

    private CirclePageIndicator pageIndicator;

    private List<Emoji> emojis;

    private EditText inputField;

    private EmojiKeyboardHandler backspaceHandler;

    private BaseActivity hostActivity;

    /**
     * One seventh of the screen width, set in attach; 0 until attach runs.
     */
    private int cellWidth;

    public EmojiKeyboard(Context context) {
        super(context);
        initViews(context);
    }

    public EmojiKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        try {
            // A read failure is logged and replaced by an empty list, which still yields one page
            // of faces and the delete cell.
            emojis = EmojiManager.readEmojiList();
        } catch (IOException e) {
            e.printStackTrace();
            emojis = new ArrayList<>();
        }
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // attachToRoot is true, so the returned container is this layout itself.
        final View container = inflater.inflate(R.layout.emoji_keyboard, this, true);
        pager = ButterKnife.findById(container, R.id.vp_emoji_board);
        pageIndicator = ButterKnife.findById(container, R.id.cpi_emoji_board);
        pager.setAdapter(new EmojiPagerAdapter());
        pageIndicator.setViewPager(pager);
        pageIndicator.setSnap(true);
    }

    public void attach(BaseActivity activity, EditText editText) {
        hostActivity = activity;
        inputField = editText;
        backspaceHandler = new EmojiKeyboardHandler(inputField);
        // Integer division, e.g. a 1080 px wide screen gives 154 px cells.
        cellWidth = ScreenUtils.getScreenWidth(activity) / 7;
    }

    public void showKeyboard() {
        // The panel becomes visible, and the window switches to ALWAYS_HIDDEN, 200 ms after the
        // request to hide the soft input.
        ScreenUtils.hideSoftInput(hostActivity);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.VISIBLE);
                hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
            }
        }, 200);
    }

    public void hideKeyboard() {
        setVisibility(View.GONE);
        // Restores ADJUST_RESIZE, not whatever mode the window had before showKeyboard.
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private class EmojiPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            // Page p covers emoji p*20 to p*20+19 in 21 slots: slot 6 is delete, slots 0-5 take
            // baseIndex+i and slots 7-20 take baseIndex+i-1.
            final int baseIndex = position * 20;
            int margin = (int) ScreenUtils.dpToPx(4, CynefenApplication.getInstance());
            GridLayout pageView = (GridLayout) inflater.inflate(R.layout.emoji_page, collection, false);
            pageView.setAlignmentMode(GridLayout.ALIGN_MARGINS);
            // The +1 counts the delete slot, and the minimum of 7 keeps that slot present. With 45
            // emoji the last page has base 40, min(21, 6) = 6 raised to 7: slots 0-4 show emoji
            // 40-44, slot 5 gets a face and slot 6 is delete. An empty list gives six faces and
            // delete.
            int childCount = Math.min(21, emojis.size() - baseIndex + 1);
            childCount = childCount < 7 ? 7 : childCount;
            for (int i = 0; i < childCount; i++) {
                // Prepare simple grid layout
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.height = (int) ScreenUtils.dpToPx(44, CynefenApplication.getInstance());
                params.width = cellWidth;
                if (i == 6) {
                    // Delete button
                    final ImageView buttonDelete = new ImageView(context);
                    buttonDelete.setLayoutParams(params);
                    buttonDelete.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    buttonDelete.setImageResource(R.drawable.ic_backspace);
                    buttonDelete.setBackgroundResource(R.drawable.selectable_background);
                    buttonDelete.setPadding(margin, margin, margin, margin);
                    buttonDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A tap removes one character through a synthetic key event.
                            deleteCharacter(inputField);
                        }
                    });
                    // Long press starts the backspace handler; releasing the touch stops it
                    buttonDelete.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            backspaceHandler.setRunning(true);
                            backspaceHandler.start();
                            return true;
                        }
                    });
                    // Returning false lets click and long-click still be delivered. ACTION_UP and
                    // ACTION_CANCEL only stop a running repeat.
                    buttonDelete.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP
                                    || motionEvent.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                                if (backspaceHandler.isRunning()) {
                                    backspaceHandler.setRunning(false);
                                }
                            }
                            return false;
                        }
                    });
                    pageView.addView(buttonDelete);
                } else {
                    // Emoji item
                    final int index;
                    if (i < 6) {
                        index = baseIndex + i;
                    } else {
                        index = baseIndex + i - 1;
                    }
                    if (index < emojis.size()) {
                        ImageView emojiView = new ImageView(context);
                        emojiView.setLayoutParams(params);
                        emojiView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        emojiView.setPadding(margin, margin, margin, margin);
                        emojiView.setBackgroundResource(R.drawable.selectable_background);
                        final Emoji emoji = emojis.get(index);
                        bindEmojiImage(emojiView, emoji);
                        emojiView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Editable input = inputField.getText();
                                // Start and end are ordered because a backwards selection has its
                                // start after its end.
                                int cursorStart = Math.min(inputField.getSelectionStart(), inputField.getSelectionEnd());
                                // replace selection
                                int cursorEnd = Math.max(inputField.getSelectionStart(), inputField.getSelectionEnd());
                                // With no selection start equals end, so the placeholder is simply
                                // inserted at the cursor; the span is then attached at cursorStart
                                // over that one character.
                                input.replace(cursorStart, cursorEnd, "\ufffc");
                                // insert emoji span
                                EmojiManager.applySpan(input, EmojiManager.createEmojiSpan(emoji, (int) inputField.getTextSize()), cursorStart);
                            }
                        });
                        pageView.addView(emojiView);
                    } else {
                        TextView faceView = new TextView(context);
                        faceView.setLayoutParams(params);
                        faceView.setPadding(0, margin, 0, margin);
                        faceView.setGravity(Gravity.CENTER);
                        faceView.setBackgroundResource(R.drawable.selectable_background);
                        final String faceText = EMOJI_FACES[new Random().nextInt(EMOJI_FACES.length)];
                        faceView.setText(faceText);
                        faceView.setEllipsize(TextUtils.TruncateAt.END);
                        faceView.setSingleLine(true);
                        faceView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Editable input = inputField.getText();
                                int cursorStart = Math.min(inputField.getSelectionStart(), inputField.getSelectionEnd());
                                // replace selection
                                int cursorEnd = Math.max(inputField.getSelectionStart(), inputField.getSelectionEnd());
                                // The face goes in as plain characters with no span.
                                input.replace(cursorStart, cursorEnd, faceText);
                            }
                        });
                        pageView.addView(faceView);
                    }
                }
            }
            collection.addView(pageView);

            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object returned from instantiateItem is the page view itself, so it can be
            // removed directly.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            int size = emojis.size();
            // One page per 20 emoji, rounded up: 20 gives 1 page and 21 gives 2. An empty list
            // still gets one page, so the delete cell and faces stay reachable.
            return size == 0 ? 1 : (size - 1) / 20 + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches because instantiateItem returns the page view as its key.
            return view.equals(object);
        }

        private void bindEmojiImage(ImageView imageView, Emoji emoji) {
            // Decodes the emoji file on every page build; nothing is cached here.
            imageView.setImageBitmap(BitmapFactory.decodeFile(EmojiManager.getEmojiFile(emoji).getPath()));
        }
    }

    /**
     * Sends only the key-down of KEYCODE_DEL to the field, the same event a hardware delete key
     * starts with.
     */
    public static void deleteCharacter(EditText editText) {
        KeyEvent deleteEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        editText.dispatchKeyEvent(deleteEvent);
    }
}
