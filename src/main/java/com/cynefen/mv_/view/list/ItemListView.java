package com.cynefen.mv_.view.list;

import com.cynefen.mv_.view.MessageView;

/**
 * A form whose presenter empties it (onRefresh) once its content was taken.
 */
public interface ItemListView extends MessageView {

    void onRefresh();

}
