// Stand-in for the platform's signing base: sends pack(body) over TCP.
package kd.ebg.aqap.business.sign;

import java.io.IOException;
import java.net.Socket;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

public abstract class AbstractSignImpl {
    public abstract String pack(String bodycontent);

    public abstract String parse(String returnStr);

    public String doBiz(String bodycontent) {
        String charset = RequestContextUtils.getCharset();
        try (Socket socket = new Socket(System.getProperty("sign.host", "localhost"), Integer.getInteger("sign.port", 0))) {
            socket.getOutputStream().write(pack(bodycontent).getBytes(charset));
            return parse(new String(socket.getInputStream().readAllBytes(), charset));
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException(e.toString());
        }
    }
}
