package com.garritro.core;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Arrays;

public class FileOperations {
    private static final LogBase _log = new LogBase("FileOperations");

    /**
     * Writes byte array to a file.
     * @param filePath the path to the file that will contain the data. Must not be null or empty.
     * @param bytes the bytes to write. Must not be null.
     * @return true if successfully written.
     */
    public static boolean writeToNewFile(@NonNull String filePath, byte[] bytes) throws IOException {
        return writeToNewFile(filePath, Arrays.asList(bytes));
    }

    /**
     * Writes byte arrays to a file.
     * @param filePath the path to the file that will contain the data. Must not be null or empty.
     * @param byteArrays the byte arrays to write. Must not be null.
     * @return true if successfully written.
     * @throws IOException
     */
    public static boolean writeToNewFile(@NonNull String filePath, Iterable<byte[]> byteArrays) throws IOException {
        return writeToNewFile(new File(filePath), byteArrays);
    }

    /**
     * Writes byte array to a file.
     * @param file the file that will contain the data. Must not be null or empty.
     * @param bytes the bytes to write. Must not be null.
     * @return true if successfully written.
     * @throws IOException
     */
    public static boolean writeToNewFile(@NonNull File file, byte[] bytes) throws IOException {
        return writeToNewFile(file, Arrays.asList(bytes));
    }

    /**
     * Writes byte arrays to a file.
     * @param file the file that will contain the data. Must not be null or empty.
     * @param byteArrays the byte arrays to write. Must not be null.
     * @return true if successfully written.
     * @throws IOException
     */
    public static boolean writeToNewFile(@NonNull File file, @NonNull Iterable<byte[]> byteArrays) throws IOException {
        if(!file.createNewFile())
            return false;

        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            for(byte[] byteArray : byteArrays) {
                if(byteArray != null) {
                    fileOutputStream.write(byteArray);
                }
            }
        }

