/*
 * Serializable holder for the parts of a UCI: prefix, full string, identifier scheme, identifier
 * and extension, instance, registrant, qualifier, RA and sub-RA. In this class only the prefix,
 * full string and instance have setters; the other fields are protected, so subclasses fill them.
 * clear resets every field to null.
 */
package org.midaza.uci.md;

import java.io.Serializable;

public class UCI implements Serializable{
	private static final long serialVersionUID = 1L;
	protected String prefix;
	protected String uci;
	protected String identifierScheme;
	protected String identifier;
	protected String identifierExtension;
	protected String instance;
	protected String registrant;
	protected String qualifier;
	protected String RA;
	protected String subRA;

	public String getIdentifier() {
		return identifier;
	}

	public String getIdentifierScheme() {
		return identifierScheme;
	}

	public String getIdentifierExtension() {
		return identifierExtension;
	}

	public String getInstance() {
		return instance;
	}

	/**
	 * Example: prefix "I100" gives 'I'; a null or empty prefix gives the zero char instead of
	 * throwing.
	 */
	public char getPrefixType() {
		if(prefix != null && prefix.length() > 0)
			return prefix.charAt(0);
		return (char)0;
	}

	public String getQualifier() {
		return qualifier;
	}

	public String getRegistrant() {
		return registrant;
	}

	public String getRA() {
		return RA;
	}

	public String getSubRA() {
		return subRA;
	}

	/**
	 * Stores the argument as the prefix, so getPrefix and getPrefixType read what is set here.
	 */
	public void setNA(String na) {
		prefix	= na;
	}

	public void setUci(String uci) {
		this.uci = uci;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getUci() {
		return uci;
	}
	
	public void setInstance(String instance) {
		this.instance = instance;
	}
	
	public void clear() {
		prefix	= null;
		uci = null;
		
		identifierScheme	= null;
		identifier = null;
		identifierExtension	= null;
		instance = null;
		registrant	= null;
		qualifier = null;
		RA	= null;
		subRA = null;
	}
}
