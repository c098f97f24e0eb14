// Stand-in for the YouTube Android Player API's intents helper (not served by any registry): builds the intent that plays a video in the YouTube app.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeIntents {
    private YouTubeIntents() {
    }

    public static Intent createPlayVideoIntentWithOptions(Context context, String videoId,
                                                          boolean forceFullscreen, boolean finishOnEnd) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + videoId));
        intent.putExtra("force_fullscreen", forceFullscreen);
        intent.putExtra("finish_on_ended", finishOnEnd);
        return intent;
    }
}
