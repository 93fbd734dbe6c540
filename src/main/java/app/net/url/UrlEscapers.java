/*
 * Builds three Guava percent escapers once as shared constants; each keeps letters, digits and its
 * own punctuation literal and turns every other character into %XX in UTF-8. The getters return
 * these same immutable instances.
 */
package app.net.url;

import com.google.common.annotations.GwtCompatible;
import com.google.common.net.PercentEscaper;

/** URL转义器 */
@GwtCompatible
public final class UrlEscapers {

    public static final String unreservedChars = "-_.*";

    public static final String subDelimChars = "-._~!$'()*,;&=@:";
    /**
     * Passing true turns a space into '+', as in form encoding, and only "-_.*" stay literal, so
     * "a b/c" becomes "a+b%2Fc".
     */
    public static final PercentEscaper unreservedEscaper = new PercentEscaper(unreservedChars, true);
    /**
     * Here a space becomes %20 and '+' stays literal, so "a b+c" becomes "a%20b+c".
     */
    public static final PercentEscaper pathEscaper = new PercentEscaper(subDelimChars + "+", false);
    /**
     * Adds '/' and '?' to the path set, so a query value such as "x/y?z" passes through unchanged.
     */
    public static final PercentEscaper queryEscaper = new PercentEscaper(subDelimChars + "+/?", false);

    public static PercentEscaper getUnreservedEscaper() {
        return unreservedEscaper;
    }

    public static PercentEscaper getQueryEscaper() {
        return queryEscaper;
    }

    public static PercentEscaper getPathEscaper() {
        return pathEscaper;
    }
}
