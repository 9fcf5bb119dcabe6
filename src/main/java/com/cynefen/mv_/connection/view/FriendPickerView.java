package com.cynefen.mv_.connection.view;

import com.cynefen.mv_.common.view.IntentView;

/**
 * Friend selection combined with intent handling; declares no members of its own.
 */
public interface FriendPickerView extends IntentView, FriendSelectionView {

}
