/*
 * Sends UCI records to a target URL through the send and sendBatch calls of AbstractTransfer,
 * pairing each operation with a request constant and a payload object. The validation flag, true
 * by default, makes send(Metadata), update and xmlFileGenerator call verify before anything is
 * sent or written; delete does no check. xmlFileGenerator builds or extends a local batch XML
 * file, and insertBatch then ships that file whole. createFile writes a fresh UCIdata document
 * when the file is absent, and otherwise splices new Instance elements in before the closing tag.
 */
package org.midaza.uci.transport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.midaza.uci.md.Metadata;
import org.midaza.uci.md.MetadataVerifyException;
import org.xml.sax.InputSource;

public class Transfer extends AbstractTransfer {
	
	
	/**
	 * Read by send(Metadata), update and xmlFileGenerator; setValidation(false) makes all three
	 * skip metadata.verify().
	 */
	private boolean validation = true;
	
	public void send(String targetURL, SecureTokenInfo secureTokenInfo) throws TransferException{
		
		this.send(
			targetURL, 
			REQ_SECURE_TOKEN, 
			secureTokenInfo);
	}

	public void send(String targetURL, EnvironmentInfo environmentInfo) throws TransferException{
		
		this.send(
			targetURL, 
			REQ_ENVIRONMENT, 
			environmentInfo);
	}
	
	public void send(String targetURL, ResolutionResult resolutionResult) throws TransferException{
		
		this.send(
			targetURL, 
			REQ_RESOLUTION_RESULT, 
			resolutionResult);
	}

	/**
	 * set Validation default is true.
	 *
	 * @param validation the validation to set
	 */
	public void setValidation(boolean validation) {
		this.validation = validation;
	}
	
	public boolean getValidateion(){
		return this.validation;
	}

	public void send(String targetURL, Metadata metadata)
			throws MetadataVerifyException, TransferException
	{
		if(validation){
			metadata.verify();
		}
		
		// Registration keys the payload by the metadata's own UCI.
		send(
				targetURL, 
				REQ_METADATA_REGISTRATION, 
				new MetadataInfo(
					metadata.getUCI(),
					metadata.toString()));
	}
	

	public void update(String targetURL, String oldUci, Metadata metadata)
			throws MetadataVerifyException, TransferException
	{
		if(validation){
			metadata.verify();
		}
		
		// Unlike registration, the payload is keyed by the caller's oldUci, not metadata.getUCI().
		send(
				targetURL,
				REQ_METADATA_UPDATE, 
				new MetadataInfo(
						oldUci,
						metadata.toString()));
	}

	public void delete(String targetURL, String oldUci)
			throws MetadataVerifyException, TransferException
	{
		
		// The body is null, so only oldUci identifies the record to remove.
		send(
				targetURL, 
				REQ_METADATA_DELETE, 
				new MetadataInfo(
					oldUci,
					null));
	}
	
	/**
	 * set UCI XML file.
	 * if there are already file then append "Instance" tag.
	 * 
	 * @param md
	 * @param file
	 * @return
	 * @throws IOException
	 * @throws JDOMException
	 */
	private File createFile(Metadata md, File file) 
		throws JDOMException, IOException
	{
		
		if(file.exists()){	
			// The span runs from the first "<Instance>" to the end of the last "</Instance>", so
			// every instance in the metadata is appended at once.
			int stTag = md.toString().indexOf("<Instance>");
			int edTag = md.toString().lastIndexOf("</Instance>");
			String tag = md.toString().substring(stTag, edTag + "</Instance>".length());

			RandomAccessFile raf = new RandomAccessFile(file, "rw");
			// overwrite the trailing "</UCIdata>    " written before
			raf.seek(raf.length() - 14L);
			// The tag is encoded as EUC-KR and each byte is mapped to one ISO-8859-1 char, so
			// writeBytes, which keeps only the low byte of each char, writes the EUC-KR bytes
			// unchanged.
			raf.writeBytes(new String(tag.getBytes("EUC-KR"),"8859_1"));
			raf.writeBytes("</UCIdata>    ");
			raf.close();
			
		}else{
			
			SAXBuilder builder = new SAXBuilder();
			Document doc = new Document();
			
			Element root = new Element("UCIdata");
			
			Namespace nUCI = Namespace.getNamespace("uci","http://www.uci.or.kr/terms/");
			Namespace nDC = Namespace.getNamespace("dc","http://purl.org/dc/elements/1.1/");
			Namespace nXSD = Namespace.getNamespace("xsd","http://www.w3.org/2001/XMLSchema");
			Namespace nXSI = Namespace.getNamespace("xsi","http://www.w3.org/2001/XMLSchema-instance");
			Namespace defaultNS = Namespace.getNamespace("http://www.uci.or.kr/terms/uci_metadata_2.0.wtc.xsd");
			
			root.addNamespaceDeclaration(nUCI);
			root.addNamespaceDeclaration(nDC);
			root.addNamespaceDeclaration(nXSD);
			root.addNamespaceDeclaration(nXSI);
			root.setAttribute("noNamespaceSchemaLocation", "http://www.uci.or.kr/terms/uci_metadata_2.0.wtc.xsd", nXSI);
			
			doc.addContent(root);
			// copy the first Instance of the metadata into the new UCIdata root
			StringReader sr = new StringReader(md.toString());
			Document docs = builder.build(new InputSource(sr));
			Element sendRoot = docs.getRootElement();
			List list = sendRoot.getChildren("Instance");
			Element el = (Element)list.get(0);
			Element he = (Element)el.clone();
			root.addContent(he);
			
			XMLOutputter outputer = new XMLOutputter();
			Format fm = Format.getPrettyFormat();
			//UTF-8 the default
			fm.setEncoding("EUC-KR");
			outputer.setFormat(fm);

			FileOutputStream fos = new FileOutputStream(file);
			outputer.output(doc, fos);
			fos.close();
						
		}
		return file;
	}
	
	public File xmlFileGenerator(Metadata md, File file) 
		throws MetadataVerifyException, TransferException, JDOMException, IOException
	{
		if(validation){
			md.verify();
		}
					
		return createFile(md, file);
	}
	
	public void insertBatch(String targetURL, File file) 
		throws MetadataVerifyException, TransferException, JDOMException, IOException
	{		
		// The file is sent as it is, with no verify call; validation applies only when the file is
		// built through xmlFileGenerator.
		sendBatch(
			targetURL, 
			REQ_METADATA_INSERT_BATCH,
			file
		);
	}

}
