package unnamed;

import android.net.Uri;

/**
 * Implementations decide whether a Uri matches the filter.
 */
public interface UriFilter  {

    /**
     * 判断{@code uri}是否匹配该过滤器。
     *
     * @param uri {@link Uri}实例，用于判断是否匹配。
     * @return 如果Uri与此过滤器的规则匹配，返回true；否则返回false。
     */
    boolean matches(Uri uri);

    /**
     * Object's toString already satisfies this declaration.
     */
    @Override
    String toString();
}
