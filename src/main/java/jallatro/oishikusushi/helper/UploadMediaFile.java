package jallatro.oishikusushi.helper;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import jallatro.oishikusushi.interfaces.ProgressListener;

import java.io.File;

public class UploadMediaFile extends AsyncTask<String, Integer, Void> {

    public static String TAG = "UploadMediaFile";
    private final ProgressBar progressBar;
    private final String strMediaTag;
    private long totalSize;
    private String mediaFilePath;

    private ProgressListener listener;

    public UploadMediaFile(String strMediaTag, String mediaFilePath, ProgressBar progressBar) {
        this.progressBar = progressBar;
        this.strMediaTag = strMediaTag;
        this.mediaFilePath = mediaFilePath;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        // This runs on the UI thread before doInBackground. Nothing in this class hides the bar
        // again.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected Void doInBackground(String... params) {
        File file = new File(mediaFilePath);

        totalSize = file.length();
        Log.d(TAG, "Upload TotalSize[%d] :" + totalSize);

        // Float division keeps the fraction. For example, 250 of 1000 bytes gives 25.
        listener = num -> publishProgress((int) ((num / (float) totalSize) * 100));

        if (strMediaTag.equalsIgnoreCase("video")) {
        } else if (strMediaTag.equalsIgnoreCase("image")) {
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        int progre = progress[0];
        // Values are percentages from 0 to 100, which matches the bar's default maximum of 100.
        progressBar.setProgress(progre);
        if (progressBar.getProgress() == 100) {
            progressBar.setProgress(100);
        }
    }
}
