/*
 * Tag-picking screen contract that declares nothing beyond what IntentView provides.
 */
package com.cynefen.mv_.career

import com.cynefen.mv_.common.view.IntentView

public interface TagPickView : IntentView{
}
