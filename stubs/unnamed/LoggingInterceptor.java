// Stand-in for OkGo's HttpLoggingInterceptor: an okhttp interceptor that logs each request and its
// answer (with bodies at LogLevel.BODY) through java.util.logging under the given tag.
package unnamed;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public class LoggingInterceptor implements Interceptor {

    public enum LogLevel {
        BODY
    }

    private final Logger logger;
    private LogLevel printLevel;
    private Level level = Level.INFO;

    public LoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(LogLevel printLevel) {
        this.printLevel = printLevel;
    }

    public void setLogLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == null) {
            return chain.proceed(request);
        }
        String line = "--> " + request.method() + " " + request.url() + "\n" + request.headers();
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            line += buffer.readUtf8();
        }
        logger.log(level, line);
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        logger.log(level, "<-- " + response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start)
                + "ms)\n" + response.peekBody(Long.MAX_VALUE).string());
        return response;
    }
}
