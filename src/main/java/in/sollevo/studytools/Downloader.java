package in.sollevo.studytools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Writes what a URL serves into a file, replacing what the file held.
 */
public class Downloader {

    public static void downloadFile(String fileUrl, File file) {
        try (InputStream inputStream = new URL(fileUrl).openStream();
             FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
