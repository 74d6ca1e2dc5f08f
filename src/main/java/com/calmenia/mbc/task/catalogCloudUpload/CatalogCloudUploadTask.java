/*
 * doInBackground checks the Excel file and opens an HTTPS POST to the caller's URL. It writes each
 * value part through writeField and each file part through writeFile, closes the body with the
 * final boundary, then reads the reply. status goes from PENDING to RUNNING when the work starts,
 * and to FINISHED after completion or cancellation; CatalogCloudUpload reads it to allow a new
 * task. The observer, set or cleared through CatalogCloudUpload, receives the boolean result.
 */
package com.calmenia.mbc.task.catalogCloudUpload;

import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.AsyncTaskExecutor;
import com.calmenia.mbc.utils.Utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

/**
 * Sends the exported catalog to the upload URL as one multipart/form-data POST: the Excel file,
 * the picture zip when it exists, and the catalog values. The server answers "OK" once stored.
 */
class CatalogCloudUploadTask extends AsyncTaskExecutor<Void, Void, Boolean> {

    // Form field names of the upload request
    static final String FIELD_USER_EMAIL = "user_email";
    static final String FIELD_NAME = "name";
    static final String FIELD_ICON = "icon";
    static final String FIELD_NB_OBJECT = "nb_object";
    static final String FIELD_NB_PICTURE = "nb_picture";
    static final String FIELD_EXCEL_FILE = "excel_file";
    static final String FIELD_ZIP_FILE = "zip_file";

    /**
     * The boundary separates the parts of the body, so it must not occur inside any field value or
     * file content, or the server would split the part there.
     */
    private static final String BOUNDARY = "----CatalogCloudUpload7d93b1";
    /**
     * Multipart headers and part ends use CRLF line endings, as the format requires.
     */
    private static final String CRLF = "\r\n";

    private CatalogCloudUpload.Observable observer;
    private CatalogCloudUpload.TaskStatus status = CatalogCloudUpload.TaskStatus.PENDING;
    private final String sUrl, sExcelFileName, sZipFileName, sCatalogIcon, sCatalogName, sCatalogNbObject, sCatalogNbPicture;

    CatalogCloudUploadTask(String sUrl, String sExcelFileName, String sZipFileName, String sCatalogIcon,
                           String sCatalogName, String sCatalogNbObject, String sCatalogNbPicture) {
        this.sUrl = sUrl;
        this.sExcelFileName = sExcelFileName;
        this.sZipFileName = sZipFileName;
        this.sCatalogIcon = sCatalogIcon;
        this.sCatalogName = sCatalogName;
        this.sCatalogNbObject = sCatalogNbObject;
        this.sCatalogNbPicture = sCatalogNbPicture;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        status = CatalogCloudUpload.TaskStatus.FINISHED;
        observer = null;
    }

    @Override
    protected void onPostExecute() {
        super.onPostExecute();
        status = CatalogCloudUpload.TaskStatus.FINISHED;
        if (observer != null && resultAsyncTask != null) {
            observer.onCatalogCloudUploadDone(resultAsyncTask);
        }
    }

    CatalogCloudUpload.TaskStatus getStatus() {
        return status;
    }

    void setObservable(CatalogCloudUpload.Observable observer) {
        this.observer = observer;
    }

    @Override
    protected Boolean doInBackground() {
        status = CatalogCloudUpload.TaskStatus.RUNNING;

        File excelFile = new File(sExcelFileName);
        File zipFile = new File(sZipFileName);
        // Nothing to publish without the Excel file
        if (!excelFile.exists()) return false;

        HttpsURLConnection connection = null;
        try {
            // The cast requires an https URL: an http URL throws ClassCastException, which the
            // catch below turns into false.
            connection = (HttpsURLConnection) new URL(sUrl).openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            // The text fields go first, then the files. Each part opens with its own boundary
            // line.
            writeField(out, FIELD_USER_EMAIL, Session.getIdUser());
            writeField(out, FIELD_NAME, sCatalogName);
            writeField(out, FIELD_ICON, sCatalogIcon);
            writeField(out, FIELD_NB_OBJECT, sCatalogNbObject);
            writeField(out, FIELD_NB_PICTURE, sCatalogNbPicture);
            writeFile(out, FIELD_EXCEL_FILE, excelFile);
            // The zip exists only when the catalog has personal pictures
            if (zipFile.exists()) writeFile(out, FIELD_ZIP_FILE, zipFile);
            // The closing delimiter is the boundary followed by two hyphens; without it the server
            // cannot tell that the body has ended.
            out.write(("--" + BOUNDARY + "--" + CRLF).getBytes(StandardCharsets.UTF_8));
            // Closing the output stream completes the request body, and only after that is the
            // response read.
            out.flush();
            out.close();

            // A 4xx or 5xx status makes getInputStream throw, which ends in false.
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder sbResult = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null)
                sbResult.append(line);
            in.close();

            return sbResult.toString().equals("OK");
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private void writeField(DataOutputStream out, String name, String value) throws IOException {
        // For name "name" and value "Coins", this writes "------CatalogCloudUpload7d93b1", the
        // Content-Disposition line naming the field, the text/plain header, a blank line, then
        // "Coins" and CRLF. A null value is sent as an empty field.
        out.write(("--" + BOUNDARY + CRLF
                + "Content-Disposition: form-data; name=\"" + name + "\"" + CRLF
                + "Content-Type: text/plain; charset=UTF-8" + CRLF + CRLF
                + (value == null ? "" : value) + CRLF).getBytes(StandardCharsets.UTF_8));
    }

    private void writeFile(DataOutputStream out, String name, File file) throws IOException {
        // The part header carries the file's name without its folder and a generic binary type.
        // The raw bytes follow the blank line, and a CRLF ends the part before the next boundary.
        out.write(("--" + BOUNDARY + CRLF
                + "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + file.getName() + "\"" + CRLF
                + "Content-Type: application/octet-stream" + CRLF + CRLF).getBytes(StandardCharsets.UTF_8));
        // The file stream is closed even if copying fails, while out stays open for the following
        // parts.
        try (InputStream is = new FileInputStream(file)) {
            Utils.copyStream(is, out);
        }
        out.write(CRLF.getBytes(StandardCharsets.UTF_8));
    }
}
