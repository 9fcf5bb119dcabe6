/*
 * Lets the user pick a search keyword in one of three ways: tap a hot word in a grid, tap a past
 * search in a list, or type one and press search or Enter. Every path ends in submitKeyword. That
 * stores the word in SearchLogic, posts the plain string "keywordChanged" on EventBus and closes
 * the screen. When history exists, a footer under the list clears it and then removes itself.
 */
package com.cynefen.activity.job.search;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.adapter.HistoryWordAdapter;
import com.cynefen.adapter.HotWordAdapter;
import com.cynefen.logic.SearchLogic;
import com.cynefen.utils.strings.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class KeywordActivity extends BaseActivity {

    private static final String LOG_TAG = KeywordActivity.class.getSimpleName();

    /**
     * Initialized with the instance, before onCreate runs, through getLogicHelper from
     * BaseActivity.
     */
    SearchLogic searchLogic = getLogicHelper().getSearchLogic();

    private HotWordAdapter hotWordAdapter;

    HistoryWordAdapter historyWordAdapter;

    List<String> hotWords;

    /**
     * The clear handler replaces this list and hands the new one to the adapter, so click
     * positions keep indexing the same list the adapter shows.
     */
    List<String> historyWords;

    GridView gridView;

    ListView listView;

    EditText keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyword2);
        // gridView, listView and keyword are not assigned anywhere else in this class, so this
        // binding must happen before their first use on the next lines.
        ButterKnife.bind(this);
        hotWords = searchLogic.getHotKeywords();
        hotWordAdapter = new HotWordAdapter(this, hotWords);
        gridView.setAdapter(hotWordAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String keyword = hotWords.get(position);
                submitKeyword(keyword);
            }
        });
        historyWords = searchLogic.getHistory();
        // With an empty history no footer is added, so the clear button appears only when there is
        // something to clear.
        if (historyWords.size() > 0) {
            // footer button that clears the search history
            final LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View footerView = inflater.inflate(R.layout.view_expand, null, false);
            // Loads the bundled icon font from assets for the button's typeface.
            Typeface iconFont = Typeface.createFromAsset(getAssets(), "iconfont/fontello.ttf");
            ((Button)footerView.findViewById(R.id.expand_works_button)).setTypeface(iconFont);
            footerView.findViewById(R.id.expand_works_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // historyWordAdapter is assigned further down in onCreate; that works because
                    // a click can only come after onCreate has finished.
                    searchLogic.clearHistory();
                    historyWords = new ArrayList<String>();
                    historyWordAdapter.setWords(historyWords);
                    historyWordAdapter.notifyDataSetChanged();
                    listView.removeFooterView(footerView);
                }
            });
            // Added before setAdapter, which older Android versions require for footers; the false
            // argument keeps the footer from being selectable as a list item.
            listView.addFooterView(footerView, null, false);
        }
        historyWordAdapter = new HistoryWordAdapter(this, historyWords);
        listView.setAdapter(historyWordAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String keyword = historyWords.get(position);
                submitKeyword(keyword);
            }
        });
        setupToolbar(R.string.search);
        keyword.setText(searchLogic.getLocation());
        keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action submits; other IME actions return false and fall through
                // to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submitKeyword(StringUtils.trim(keyword.getText().toString()));
                    return true;
                }
                return false;
            }
        });
        keyword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on Enter only on key down, so one press does not submit twice through down
                // and up; a null event is ignored.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event != null)
                        && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    submitKeyword(StringUtils.trim(keyword.getText().toString()));
                    return true;
                }
                return false;
            }
        });
        keyword.requestFocus();
    }

    /**
     * The keyword is saved before the event is posted, so subscribers that read SearchLogic on
     * "keywordChanged" see the new word.
     */
    final void submitKeyword(String word) {
        searchLogic.setKeyword(word);
        EventBus.getDefault().post("keywordChanged");
        finish();
    }
}
