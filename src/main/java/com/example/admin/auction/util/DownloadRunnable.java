/*
 * Queues a Wi-Fi-only download through the Android DownloadManager when run, then keeps querying
 * its status on the same thread and reports each state to a Handler as a message code. The codes
 * are 1 for pending, 2 for running with the percent as the message object, 4 for paused, 8 for
 * success and 16 for failure. Only success, failure or an exception ends the loop, so run() blocks
 * the calling thread until then.
 */
package com.example.admin.auction.util;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

public class DownloadRunnable implements Runnable {
    private Context mContext;
    private String url;

    private Handler handler;

    public DownloadRunnable(Context context, String url,Handler handler) {
        super();
        mContext = context;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        startDownload();
    }

    private long startDownload() {


        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // The id returned by enqueue is the filter that the status queries use.
        long downloadId = downloadManager.enqueue(CreateRequest(url));
        queryDownloadProgress(downloadId, downloadManager);
        return downloadId;
    }

    private void queryDownloadProgress(long downloadId, DownloadManager downloadManager) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        boolean isGoging = true;
        while (isGoging) {
            try {
                Cursor cursor = downloadManager.query(query);
                // If no row is found yet, nothing is sent and the loop queries again.
                if (cursor != null && cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor
                            .getColumnIndex(DownloadManager.COLUMN_STATUS));
                    switch (status) {
                        case DownloadManager.STATUS_FAILED:
                            isGoging = false;
                            handler.obtainMessage(16).sendToTarget();
                            break;
                        case DownloadManager.STATUS_PAUSED:
                            handler.obtainMessage(4).sendToTarget();
                            break;
                        case DownloadManager.STATUS_PENDING:
                            handler.obtainMessage(1).sendToTarget();
                            break;
                        case DownloadManager.STATUS_RUNNING:
                            // 计算下载百分比
                            int file_size = cursor.getInt(cursor.getColumnIndex
                                    (DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                            int downloaded = cursor.getInt(cursor
                                    .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                            // Float division comes before scaling, so 512 of 2048 bytes gives 0.25
                            // * 100 = 25.
                            int progress = (int) ((float) downloaded / file_size * 100);
                            handler.obtainMessage(2, progress).sendToTarget();
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            isGoging = false;
                            handler.obtainMessage(8).sendToTarget();
                            break;
                    }
                }
                // The cursor is closed on every pass, including passes where no row matched.
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An exception stops polling without sending any message to the handler.
                break;
            }
        }
    }

    /**
     * The request downloads only over Wi-Fi and saves under the app's external Downloads files
     * directory with the fixed name MyApp.app.
     */
    private DownloadManager.Request CreateRequest(String downloadurl) {
        // 请求下载Apk文件
        DownloadManager.Request request = new DownloadManager.Request(Uri
                .parse(downloadurl));
        //仅在WiFi网络中下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        // 设置下载文件存放路径
        request.setDestinationInExternalFilesDir(mContext,
                Environment.DIRECTORY_DOWNLOADS, "MyApp.app");
        return request;
    }


}
