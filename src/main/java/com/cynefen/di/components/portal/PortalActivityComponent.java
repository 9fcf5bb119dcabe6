/*
 * Interface whose only member is an inject method taking a PortalActivity.
 */
package com.cynefen.di.components.portal;

import com.cynefen.ui.activity.portal.PortalActivity;

public interface PortalActivityComponent {

  void inject(PortalActivity activity);
}
