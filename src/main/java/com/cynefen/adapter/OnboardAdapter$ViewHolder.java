/*
 * Cached name view for one onboard row, stored as the row view's tag so recycled rows skip the
 * lookup.
 */
package com.cynefen.adapter;

import android.widget.TextView;

class OnboardAdapter$ViewHolder {

        TextView nameView;
        final OnboardAdapter adapter;
        OnboardAdapter$ViewHolder(OnboardAdapter onboardAdapter) {
            adapter = onboardAdapter;
        }
    }
