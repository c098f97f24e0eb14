package com.vellaria.transflonowplus.ui.activities.uploads;

import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;

/**
 * A step of an upload flow hosted by a {@link BaseUploadsActivity}: it holds the batch being
 * built, and hands it back when the user goes back or on.
 */
public interface UploadsFragment {

    /** The batch with this step's data in it, typed as the given upload kind. */
    BatchHelper getBatch(String uploadType);

    /** Replaces the batch, for example with the one a later step changed. */
    void setBatch(BatchHelper batch);

    /** True when the user has entered or taken anything on this step. */
    boolean hasData();
}
