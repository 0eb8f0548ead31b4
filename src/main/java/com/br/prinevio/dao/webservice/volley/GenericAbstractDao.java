/*
 * Builds JSON requests for a model and puts them on one Volley queue shared by all DAOs. add and
 * addList POST the serialised object or list; getAll GETs any path under the service address. Each
 * send opens the listener's progress dialog before queuing, and the same listener then receives
 * either the parsed JSONObject or the error.
 */
package com.br.prinevio.dao.webservice.volley;

import android.app.Activity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;
import com.br.prinevio.R;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.List;

/**
 * Sends a model's objects to the web service as JSON. The service's address is the ws_url setting;
 * a subclass sets modelUrl, the path of its model under that address.
 */
public abstract class GenericAbstractDao<E> {
    /**
     * Created lazily on the first send from the application context, so it outlives the activity
     * that made it.
     */
    private static RequestQueue requestQueue;

    protected Activity activity;
    /**
     * Must be set in the subclass constructor before add or addList runs.
     */
    protected String modelUrl;
    protected Gson gson = new Gson();

    public GenericAbstractDao(Activity activity) {
        this.activity = activity;
    }

    public void add(CallSingleListener callListener, E e) {
        send(Request.Method.POST, modelUrl, gson.toJson(e), callListener);
    }

    public void addList(CallListListener callListener, List<E> list) {
        // E.g. a modelUrl of users/ gives the path users/list.
        send(Request.Method.POST, modelUrl + "list", gson.toJson(list), callListener);
    }

    public void getAll(CallListListener callListener, String url) {
        // url is a path under ws_url, like the paths of the other methods.
        send(Request.Method.GET, url, null, callListener);
    }

    /**
     * Sends the body to the service's address + path. A POST is not sent twice: it is never
     * retried.
     */
    protected void send(int method, String path, String body, CallListener<?> listener) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
        }
        // No separator is added between ws_url and path, so the slash must come from one of the
        // two.
        String url = activity.getString(R.string.ws_url) + path;
        SmarterLogMAKER.w(method + " " + url);
        JsonRequest<JSONObject> request = new JsonRequest<JSONObject>(method, url, body, listener, listener) {
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                try {
                    // Decodes with the charset in the response headers, falling back to UTF-8.
                    String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    // Anything that is not a JSON object, such as an empty body or a top-level
                    // array, becomes a ParseError and reaches onErrorResponse.
                    return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
                } catch (Exception e) {
                    return Response.error(new ParseError(e));
                }
            }
        };
        // Timeout is four times Volley's default; zero retries applies to GET as well as POST.
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS * 4, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Called before queuing so the dialog is open before any response can dismiss it.
        listener.onPreExecute();
        requestQueue.add(request);
    }
}
