// Stand-in for the bank's signing server.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

public class SignServer {
    public static void main(String[] args) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        System.out.println("public key: " + Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            try {
                Signature signer = Signature.getInstance("SHA256withRSA");
                signer.initSign(keys.getPrivate());
                signer.update(exchange.getRequestBody().readAllBytes());
                byte[] reply = ("<html><head><result>0</result><title>OK</title></head><body><sign>"
                        + Base64.getEncoder().encodeToString(signer.sign()) + "</sign></body></html>").getBytes("GBK");
                exchange.getResponseHeaders().set("Connection", "close");
                exchange.sendResponseHeaders(200, reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
            } catch (Exception e) {
                throw new IOException(e);
            }
        });
        server.start();
    }
}
