// Stand-in for OkGo's StringCallback: gets the response body as a String on the main thread.
package unnamed;

public abstract class HttpCallback2 {

    public abstract void onSuccess(HttpResponse<String> response);

    public void onError(HttpResponse<String> response) {
    }
}
