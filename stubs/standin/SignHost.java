// Stand-in for the platform's call into Signature.
package standin;

import java.nio.file.Files;
import java.nio.file.Path;

import kd.ebg.aqap.banks.cqb.dc.services.Signature;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class SignHost {
    public static void main(String[] args) throws Exception {
        String charset = RequestContextUtils.getCharset();
        Element root = Signature.string2Root(Files.readString(Path.of(args[0])), charset);
        System.out.println(JDomUtils.element2StringPlain(Signature.getInstance().sign(root), charset));
    }
}
