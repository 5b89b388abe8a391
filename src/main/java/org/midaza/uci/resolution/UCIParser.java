package org.midaza.uci.resolution;

import org.midaza.uci.md.UCI;

/**
 * UCI dissector
 */
public final class UCIParser extends UCI {

	private String	resolutionServerURL;
	
	public UCIParser() {
	}
	
	public UCIParser(String uci) throws UCISyntaxException {
		parse (uci);
	}
	/*
	 * Parses Long Format and Short Format 
	 */
	public void parse (String url) throws UCISyntaxException {
		/*
		 *  Long Format 
		 *  PROTOCOL://URL[/PATH]/PREFIX-IDENTIFIER_SCHEME(IDENTIFIER)[-IDENTIFIER EXTENSION][:QUALIFIER]
		 *  
		 *  Short Format 
		 *  PREFIX-IDENTIFIER_SCHEME(IDENTIFIER)[-IDENTIFIER EXTENSION][:QUALIFIER]
		 */		
		clear();
		
		// A space before the first dash is read as '+'
		int spacePosition = url.indexOf(' ');
		// With no dash, indexOf gives -1 and the space is kept. "A B-X(1)" becomes "A+B-X(1)", so
		// B is read as the registrant.
		if (spacePosition != -1 && spacePosition < url.indexOf('-')) {
			StringBuffer sb = new StringBuffer(url);
			sb.setCharAt(spacePosition, '+');
			url = sb.toString();
		}
		// Separate out Query String
		int questionPosition = url.indexOf('?');
		uci = questionPosition == -1 ? url : url.substring(0, questionPosition);
		int dashPosition = uci.indexOf('-');
		if (dashPosition == -1 ) throw new UCISyntaxException("dash not found");
		StringBuffer sb = new StringBuffer(uci);
		for (int i = dashPosition-1 ; i >0; i--) {
			if ( sb.charAt(i) == '/' ) {
				resolutionServerURL = uci.substring(0,i+1);
				uci = uci.substring(i+1);
				break;
			}
		}
		if (uci.charAt(0) == '/') uci = uci.substring(1);

		// Split to PREFIX, IDENTIFIER_SCHEME, IDENTIFIER AND QUALIFIER.
		dashPosition = uci.indexOf('-');
		if (dashPosition == -1) throw new UCISyntaxException("dash not found");
		prefix = uci.substring(0, dashPosition);
		// Sub RA follows a colon in the prefix
		int colonPosition = prefix.indexOf(':'); 
		if (colonPosition != -1) {
			// Runs to the end of the prefix, so "A:B+C" gives subRA "B+C" and registrant "C".
			subRA = prefix.substring(colonPosition + 1);
		}
		// Registrant follows a plus in the prefix
		int plusPosition = prefix.indexOf('+'); 
		if (plusPosition != -1) {
			registrant = prefix.substring(plusPosition + 1);
		}
		instance = uci.substring(dashPosition + 1);

		// Extract QUALIFIER
		int qualifierPosition = instance.indexOf(':');
		if ( qualifierPosition != -1 ) {
			qualifier = instance.substring(qualifierPosition+1);
			instance = instance.substring(0,qualifierPosition); 
		}
		// Extract IDENTIFIER SCHEME AND IDENTIFIER 
     	int parenthesesPosition = instance.indexOf('(');
     	if ( parenthesesPosition != -1 ) {
	     	int parenthesesEndPosition = instance.indexOf(')', parenthesesPosition+1);
	     	if ( -1 == parenthesesEndPosition ) throw new UCISyntaxException("parentheses not closed");
	
	     	identifierScheme =  instance.substring(0,parenthesesPosition);
	     	identifier = instance.substring(parenthesesPosition+1, parenthesesEndPosition);
	     	// One leading dash is dropped: "ISBN(12)-3" gives scheme "ISBN", identifier "12",
	     	// extension "3". Without "(" these fields stay cleared.
	     	if ( instance.length() > parenthesesEndPosition + 1 ) {
		     	if ( instance.charAt(parenthesesEndPosition+1) == '-' ) { 
		     		identifierExtension = instance.substring(parenthesesEndPosition + 2);
		     	} else {
		     		identifierExtension = instance.substring(parenthesesEndPosition + 1);
		     	}
	     	}
     	}
	}
	
	public String getResolutionServerURL() {
		return resolutionServerURL;
	}
	
}
