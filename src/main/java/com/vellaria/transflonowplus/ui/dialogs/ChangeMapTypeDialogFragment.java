/*
 * Shows the four map types as a single-choice dialog with the stored type checked; a pick saves
 * the matching GoogleMap constant and closes the dialog.
 */
package com.vellaria.transflonowplus.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.google.android.gms.maps.GoogleMap;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;

/**
 * Lets the driver choose the map type (map, satellite, hybrid, terrain). The choice is stored in
 * the preferences, which the map screens listen to.
 */
public class ChangeMapTypeDialogFragment extends DialogFragment {

    /**
     * The order must match the map_types string array, because the index of the tapped entry picks
     * the constant here.
     */
    private static final int[] MAP_TYPES = {GoogleMap.MAP_TYPE_NORMAL, GoogleMap.MAP_TYPE_SATELLITE,
            GoogleMap.MAP_TYPE_HYBRID, GoogleMap.MAP_TYPE_TERRAIN};

    public static ChangeMapTypeDialogFragment getInstance() {
        return new ChangeMapTypeDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int current = 0;
        // Finds the stored type's index; if no entry matches, entry 0, the normal map, stays
        // checked. Example: a stored MAP_TYPE_HYBRID checks index 2.
        for (int i = 0; i < MAP_TYPES.length; i++) {
            if (MAP_TYPES[i] == Chest.RegistrationInfo.getMapType()) {
                current = i;
            }
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_title_map_type)
                .setSingleChoiceItems(getResources().getStringArray(R.array.map_types), current, (dialog, which) -> {
                    // Saved as soon as an entry is tapped, with no OK step; dismiss runs after the
                    // value is written.
                    Chest.putInt(Chest.RegistrationInfo.MAP_TYPE, MAP_TYPES[which]);
                    dismiss();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dismiss())
                .create();
    }
}
