/*
 * Contract for displaying one InterestedPhone record, with ProgressView's progress display
 * inherited.
 */
package com.cynefen.mv_.connection.ui;

import com.cynefen.mv_.model.dto.connection.InterestedPhone;
import com.cynefen.mv_.view.ProgressView;

public interface InterestedPhoneView extends ProgressView {

    void showInterestedPhone(final InterestedPhone interestedPhone);

}
