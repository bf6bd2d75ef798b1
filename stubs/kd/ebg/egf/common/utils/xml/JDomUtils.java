// Stand-in for the platform's JDOM helpers.
package kd.ebg.egf.common.utils.xml;

import java.io.StringReader;

import kd.ebg.egf.common.exception.EBExceiptionUtil;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class JDomUtils {
    public static String element2StringPlain(Element element, String charset) {
        return new XMLOutputter(Format.getRawFormat().setEncoding(charset)).outputString(element);
    }

    public static void addChild(Element parent, String name, String text) {
        parent.addContent(new Element(name).setText(text));
    }

    public static Document string2Document(String content, String encoding) {
        try {
            return new SAXBuilder().build(new StringReader(content));
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(e.toString());
        }
    }
}
