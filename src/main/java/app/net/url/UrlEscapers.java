package app.net.url;

import com.google.common.annotations.GwtCompatible;
import o4.PercentCharEscaper;

/** URL转义器 */
@GwtCompatible
public final class UrlEscapers {

    public static final String unreservedChars = "-_.*";

    public static final String subDelimChars = "-._~!$'()*,;&=@:";
    public static final PercentCharEscaper unreservedEscaper = new PercentCharEscaper(unreservedChars, true);
    /**
     * Path and query share the sub-delimiter set plus '+'. The query set also keeps '/' and '?'.
     * Both pass false where the unreserved escaper passes true.
     */
    public static final PercentCharEscaper pathEscaper = new PercentCharEscaper(subDelimChars + "+", false);
    public static final PercentCharEscaper queryEscaper = new PercentCharEscaper(subDelimChars + "+/?", false);

    public static PercentCharEscaper getUnreservedEscaper() {
        return unreservedEscaper;
    }

    public static PercentCharEscaper getQueryEscaper() {
        return queryEscaper;
    }

    public static PercentCharEscaper getPathEscaper() {
        return pathEscaper;
    }
}
