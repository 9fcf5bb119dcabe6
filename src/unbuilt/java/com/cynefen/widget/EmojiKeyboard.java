/*
 * Provides a paged emoji panel that types into a given EditText in place of the soft keyboard.
 * init loads the cached emoji list and sets up a ViewPager. Its adapter lays out each page as a
 * grid of up to 20 emoji images plus a backspace key, and fills the empty cells on the last page
 * with random text emoticons. setup must run before the pages are laid out and used, because it
 * supplies the target EditText, the repeat handler and the cell width that the page builder and
 * its listeners read. showPanel and hidePanel swap between this panel and the soft keyboard by
 * changing visibility and the window's soft input mode.
 */
package com.cynefen.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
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
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.dto.Emoji;
import com.cynefen.text.EmojiHelper;
import com.cynefen.utils.AndroidUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class EmojiKeyboard extends FrameLayout {

    private ViewPager viewPager;

    private CirclePageIndicator pageIndicator;

    BaseActivity activity;
    EditText editText;

    List<Emoji> emojis;

    Context context;

    LayoutInflater inflater;

    /**
     * Width of one grid cell, a seventh of the screen width and set in setup, so each row holds
     * seven cells; it is 0 until setup runs.
     */
    int itemWidth;

    BackspaceHandler backspaceHandler;

    /**
     * Deletes repeatedly while a long press lasts. Each message with what 1234814 deletes one
     * character and queues the next message, as long as repeating is set. Once repeating is
     * cleared, the next message does nothing and queues nothing, which ends the chain.
     */
    static class BackspaceHandler extends Handler {

        private boolean repeating;
        private EditText editText;

        public BackspaceHandler(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1234814 && repeating) {
                sendBackspace(editText);
                // Queued after the platform key repeat delay, so deletes repeat at a steady pace
                // until the touch is released.
                sendEmptyMessageDelayed(1234814, ViewConfiguration.getKeyRepeatDelay());
            }
            super.handleMessage(msg);
        }

        public void setRepeating(boolean repeating) {
            this.repeating = repeating;
        }

        public boolean isRepeating() {
            return repeating;
        }
    }

    /**
     * Sends only a DEL key-down event, which the EditText handles like a press of the delete key.
     */
    public static void sendBackspace(EditText editText) {
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    public EmojiKeyboard(Context context) {
        super(context);
        init(context);
    }

    public EmojiKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private static final String className = EmojiKeyboard.class.getCanonicalName();

    /**
     * If the cache cannot be read, the list is left empty and the pager still shows one page: a
     * row of six emoticons and the backspace key.
     */
    private void init(Context context) {
        try {
            emojis = EmojiHelper.loadCachedEmojis();
        } catch (IOException e) {
            e.printStackTrace();
            emojis = new ArrayList<>();
        }
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        View root = inflater.inflate(R.layout.emoji_keyboard, this, true);
        viewPager = ButterKnife.findById(root, R.id.viewPager);
        pageIndicator = ButterKnife.findById(root, R.id.pageIndicator);

        // The adapter is created before setup, so the pages read editText, backspaceHandler and
        // itemWidth from this view at build and click time, not here.
        viewPager.setAdapter(new EmojiPagerAdapter(this));
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setSnap(true);
    }

    public void setup(BaseActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
        backspaceHandler = new BackspaceHandler(this.editText);
        itemWidth = AndroidUtils.getScreenWidth(activity) / 7;
    }

    /**
     * Text emoticons used to fill cells that have no emoji. One is drawn at random for each such
     * cell whenever a page is built.
     */
    static final String[] emoticons = {"（￣▽￣）", "(=・ω・=)", "(｀・ω・´)", "→_→", "←_←", "(〜￣△￣)〜",
            "(°∀°)ﾉ", "(￣3￣)", "╮(￣▽￣)╭", "(ﾟДﾟ≡ﾟдﾟ)!?", "(´；ω；`)", "(●￣(ｴ)￣●)",
            "(-_-#)", "(￣ε(#￣) Σ", "(╯°口°)╯(┴—┴", "_(:3」∠)_", "(･ิω･ิ)", "(｡>﹏<｡)",
            "(≧∇≦)b", "^_^", "(*^_^*)", "(´-﹏-`；)", "(_ _;)", "( ﾟдﾟ)", "(T_T)",
            "≥﹏≤", "(#ﾟДﾟ)", "^ω^", "≡￣﹏￣≡", "（︶︿︶）=凸", "(ฅ´ω`ฅ)", "(ಥ_ಥ)",
            "ლ(ﾟдﾟლ)", "(￣︶￣)", "ฅ●ω●ฅ", "_(:з」∠)_"};

    /**
     * Hides the soft keyboard first and shows the panel 200 ms later. The window is then set to
     * keep the soft keyboard hidden, and hidePanel switches the window back to resizing for it.
     */
    public void showPanel() {
        AndroidUtils.hideSoftKeyboard(activity);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(VISIBLE);
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }, 200l);
    }

    public void hidePanel() {
        setVisibility(GONE);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    static class EmojiPagerAdapter extends PagerAdapter {

        final EmojiKeyboard keyboard;

        EmojiPagerAdapter(EmojiKeyboard keyboard) {
            this.keyboard = keyboard;
        }

        private void loadEmojiImage(ImageView item, Emoji emoji) {
            item.setImageBitmap(BitmapFactory.decodeFile(EmojiHelper.getEmojiFile(emoji).getPath()));
        }

        /**
         * Each page holds 20 emojis, rounded up: 41 emojis give (41 - 1) / 20 + 1 = 3 pages, 40
         * give 2, and an empty list still gets one page.
         */
        @Override
        public int getCount() {
            int count = keyboard.emojis.size();
            return count == 0 ? 1 : (count - 1) / 20 + 1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // Index of the first emoji on this page.
            int base = position * 20;

            // Every cell gets the same 4 dp padding on each side, converted to pixels once per
            // page.
            int padding = (int) AndroidUtils.dpToPx(4, CyneFenApplication
                    .getDisplayMetrics2());

            GridLayout gridLayout = (GridLayout) this.keyboard.inflater.inflate(R.layout.emoji_keyboard_gridlayout, container, false);
            gridLayout.setAlignmentMode(GridLayout.ALIGN_MARGINS);
            // Cells on this page are its remaining emojis plus the backspace key, capped at 21,
            // which is three rows of seven. With 45 emojis on page 2, base is 40 and count is
            // min(21, 45 - 40 + 1) = 6, which is then raised to 7 so the first row is full.
            int count = Math.min(21, this.keyboard.emojis.size() - base + 1);
            if (count < 7) {
                count = 7;//一行至少显示7个表情（包括删除键）
            }
            for (int i = 0; i < count; i++) {
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                layoutParams.height = (int) AndroidUtils.dpToPx(44, CyneFenApplication
                        .getDisplayMetrics2());
                layoutParams.width = this.keyboard.itemWidth;

                // Cell 6 ends the first row and is always the backspace key, so emoji indexes skip
                // over it.
                if (i == 6) {
                    ImageView backspaceItem = new ImageView(this.keyboard.context);
                    backspaceItem.setLayoutParams(layoutParams);
                    backspaceItem.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    backspaceItem.setImageResource(R.drawable.ic_emoji_delete_normal);
                    backspaceItem.setBackgroundResource(R.drawable.emoji_keyboard_item_bg);
                    backspaceItem.setPadding(padding, padding, padding, padding);
                    //删除键
                    backspaceItem.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendBackspace(keyboard.editText);
                        }
                    });
                    //长按重复响应事件
                    backspaceItem.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // The long-click listener returns true, so no click is also performed.
                            // The repeat then runs until the touch listener clears the flag.
                            keyboard.backspaceHandler.setRepeating(true);
                            // The first repeat comes after 200 ms and the rest follow at the
                            // key repeat delay.
                            keyboard.backspaceHandler.sendEmptyMessageDelayed(1234814, 200l);
                            return true;
                        }
                    });
                    //Touch事件停止重复
                    backspaceItem.setOnTouchListener(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // ACTION_UP or ACTION_CANCEL stops the repeat. Returning false lets
                            // click and long-click still fire.
                            if (event.getActionMasked() == MotionEvent.ACTION_UP
                                    || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                                if (keyboard.backspaceHandler.isRepeating()) {
                                    keyboard.backspaceHandler.setRepeating(false);
                                }
                            }
                            return false;
                        }
                    });

                    gridLayout.addView(backspaceItem);
                } else {

                    int pos;
                    // Cells before the backspace key map straight to emojis, and the ones after it
                    // are shifted back by one. On page 1, with base 20, cell 3 shows emoji 23 and
                    // cell 10 shows emoji 29.
                    if (i < 6) {
                        pos = base + i;
                    } else {
                        pos = base + i - 1;
                    }

                    // Cells past the last emoji, which only occur on the last page, get an
                    // emoticon instead.
                    if (pos < this.keyboard.emojis.size()) {

                        ImageView item = new ImageView(this.keyboard.context);
                        item.setLayoutParams(layoutParams);
                        item.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        item.setPadding(padding, padding, padding, padding);
                        item.setBackgroundResource(R.drawable.emoji_keyboard_item_bg);
                        final Emoji emoji = this.keyboard.emojis.get(pos);
                        loadEmojiImage(item, emoji);
                        item.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The selection is replaced by one U+FFFC object replacement
                                // character, and the emoji span is then applied at its start,
                                // sized to the EditText's text size.
                                Editable editable = keyboard.editText.getText();
                                int start = keyboard.editText.getSelectionStart();
                                editable.replace(start, keyboard.editText.getSelectionEnd(),
                                        "\uFFFC");
                                EmojiHelper.applySpan(editable,
                                        EmojiHelper.createSpan(emoji,
                                                (int) keyboard.editText.getTextSize()),
                                        start);
                            }
                        });
                        gridLayout.addView(item);
                    } else {
                        TextView emoticonItem = new TextView(this.keyboard.context);
                        emoticonItem.setLayoutParams(layoutParams);

                        emoticonItem.setPadding(0, padding, 0, padding);
                        emoticonItem.setGravity(Gravity.CENTER);
                        emoticonItem.setBackgroundResource(R.drawable.emoji_keyboard_item_bg);

                        // A new Random is made for each cell, so the emoticons change every time
                        // the pager rebuilds the page.
                        final String emoticon = emoticons[new Random().nextInt(emoticons.length)];
                        emoticonItem.setText(emoticon);
                        emoticonItem.setEllipsize(TextUtils.TruncateAt.END);
                        emoticonItem.setSingleLine(true);

                        emoticonItem.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Emoticons go in as plain text in place of the selection, with no
                                // span.
                                keyboard.editText.getText().replace(
                                        keyboard.editText.getSelectionStart(),
                                        keyboard.editText.getSelectionEnd(),
                                        emoticon);
                            }
                        });

                        gridLayout.addView(emoticonItem);
                    }
                }
            }

            container.addView(gridLayout);
            return gridLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are the GridLayouts themselves, so destroying one just removes it from the
            // pager.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned by instantiateItem is the page view, so identity decides the
            // match.
            return view.equals(object);
        }
    }
}
