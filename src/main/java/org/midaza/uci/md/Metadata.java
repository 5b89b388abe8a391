/*
 * A serializable metadata record that can be parsed from a string, verified, cleared, and rendered
 * as text or DOM.
 */
package org.midaza.uci.md;

import java.io.Serializable;

import org.w3c.dom.Document;

public interface Metadata extends Serializable {
	public void clear();

	public String toString();

	public Document toDocument();

	public void verify() throws MetadataVerifyException;

	public String getUCI();

	public void parse(String s) throws MetadataVerifyException;
}
