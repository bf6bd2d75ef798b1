/*
 * Prepares and reads messages for an external signing service. pack flattens a body onto one line
 * and prefixes a hand-built HTTP POST header. parse checks the reply's head/result and returns its
 * body/sign text. sign serializes an element, passes it to the inherited doBiz and wraps the
 * returned string in a fresh body element. A single lazily created instance is shared through
 * getInstance.
 */
package kd.ebg.aqap.banks.cqb.dc.services;

import com.google.common.collect.Maps;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.business.sign.AbstractSignImpl;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Document;
import org.jdom2.Element;

public class Signature extends AbstractSignImpl {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(Signature.class);
    private static Signature instance = null;

    private Signature() {
    }

    public String pack() {
        return null;
    }

    public String pack(String bodycontent) {

        // CRLF pairs are removed first, then any lone LF, so the Content-Length later measured
        // counts no line breaks; for example "a\r\nb" becomes "ab".
        bodycontent = bodycontent.replace("\r\n", "");
        bodycontent = bodycontent.replace("\n", "");
        bodycontent = setSignHeader(bodycontent) + bodycontent;
        return bodycontent;
    }

    public String parse(String returnStr) {
        Element root = string2Root(returnStr, RequestContextUtils.getCharset());

        Element head = root.getChild("head");

        String result = head.getChildText("result");
        String title = head.getChildText("title");
        // A missing result gives null, and equalsIgnoreCase then returns false, so anything other
        // than "0" throws with title as the reason.
        if (!"0".equalsIgnoreCase(result)) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("签名失败，原因：%1$s。", "Signature_5", "ebg-aqap-banks-cqb-dc", new Object[0]), title));
        }

        Element signbody = root.getChild("body");
        return signbody.getChildText("sign");
    }

    public String getConnectionURI() {
        return "";
    }

    public Map<String, String> getHttpHeader() {
        return Maps.newHashMapWithExpectedSize(1);
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized Signature getInstance() {
        if (instance == null) {
            instance = new Signature();
        }
        return instance;
    }

    public Element sign(Element body) {
        String bodycontent = JDomUtils.element2StringPlain(body, RequestContextUtils.getCharset());
        String signStr = doBiz(bodycontent);
        Element newBody = new Element("body"); // 不带命名空间

        JDomUtils.addChild(newBody, "signature", signStr);
        return newBody;
    }

    public static Element string2Root(String content, String encoding) throws EBServiceException {
        return string2Document(content, encoding).getRootElement();
    }

    private static Document string2Document(String content, String encoding) throws EBServiceException {
        // Any text before the first "<html" is cut away before parsing; if there is none, the
        // whole content is parsed unchanged.
        int startPoint = content.indexOf("<html");
        if (-1 != startPoint) {
            content = content.substring(startPoint);
        }
        return JDomUtils.string2Document(content, encoding);
    }


    private String setSignHeader(String signSrc) {
        int length = 0;
        try {
            // The length is the GB18030 byte count, not the character count. If that charset is
            // unavailable, length stays 0 and only an error is logged.
            length = signSrc.getBytes("gb18030").length;
        } catch (UnsupportedEncodingException e) {
            logger.error("不支持的编号");
        }
        logger.info("签名报文Content-Length:{}", length);
        // The trailing blank line ends the header, and pack appends the body directly after it.
        return "POST /servlet/CQBANK.Trans HTTP/1.1\r\n" +
                "Content-Type: INFOSEC_SIGN/1.0\r\n" +
                "Content-Length: " + length + "\r\n" +
                "User-Agent: Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.0)\r\n" +
                "Host: 127.0.0.1\r\n\r\n";
    }

}
