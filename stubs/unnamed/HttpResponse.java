// Stand-in for OkGo's model.Response<T>: the converted body of a call, or the error that ended it.
package unnamed;

public class HttpResponse<T> {

    private final T body;
    private final Throwable exception;

    HttpResponse(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
