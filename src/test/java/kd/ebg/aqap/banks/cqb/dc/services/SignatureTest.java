/*
 * Tests Signature in three ways. The first checks that pack drops line breaks and counts the body
 * in GB18030 bytes. The second checks that parse turns a refusal reply into an exception that
 * quotes the server's title. The third has sign get a signature back from a local signing server.
 */
package kd.ebg.aqap.banks.cqb.dc.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.Base64;

import kd.ebg.egf.common.exception.EBServiceException;

import org.jdom2.Element;
import org.junit.Test;

import standin.SignServer;

public class SignatureTest {
    private final Signature signature = Signature.getInstance();

    @Test
    public void packFlattensBodyAndCountsGb18030Bytes() {
        String packed = signature.pack("<a>\r\n中\n文</a>");
        // The flattened body "<a>中文</a>" is 3 + 4 + 4 = 11 bytes, because each Chinese character
        // takes 2 bytes in GB18030.
        assertTrue(packed.contains("Content-Length: 11\r\n"));
        assertTrue(packed.endsWith("\r\n\r\n<a>中文</a>"));
    }

    @Test
    public void parseThrowsWithServerTitleOnRefusal() {
        // A result of 1 marks a refusal, and the expected message wraps the title text.
        String reply = "HTTP/1.1 200 OK\r\n\r\n<html><head><result>1</result><title>证书过期</title></head></html>";
        assertEquals("签名失败，原因：证书过期。", assertThrows(EBServiceException.class, () -> signature.parse(reply)).getMessage());
    }

    @Test
    public void signReturnsRsaSignatureFromServer() throws Exception {
        // Port 0 lets the OS choose a free port. The socket closes before SignServer binds that
        // port, and the signing stub reads sign.port for its connection.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("sign.port", String.valueOf(free.getLocalPort()));
        }
        SignServer.main(new String[] {System.getProperty("sign.port")});
        Element body = new Element("body").addContent(new Element("a").setText("1")).addContent(new Element("b").setText("2"));
        Element signed = signature.sign(body);
        assertEquals("body", signed.getName());
        // A 2048-bit RSA key yields 2048 / 8 = 256 signature bytes.
        assertEquals(256, Base64.getDecoder().decode(signed.getChildText("signature")).length);
    }
}
