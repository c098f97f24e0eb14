// Stand-in for the device's audio playback (none under Robolectric, whose MediaPlayer plays only sounds a test has described): a sound the app plays, a raw resource of the app (MediaPlayer.create) or a file, is read, and plays for its real length (a WAV's data over its byte rate), so its completion is reported after that long on the player's looper; playing stays Robolectric's. Installed by robolectric.properties for the start and every test (README).
package standin.device;

import android.media.MediaPlayer;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** The device's player: each sound set as a player's source is read for its length before it plays. */
@Implements(MediaPlayer.class)
public class AudioPlayback extends ShadowMediaPlayer {

    @Implementation
    @Override
    protected void setDataSource(String path) throws IOException {
        // Only a RIFF WAV sound gets a length here; a real MediaPlayer also plays MP3, Ogg and
        // other formats, which this stub leaves without media info, as Robolectric alone would.
        int length = lengthOf(path);
        if (length >= 0) {
            addMediaInfo(DataSource.toDataSource(path), new MediaInfo(length, 0));
        }
        super.setDataSource(path);
    }

    /** The sound's length in milliseconds, or -1 where it can't be read as a WAV sound. */
    private static int lengthOf(String path) {
        Uri uri = Uri.parse(path);
        try (InputStream sound = "android.resource".equals(uri.getScheme())
                ? RuntimeEnvironment.getApplication().getResources().openRawResource(Integer.parseInt(uri.getLastPathSegment()))
                : new FileInputStream(path)) {
            DataInputStream in = new DataInputStream(sound);
            byte[] id = new byte[4];
            in.readFully(id);
            if (!"RIFF".equals(new String(id, "US-ASCII"))) return -1;
            in.skipBytes(8); // size, "WAVE"
            long byteRate = 0;
            while (true) {
                in.readFully(id);
                long size = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                String chunk = new String(id, "US-ASCII");
                if (chunk.equals("data")) {
                    return byteRate > 0 ? (int) (size * 1000 / byteRate) : -1;
                }
                if (chunk.equals("fmt ")) {
                    in.skipBytes(8); // format, channels, sample rate
                    byteRate = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                    size -= 12;
                }
                in.skipBytes((int) (size + (size & 1)));
            }
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }
}
