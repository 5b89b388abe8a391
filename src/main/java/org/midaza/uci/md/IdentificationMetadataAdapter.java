/*
 * Turns metadata XML, given as a DOM document or as a string, into a new DOM document by applying
 * the root.xsl stylesheet that sits beside this class. The constructor resolves the stylesheet
 * location once. Both public adapt overloads wrap their input as a JAXP Source and share the
 * private adapt, which runs XMLUtil.transform and logs the result at debug level.
 */
package org.midaza.uci.md;

import java.io.StringReader;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;

import org.apache.log4j.Logger;
import org.midaza.util.XMLUtil;
import org.w3c.dom.Document;

public class IdentificationMetadataAdapter {
	static final Logger logger = Logger.getLogger(IdentificationMetadataAdapter.class);
	private String xslID;

	public IdentificationMetadataAdapter() throws ParserConfigurationException, TransformerConfigurationException {
			// Looked up relative to this class's package; a missing resource fails construction
			// instead of failing later at transform time.
			URL in = getClass().getResource("root.xsl");
			if(in == null)
				throw new TransformerConfigurationException("can't load system resource: root.xsl");
			this.xslID = in.toExternalForm();	
	}
	
	private Document adapt(Source xmlSource) throws Exception {
		Document result = XMLUtil.transform(xmlSource, xslID);
		if(logger.isDebugEnabled())
			logger.debug(XMLUtil.toString(result));
		return result;
	}

	public Document adapt(Document document) throws Exception {
		Document result = adapt(new DOMSource(document));
		return result;
	}

	public Document adapt(String xml) throws Exception {
		if(logger.isDebugEnabled()) {
			logger.debug(xml);
		}

		return adapt(new StreamSource(new StringReader(xml)));
	}
}
