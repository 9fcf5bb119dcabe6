package com.cynefen.mv_.view.list;

import com.cynefen.mv_.view.MessageView;

import java.util.List;

/**
 * Shows string items either one at a time or as a whole list.
 */
public interface ItemListView extends MessageView {

    void onRefresh();

    void showItem(String item);

    void showItems(List<String> items);

}
