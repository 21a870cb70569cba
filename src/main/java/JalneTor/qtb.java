/*
 * Parses one catalog script's XML text into its metadata and keeps the root element for later
 * execution. The root's first child element is read as the info element, from which the title and
 * repeat path attributes are taken. Each child of info becomes an input when its tag is input and
 * a column otherwise.
 */
package JalneTor;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * One catalog script, parsed once: its rsb:info and its body. The other: and xs: prefixes are
 * not declared, so the parser is not namespace aware.
 */
public class qtb {
	public final String title, repeatPath;
	public final wmb[] columns, inputs;
	public final Element body;

	public qtb(String text) throws hnb {
		try {
			body = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(text))).getDocumentElement();
		} catch (Exception e) {
			// Any parse failure becomes a driver error with source Catalog.
			throw new hnb("Catalog", e.toString());
		}
		Element info = children(body).get(0);
		title = info.getAttribute("title");
		repeatPath = info.getAttribute("other:repeatelementxpath");
		List<wmb> columns = new ArrayList<wmb>(), inputs = new ArrayList<wmb>();
		for (Element e : children(info)) {
			(e.getTagName().equals("input") ? inputs : columns).add(new wmb(e));
		}
		this.columns = columns.toArray(new wmb[0]);
		this.inputs = inputs.toArray(new wmb[0]);
	}

	/**
	 * Returns only direct child elements in document order, skipping text and comments, so
	 * whitespace between tags never counts as a child.
	 */
	public static List<Element> children(Element parent) {
		List<Element> children = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				children.add((Element) n);
			}
		}
		return children;
	}
}
