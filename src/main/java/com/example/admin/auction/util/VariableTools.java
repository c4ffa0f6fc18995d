/*
 * Works out, when the class loads, a folder path on external storage for APK downloads. It creates
 * the directory if it is missing and exposes the path, ending in a slash, as ROOTDIRECTORY.
 */
package com.example.admin.auction.util;

import android.os.Environment;

import java.io.File;

class VariableTools {
    /**
     * 用于存放新版本APK的文件夹路径
     */
    public static String ROOTDIRECTORY = fileFolder();

    /**
     * 下载最新已经发布的APK存放路径
     */
    private static String DOWNLOADPATH = "/apk/";

    /**
     * 创建文件夹
     */
    public static String fileFolder() {
        String folder = "";
        if ("mounted".equals(Environment.getExternalStorageState())) {
            String path = Environment.getExternalStorageDirectory().getPath();
            // When storage is mounted, the folder is named auction.apk directly under the storage
            // root, which gives <root>/auction.apk/.
            String dir = path + "/auction.apk";
            File file = new File(dir);
            if (!file.exists()) {
                // mkdir makes only this last directory and its result is not checked, so the path
                // is returned either way.
                file.mkdir();
            }
            folder = file.getPath() + "/";
        } else {
            // When storage is not mounted, the path is still built on the external storage root,
            // joining DOWNLOADPATH and auction.apk.
            String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + DOWNLOADPATH + "auction" + ".apk";
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdir();
            }
            folder = file.getPath() + "/";
        }
        return folder;
    }


}
