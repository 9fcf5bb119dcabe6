package com.cynefen.activity.message;

import android.os.Bundle;

import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.fragment.message.NotificationFragment;

/**
 * The older message centre, opened from the job centre's message button. It hosts the
 * notification list (the centre's chat tab, ChatListFragment, is not in the tree). MessageLogicImpl
 * keeps notification sounds and vibration off while it is the current screen.
 */
public class MessageCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        setupToolbar(R.string.title_notification);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_layout, new NotificationFragment())
                    .commit();
        }
    }
}
