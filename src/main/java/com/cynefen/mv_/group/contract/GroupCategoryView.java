package com.cynefen.mv_.group.contract;

import com.cynefen.mv_.common.view.IntentView;
import com.cynefen.mv_.common.view.LoadingView;

/**
 * Adds no methods; it joins loading and intent handling for the category screen.
 */
public interface GroupCategoryView extends LoadingView, IntentView {

}
