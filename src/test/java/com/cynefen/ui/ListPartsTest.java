package com.cynefen.ui;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cynefen.ui.widget.DividerItemDecoration;
import com.cynefen.ui.widget.recyclerview.BaseRecyclerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * Rules the shared list parts rest on: the load-more row of BaseRecyclerAdapter comes and goes
 * after the content rows, and DividerItemDecoration spaces rows apart, before the first and after
 * the last only when asked.
 */
@RunWith(RobolectricTestRunner.class)
public class ListPartsTest {

    private static class ThreeRows extends BaseRecyclerAdapter {
        @Override
        public int getContentItemCount() {
            return 3;
        }

        @Override
        public int getContentItemViewType(int position) {
            return 7;
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new FrameLayout(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }
    }

    @Test
    public void loadMoreRowFollowsTheContent() {
        ThreeRows adapter = new ThreeRows();
        assertEquals(3, adapter.getItemCount());

        adapter.showLoadMore();
        adapter.showLoadMore();
        assertEquals(4, adapter.getItemCount());
        assertEquals(7, adapter.getItemViewType(2));
        assertEquals(BaseRecyclerAdapter.VIEW_TYPE_FOOTER, adapter.getItemViewType(3));
        assertEquals(true, adapter.isLoading());

        adapter.hideLoadMore();
        assertEquals(3, adapter.getItemCount());
        assertEquals(false, adapter.isLoading());
    }

    @Test
    public void dividerSpacesRowsAndOptionallyTheEnds() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(new ThreeRows());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        DividerItemDecoration inner = new DividerItemDecoration(RuntimeEnvironment.getApplication(), 6, false, false);
        DividerItemDecoration ends = new DividerItemDecoration(RuntimeEnvironment.getApplication(), 6, true, true);
        Rect first = new Rect();
        Rect last = new Rect();
        View firstRow = list.getChildAt(0);
        View lastRow = list.getChildAt(2);

        inner.getItemOffsets(first, firstRow, list, stateOf(list));
        inner.getItemOffsets(last, lastRow, list, stateOf(list));
        assertEquals(0, first.top);
        assertEquals(6, last.top);
        assertEquals(0, last.bottom);

        ends.getItemOffsets(first, firstRow, list, stateOf(list));
        ends.getItemOffsets(last, lastRow, list, stateOf(list));
        assertEquals(6, first.top);
        assertEquals(6, last.bottom);
    }

    private static RecyclerView.State stateOf(RecyclerView list) {
        // The list keeps the state of its last layout, whose item count is the adapter's.
        try {
            java.lang.reflect.Field f = RecyclerView.class.getDeclaredField("mState");
            f.setAccessible(true);
            return (RecyclerView.State) f.get(list);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
