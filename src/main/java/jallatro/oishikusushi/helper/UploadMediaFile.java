package jallatro.oishikusushi.helper;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.interfaces.ProgressListener;
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.singletons.RetrofitSingleton;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.HttpException;
import retrofit2.Response;

public class UploadMediaFile extends AsyncTask<String, Integer, Void> {

    public static String TAG = "UploadMediaFile";
    private final ProgressBar progressBar;
    private final String mediaType;
    private long totalSize;
    private String mediaFilePath;

    private ProgressListener listener;
    private OnApiRequestListener apiRequestListener;
    private String tag;
    private UniversalModel reply;
    private Throwable error;

    public UploadMediaFile(String mediaType, String mediaFilePath, ProgressBar progressBar) {
        this.progressBar = progressBar;
        this.mediaType = mediaType;
        this.mediaFilePath = mediaFilePath;
    }

    public void setOnApiRequestListener(OnApiRequestListener apiRequestListener) {
        this.apiRequestListener = apiRequestListener;
    }

    /**
     * Hides the bar and hands the reply, or the error, to the listener under the request's tag.
     */
    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        progressBar.setVisibility(View.GONE);
        if (reply != null) {
            apiRequestListener.onApiRequestSuccess(tag, reply);
        } else {
            apiRequestListener.onApiRequestFailed(tag, error);
        }
    }

    @Override
    protected void onPreExecute() {
        // This runs on the UI thread before doInBackground; onPostExecute hides the bar again.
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
        listener = bytesSent -> publishProgress((int) ((bytesSent / (float) totalSize) * 100));

        if (mediaType.equalsIgnoreCase("video")) {
            upload(file, "video/*", params);
        } else if (mediaType.equalsIgnoreCase("image")) {
            upload(file, "image/*", params);
        }
        return null;
    }

    /**
     * Posts the file with the session (params: the request's tag, which is its path, then the
     * session) as a multipart form through the shared Retrofit client, then reports the bytes
     * sent. The reply, or the error, is kept for onPostExecute.
     */
    private void upload(File file, String type, String... params) {
        tag = params[0];
        try {
            Response<UniversalModel> response = RetrofitSingleton.getInstance().getApiService().upload(tag,
                    RequestBody.create(MediaType.parse("text/plain"), params[1]),
                    MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse(type), file))).execute();
            listener.transferred(totalSize);
            reply = response.body();
            if (reply == null) {
                error = new HttpException(response);
            }
        } catch (IOException e) {
            error = e;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // Values are percentages from 0 to 100, which matches the bar's default maximum of 100.
        progressBar.setProgress(progress[0]);
        if (progressBar.getProgress() == 100) {
            progressBar.setProgress(100);
        }
    }
}
