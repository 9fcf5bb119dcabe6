/*
 * Message-capable list contract with separate hooks to refresh, fetch the next page, or reload the
 * whole list.
 */
package com.cynefen.mv_.connection.ui;

import com.cynefen.mv_.view.MessageView;

public interface ConnectionListView extends MessageView {

    void refresh();

    void loadNextPage();

    void reloadList();
}
