/*
 * A LoadableView for the others section: set plain text, or show a segment at an index.
 */
package com.cynefen.mv_.view2;

import com.cynefen.mv_.model.dto.career.Others;

public interface OthersView extends LoadableView {

    void setOther(String text);

    void showOtherAt(Others.Segment segment, int index);

}
