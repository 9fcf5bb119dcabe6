/*
 * Brings the stored preferences up to version 3 by invoking one reflective step method per version
 * on a PreferenceUpgradeProcess, in ascending order, and then recording version 3 in PrefsStore.
 */
package com.cynefen.mv_.model.database.impl;

import com.cynefen.g.settings.PrefsStore;
import com.cynefen.mv_.model.database.Refreshable;

import java.lang.reflect.Method;

import timber.log.Timber;

public class PreferenceUpgrader implements Refreshable {

    @Override
    public void refresh() {

        int version = PrefsStore.getVersion();
        // Nothing runs when the stored version is already 3 or higher.
        if (version < 3) {

            PreferenceUpgradeProcess upgradeProcess = new PreferenceUpgradeProcess();
            try {
                // each step is a method named upgradeFrom<n>To<n+1>
                for (; version < 3; version++) {
                    // getMethod finds public methods only; for example, a stored version 1 runs
                    // upgradeFrom1To2 and then upgradeFrom2To3.
                    Method method = PreferenceUpgradeProcess.class.getMethod(
                            String.format("upgradeFrom%dTo%d", version,
                                    version + 1));
                    method.setAccessible(true);
                    method.invoke(upgradeProcess);
                }
                // set to new version
                PrefsStore.setVersion(3);
            } catch (Exception e) {
                // After any failure, such as a missing step method or a step that throws, the
                // version is not saved, so the next refresh restarts from the old stored version.
                Timber.d(
                        "exceptions occurs while checking upgrade : %s",
                        e.getMessage());
            }
        }
    }

}
