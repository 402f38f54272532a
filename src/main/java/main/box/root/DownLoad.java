/*
 * Queues an APK download through the system DownloadManager into the public Downloads folder as
 * AvgOrange/chengguang.apk, then shows a toast. The manager and the returned download id are kept
 * in static fields.
 */
package main.box.root;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import main.box.data.DRemberValue;
import main.org_alone42342.st.R;

public class DownLoad {

    private static DownloadManager downloadManager;
    private static long myDownloadReference;

    @SuppressLint("NewApi")
    public static void DownLoadApp(Context context, String url){
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request =
                new DownloadManager.Request(uri);

        // Mobile data or Wi-Fi may be used, but roaming is not allowed by the next line.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);

        request.setShowRunningNotification(true);
        request.setVisibleInDownloadsUi(true);
        request.setTitle(DRemberValue.BoxContext.getString(R.string.orange_player));
        request.setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS, "AvgOrange/chengguang.apk");
        // enqueue returns the id DownloadManager uses for this download, kept in
        // myDownloadReference.
        myDownloadReference = downloadManager.enqueue(request);
        Toast.makeText(context, DRemberValue.BoxContext.getString(R.string.task_success), Toast.LENGTH_LONG).show();
    }
}
