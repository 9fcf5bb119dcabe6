/*
 * Marker interface that adds nothing beyond what IntentView declares.
 */
package com.cynefen.mv_.career;

import com.cynefen.mv_.common.view.IntentView;

public interface CareerSectionView extends IntentView {
}
