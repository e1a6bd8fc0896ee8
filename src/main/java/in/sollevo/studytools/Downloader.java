package in.sollevo.studytools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Writes what a URL serves into a file, replacing what the file held. Returns false when that fails.
 */
public class Downloader {

    public static boolean downloadFile(String fileUrl, File file) {
        try (InputStream inputStream = new URL(fileUrl).openStream();
             FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
