package sysalor.com.alumniapp.Service;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import sysalor.com.alumniapp.apputils.AllUrls;

/**
 * One call to the backend. The url is a path resolved against AllUrls.BASE_URL, with or without
 * a leading "/". GET sends no body; POST and PUT send the params form-encoded. The request runs
 * off the main thread and the callback is answered on the main thread, unless the activity that
 * asked has been destroyed by then (left, or recreated on rotation): its screen is gone.
 */
public class ServiceRequest {

    /**
     * One client shared by every request, so its connection pool and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private Activity activity;
    private Map<String, String> params;
    private String url;
    private String method;
    private ResponseCallback callback;

    public ServiceRequest(Activity activity, String url, String method, ResponseCallback callback) {
        this(activity, null, url, method, callback);
    }

    public ServiceRequest(Activity activity, Map<String, String> params, String url, String method, ResponseCallback callback) {
        this.activity = activity;
        this.params = params;
        this.url = url;
        this.method = method;
        this.callback = callback;
    }

    public void execute() {
        // The trailing slash matters to resolve(). A base path of /api turns "users/google_login"
        // into /users/google_login; with /api/ it becomes /api/users/google_login.
        String base = AllUrls.BASE_URL.endsWith("/") ? AllUrls.BASE_URL : AllUrls.BASE_URL + "/";
        // resolve() gives null for a path it cannot parse, and url() then throws.
        Request.Builder builder = new Request.Builder().url(HttpUrl.get(base).resolve(url));
        // The method is matched ignoring case. Anything but GET gets a form body, an empty one
        // when params is null.
        if ("GET".equalsIgnoreCase(method)) {
            builder.get();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
            // OkHttp checks the exact upper-case name to decide whether a body is required or
            // refused. A null method throws here.
            builder.method(method.toUpperCase(), form.build());
        }
        // enqueue runs the call on OkHttp's own threads, and both callbacks below run there, not
        // on the main thread.
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(false, "Failed to connect: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // string() reads the whole body into memory and can be called only once.
                    String body = response.body() != null ? response.body().string() : "";
                    if (response.isSuccessful()) {
                        deliver(true, body);
                    } else {
                        // The error body read above is dropped; only the status code and reason
                        // phrase reach the callback.
                        deliver(false, "Server error " + response.code() + " " + response.message());
                    }
                } finally {
                    // Closing hands the connection back to the pool, even when reading the body
                    // threw.
                    response.close();
                }
            }
        });
    }

    // Hands the answer to the callback on the main thread, while the activity is there
    private void deliver(final boolean success, final String data) {
        // Views may only be touched on the main thread, and the OkHttp callbacks run elsewhere.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Checked when the answer arrives, not when it was asked for. With a null activity
                // the answer is always delivered.
                if (activity != null && activity.isDestroyed()) {
                    return;
                }
                if (success) {
                    callback.onSuccess(data);
                } else {
                    callback.onError(data);
                }
            }
        });
    }
}
