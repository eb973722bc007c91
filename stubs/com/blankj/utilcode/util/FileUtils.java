// Stand-in for Blankj utilcode 1.9 (not served on Maven Central): a small working replacement with
// only the members this app calls.
package com.blankj.utilcode.util;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    public static boolean isFileExists(String filePath) {
        return filePath != null && new File(filePath).exists();
    }

    /**
     * Deletes a file. True if it is gone afterwards; a directory is not deleted.
     */
    public static boolean deleteFile(String filePath) {
        if (filePath == null) return false;
        File file = new File(filePath);
        return !file.exists() || file.isFile() && file.delete();
    }

    /**
     * Total size in bytes of the files under the directory; 0 when it does not exist.
     */
    public static long getDirLength(String dirPath) {
        // A missing directory gives 0 here; utilcode gives -1.
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        if (files == null) return 0;
        long length = 0;
        for (File file : files) {
            length += file.isDirectory() ? getDirLength(file.getPath()) : file.length();
        }
        return length;
    }
}
