package com.vellenor.teacher.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Files and folders on the device: create, test, list, search, delete and merge.
 */
public class FileUtils {

    public static boolean createOrExistsDir(String dirPath) {
        return dirPath != null && createOrExistsDir(new File(dirPath));
    }

    /** True when the folder exists afterwards; false when the path is a file or cannot be made. */
    public static boolean createOrExistsDir(File dir) {
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    /** True when the file exists afterwards, its folders made as needed. */
    public static boolean createOrExistsFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        if (!createOrExistsDir(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            LogUtils.fileE("createOrExistsFile: " + e.getMessage());
            return false;
        }
    }

    public static boolean isFileExists(String filePath) {
        return filePath != null && new File(filePath).exists();
    }

    /** Makes the folders above the path (callers then write a file there); true when the path is a folder. */
    public static boolean isDir(File file) {
        if (file != null && file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        return file != null && file.isDirectory();
    }

    /** Deletes a file; true when it is gone afterwards. */
    public static boolean deleteFile(String filePath) {
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        return !file.exists() || (file.isFile() && file.delete());
    }

    /**
     * Empties a folder, subfolders included, keeping the folder itself; a path that names a file
     * deletes that file. True when nothing is left to delete.
     */
    public static boolean deleteFilesInDir(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        }
        boolean ok = true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                ok &= child.isDirectory() ? deleteDir(child) : child.delete();
            }
        }
        return ok;
    }

    private static boolean deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    /**
     * The files in a folder, by name within each folder, those of subfolders too when recursive;
     * empty when the folder does not exist.
     */
    public static List<File> listFilesInDir(String dirPath, boolean isRecursive) {
        List<File> list = new ArrayList<>();
        if (dirPath != null) {
            listFilesInDir(new File(dirPath), isRecursive, list);
        }
        return list;
    }

    private static void listFilesInDir(File dir, boolean isRecursive, List<File> list) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.isFile()) {
                list.add(child);
            } else if (isRecursive && child.isDirectory()) {
                listFilesInDir(child, true, list);
            }
        }
    }

    /** The paths of the files named fileName in a folder and its subfolders. */
    public static List<String> searchFileInDir(String dirPath, String fileName) {
        List<String> paths = new ArrayList<>();
        for (File file : listFilesInDir(dirPath, true)) {
            if (file.getName().equals(fileName)) {
                paths.add(file.getPath());
            }
        }
        return paths;
    }

    /**
     * Joins the files, in list order, into one file named fileName in the first file's folder and
     * returns it; a file of that name, even one of the inputs, is replaced once all are read.
     */
    public static File mergeFiles1(List<File> files, String fileName) {
        if (files == null || files.isEmpty()) {
            return null;
        }
        File dir = files.get(0).getAbsoluteFile().getParentFile();
        File target = new File(dir, fileName);
        File temp = new File(dir, fileName + ".merging");
        byte[] buffer = new byte[8192];
        try (OutputStream out = new FileOutputStream(temp)) {
            for (File file : files) {
                if (!file.isFile()) {
                    continue;
                }
                try (InputStream in = new FileInputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) >= 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            LogUtils.fileE("mergeFiles1: " + e.getMessage());
            temp.delete();
            return null;
        }
        if (target.exists() && !target.delete()) {
            temp.delete();
            return null;
        }
        return temp.renameTo(target) ? target : null;
    }
}
