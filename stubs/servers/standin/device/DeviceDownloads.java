// Stand-in for the device's download manager (Robolectric's only records a request and never fetches it): as the system's download service does, an enqueued download's URL is fetched on a thread of its own and kept on the device: in the request's destination, or else in the download provider's own storage, served to apps as content://downloads/my_downloads/<id> (and all_downloads/<id>); when it is over, its row is complete (status successful, or failed with the server's HTTP code as its reason and no local file) and ACTION_DOWNLOAD_COMPLETE with the download's id is broadcast to the app on the main looper. A query answers the rows of the ids asked for (status, reason, local URI, media type: the request's, or else the server's); the manager's own getMimeTypeForDownloadedFile and getUriForDownloadedFile read them. Installed by robolectric.properties for the start and every test (README).
package standin.device;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;

@Implements(DownloadManager.class)
public class DeviceDownloads extends ShadowDownloadManager {
    private static final Uri MY_DOWNLOADS = Uri.parse("content://downloads/my_downloads");
    /** The downloads of the device below, by id. */
    private static final Map<Long, Download> DOWNLOADS = new LinkedHashMap<>();
    private static Application device;
    private static File storage;

    private static final class Download {
        final Uri uri;
        String mediaType;
        int status = DownloadManager.STATUS_RUNNING;
        int reason;
        File file;
        Uri localUri;

        Download(Uri uri, CharSequence mediaType) {
            this.uri = uri;
            this.mediaType = mediaType == null ? null : mediaType.toString();
        }
    }

    /** The downloads of the running device (a new one starts with none, its provider registered). */
    private static Map<Long, Download> downloads() {
        if (device != RuntimeEnvironment.getApplication()) {
            device = RuntimeEnvironment.getApplication();
            DOWNLOADS.clear();
            storage = RuntimeEnvironment.getTempDirectory().createIfNotExists("download-provider").toFile();
            Robolectric.setupContentProvider(Provider.class, "downloads");
        }
        return DOWNLOADS;
    }

    @Implementation
    @Override
    protected long enqueue(DownloadManager.Request request) {
        long id = super.enqueue(request);
        ShadowRequest asked = Shadow.extract(request);
        // A newly enqueued download reads as running here at once, where the system's download
        // service first reports STATUS_PENDING.
        asked.setStatus(DownloadManager.STATUS_RUNNING);
        Download download = new Download(asked.getUri(), asked.getMimeType());
        Application app;
        File store;
        synchronized (DOWNLOADS) {
            downloads().put(id, download);
            app = device;
            store = storage;
        }
        Uri destination = asked.getDestination();
        new Thread(() -> fetch(app, id, download, destination, store), "download " + id).start();
        return id;
    }

    /** Fetches the download into its file, then completes its row and tells the app, on the main looper. */
    private static void fetch(Application app, long id, Download download, Uri destination, File store) {
        File[] file = new File[1];
        String[] type = {download.mediaType};
        int[] result = {DownloadManager.STATUS_FAILED, DownloadManager.ERROR_UNKNOWN};
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(download.uri.toString()).openConnection();
            try {
                int code = http.getResponseCode();
                // Any status outside 2xx fails the download with that code as its reason; the
                // system's service follows redirects itself, but here only those HttpURLConnection
                // follows (same protocol) succeed.
                if (code / 100 != 2) {
                    result[1] = code;
                } else {
                    if (type[0] == null && http.getContentType() != null) {
                        type[0] = http.getContentType().split(";")[0].trim();
                    }
                    file[0] = destination != null ? new File(destination.getPath()) : unique(store, download.uri.getLastPathSegment());
                    try (InputStream in = http.getInputStream()) {
                        Files.copy(in, file[0].toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    result[0] = DownloadManager.STATUS_SUCCESSFUL;
                    result[1] = 0;
                }
            } finally {
                http.disconnect();
            }
        } catch (IOException e) {
            if (file[0] != null) {
                file[0].delete();
                file[0] = null;
            }
            result[1] = DownloadManager.ERROR_HTTP_DATA_ERROR;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (DOWNLOADS) {
                if (device != app) {
                    return;
                }
                download.status = result[0];
                download.reason = result[1];
                download.mediaType = type[0];
                download.file = file[0];
                download.localUri = file[0] == null ? null
                        : destination != null ? Uri.fromFile(file[0]) : ContentUris.withAppendedId(MY_DOWNLOADS, id);
            }
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        });
    }

    /** A new file in the directory with the URL's name ("downloadfile" without one), numbered as "name-1.ext" where taken. */
    private static File unique(File directory, String name) {
        String base = name == null || name.isEmpty() ? "downloadfile" : name;
        int dot = base.lastIndexOf('.');
        String stem = dot > 0 ? base.substring(0, dot) : base;
        String extension = dot > 0 ? base.substring(dot) : "";
        File file = new File(directory, base);
        for (int i = 1; file.exists(); i++) {
            file = new File(directory, stem + "-" + i + extension);
        }
        return file;
    }

    @Implementation
    @Override
    protected Cursor query(DownloadManager.Query query) {
        long[] ids = ((ShadowQuery) Shadow.extract(query)).getIds();
        // The cursor has only these eight columns, so asking it for another real DownloadManager
        // column, such as COLUMN_TITLE, with getColumnIndexOrThrow throws.
        MatrixCursor rows = new MatrixCursor(new String[]{DownloadManager.COLUMN_ID, DownloadManager.COLUMN_URI,
                DownloadManager.COLUMN_MEDIA_TYPE, DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_REASON,
                DownloadManager.COLUMN_LOCAL_URI, DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR});
        synchronized (DOWNLOADS) {
            for (Map.Entry<Long, Download> row : downloads().entrySet()) {
                // Only the query's ids filter the rows; a status filter set with setFilterByStatus
                // is ignored here, unlike the real DownloadManager.
                if (ids != null && java.util.Arrays.stream(ids).noneMatch(id -> id == row.getKey())) {
                    continue;
                }
                Download d = row.getValue();
                long size = d.file == null ? (d.status == DownloadManager.STATUS_RUNNING ? -1 : 0) : d.file.length();
                rows.addRow(new Object[]{row.getKey(), d.uri.toString(), d.mediaType, d.status, d.reason,
                        d.localUri == null ? null : d.localUri.toString(), size, Math.max(size, 0)});
            }
        }
        return rows;
    }

    /** The download provider: the files it keeps, by id (my_downloads/<id>, all_downloads/<id>). */
    public static class Provider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        private static Download kept(Uri uri) {
            synchronized (DOWNLOADS) {
                return DOWNLOADS.get(ContentUris.parseId(uri));
            }
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            Download download = kept(uri);
            if (download == null || download.file == null) {
                throw new FileNotFoundException("No downloaded file for " + uri);
            }
            return ParcelFileDescriptor.open(download.file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            Download download = kept(uri);
            return download == null ? null : download.mediaType;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // This provider answers no query, insert, delete or update, while the system's
            // download provider answers them for an app's own downloads.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
