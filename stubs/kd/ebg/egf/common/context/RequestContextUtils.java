// Stand-in for the platform's request context: the bank's messages are in GBK.
package kd.ebg.egf.common.context;

public class RequestContextUtils {
    public static String getCharset() {
        return "GBK";
    }
}