        return true;
    }

    /**
     * Reads all of the bytes from the provided file name.
     * @param filePath the path to the file to read. Must not be null.
     * @return the file as a string. Guaranteed not null.
     * @throws IOException
     */
    @NonNull
    public static String readStringFromFilePath(@NonNull String filePath) throws IOException {
        InputStream is = new FileInputStream(filePath);

        return Utilities.fromBytesToString(readBytesFromInputStream(is));
    }

    /**
     * Reads the entire contents of the provided file path.
     * @param filePath the path to the file to read. Must not be null.
     * @return the file as bytes. May be null.
     * @throws IOException
     */
    @Nullable
    public static byte[] readBytesFromFilePath(@NonNull String filePath) throws IOException {
        InputStream is = new FileInputStream(filePath);

        return readBytesFromInputStream(is);
    }

    /**
     * Reads the entire contents of the provided file URI.
     * @param uri the path to the file to read. Must not be null.
     * @return the file as bytes. May be null.
     * @throws IOException
     */
    @Nullable
    public static byte[] readBytesFromFileUri(@NonNull Context context, @NonNull Uri uri) throws IOException {
        InputStream is = context.getContentResolver().openInputStream(uri);

        return readBytesFromInputStream(is);
    }

    /**
     * Reads the entire contents of the provided file.
     * @param file the file to read. Must not be null.
     * @return the file as bytes. May be null.
     * @throws IOException
     */
    @Nullable
    public static byte[] readBytesFromFile(@NonNull File file) throws IOException {
        InputStream is = new FileInputStream(file);

        return readBytesFromInputStream(is);
    }

    @Nullable
    private static byte[] readBytesFromInputStream(@NonNull InputStream is) throws IOException {
        try {
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

            int bufferSize = 16384;
            byte[] buffer = new byte[bufferSize];

            int len;
            while ((len = is.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }

            return byteBuffer.toByteArray();
        }
        finally {
            if(is != null)
                try { is.close(); } catch(Exception ignored) {}
        }
    }

    /**
     * Retrieves an open file input stream for reading the given file path.
     * @param filePath the file path of the file to read. Must not be null or empty.
     * @return the buffered input stream
     * @throws FileNotFoundException
     */
    public static BufferedInputStream getInputStreamFromFilePath(@NonNull String filePath) throws IOException {
        InputStream inputStream;

        inputStream = new FileInputStream(filePath);

        return new BufferedInputStream(inputStream);
    }

    /**
     * Retrieves an open file input stream for reading the given file URI.
     * @param uri the URI of the file to read. Must not be null or empty.
     * @return the buffered input stream
     * @throws FileNotFoundException
     */
    public static BufferedInputStream getInputStreamFromFileUri(@NonNull Context context, @NonNull Uri uri) throws IOException {
        InputStream inputStream;

        inputStream = context.getContentResolver().openInputStream(uri);

        return new BufferedInputStream(inputStream);
    }

    private static boolean writeToFile(Context context, String fileName, String data) {
        _log.logInfo("Writing to file: " + fileName);
        try {
            FileOutputStream fileoutputstream = new FileOutputStream(fileName);
            PrintWriter printWriter = new PrintWriter(fileoutputstream);
            printWriter.write(data);
            printWriter.close();
            fileoutputstream.close();

            return true;
        }
        catch (IOException e) {
            _log.logException("File write failed: " + e.toString());
        }

        return false;
    }

    private static boolean writeToPrivateFile(Context context, String fileName, String data) {
        try {
            OutputStreamWriter outputStream = new OutputStreamWriter(context.openFileOutput(fileName, Context.MODE_PRIVATE));
            outputStream.write(data);
            outputStream.close();
            return true;
        }
        catch (IOException e) {
            _log.logException("File write failed: " + e.toString());
        }

        return false;
    }

    private static String readFromPrivateFile(Context context, String fileName){
        String formatedData = null;
        try {
            InputStream inputStream = context.openFileInput(fileName);

            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                formatedData = stringBuilder.toString();
            }
            else {
                formatedData = "";
            }
        }
        catch (FileNotFoundException e) {
            _log.logException("File not found: " + e.toString());
        } catch (IOException e) {
            _log.logException("Can not read file: " + e.toString());
        }

        return formatedData;
    }

    public static void downloadFile(Context context, Uri fileUri) {
        DownloadManager.Request request = new DownloadManager.Request(fileUri);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, Utilities.getFileNameFromUri(fileUri));

        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }

    public static void openPdf(Context context, View view, Uri fileUri) {
        openFile(context, view, fileUri, "application/pdf", "No PDF application is installed.");
    }

    public static void openFile(Context context, View view, Uri fileUri, String mimeType, String failureMessage) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(fileUri, mimeType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooserIntent = Intent.createChooser(intent, "Open File");
        chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            context.startActivity(chooserIntent);
        }
        catch(ActivityNotFoundException e) {
            Utilities.showSnackbar(view, Utilities.isNullOrEmpty(failureMessage) ? "No application is installed that can open the file." : failureMessage);
            Log.e("Lumenworks", e.getMessage());
        }
        catch(Exception ex) {
            Utilities.showSnackbar(view, "Error opening file.");
            Log.e("Lumenworks", ex.getMessage());
        }
    }

    public static void copyFile(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            // Transfer bytes from in to out
            copyFile(in, out);
            out.flush();
        }
    }

    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Checks if a file exists.
     * @param path the path of the file to check. Must not be null or empty.
     * @return true if exists; otherwise, false.
     */
    public static boolean doesFileExist(@NonNull String path) {
        return new File(path).exists();
    }

    /**
     * Deletes a file.
     * @param path the path of the file to delete. Must not be null or empty.
     * @return true if deleted; otherwise, false.
     */
    public static boolean delete(String path) {
        boolean deleted = new File(path).delete();

        return deleted;
    }

}
