/*
 * Requires at least one document, then writes the zip into the app cache directory under a name
 * built from the transaction id. It uploads the zip through TransFloApi and parses the response as
 * a NotificationWrapperModel. The finally block deletes the zip whether packing, upload or parsing
 * succeeded or failed.
 */
package com.vellaria.transflonowplus.processor.operations.impl.scanning;

import android.content.Context;

import com.vellaria.transflonowplus.data.model.helpers.BatchDocHelper;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.notifications.NotificationWrapperModel;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs a batch into one zip file (batch.json with the transaction id and the batch, then each
 * document's image) and uploads it; the server answers with the notification for the upload.
 * The zip is removed afterwards. The same transaction id is sent again on a retry.
 */
public class UploadBatchOperation extends Operation<NotificationWrapperModel> {

    private final BatchHelper mBatchHelper;
    private final String mTransactionId;

    public UploadBatchOperation(Context context, BatchHelper batchHelper, String transactionId) {
        super(context);
        mBatchHelper = batchHelper;
        mTransactionId = transactionId;
    }

    @Override
    protected NotificationWrapperModel doWork() throws JustThrowable {
        // A null list and an empty list both fail before any file is created.
        if (mBatchHelper.getBatchDocs() == null || mBatchHelper.getBatchDocs().isEmpty()) {
            throw new JustThrowable(ErrorsFabric.NO_DOCUMENTS_FOR_UPLOAD);
        }

        // The file is named by transaction id, so a retry with the same id rewrites the same file
        // instead of adding another.
        File zip = new File(mContext.getCacheDir(), "batch_" + mTransactionId + ".zip");
        try {
            writeZip(zip);
            String result = TransFloApi.uploadBatch(mContext, zip.getAbsolutePath());
            return new JsonHandler<NotificationWrapperModel>()
                    .fromJsonString(result, NotificationWrapperModel.class);
        } finally {
            // Runs after the upload returns or throws, and its boolean result is ignored.
            zip.delete();
        }
    }

    /**
     * Any IOException becomes CANT_ACCESS_FILE, whether it comes from creating the zip, reading an
     * image or writing an entry, so the caller cannot tell which file failed.
     */
    private void writeZip(File zip) throws JustThrowable {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("batch.json"));
            // The batch serialization is embedded as is, as the value of "batch". For example, id
            // abc gives {"transactionId":"abc","batch":{...}}.
            String json = "{\"transactionId\":\"" + mTransactionId + "\",\"batch\":"
                    + new JsonHandler<BatchHelper>().toJsonString(mBatchHelper) + "}";
            out.write(json.getBytes("UTF-8"));
            out.closeEntry();

            int index = 0;
            for (BatchDocHelper doc : mBatchHelper.getBatchDocs()) {
                File image = new File(doc.getCroppedPath());
                // The index prefix keeps entry names unique when two documents share a file name,
                // for example 0_page.jpg and 1_page.jpg.
                out.putNextEntry(new ZipEntry(index++ + "_" + image.getName()));
                // Each image is copied in 8 KB chunks, and its stream is closed before its entry
                // is closed.
                try (InputStream in = new FileInputStream(image)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                }
                out.closeEntry();
            }
        } catch (IOException e) {
            throw new JustThrowable(ErrorsFabric.CANT_ACCESS_FILE);
        }
    }
}
