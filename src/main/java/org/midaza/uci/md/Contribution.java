/*
 * Holds one contributor string and an ordered list of role strings; addRole returns the same
 * object so roles can be chained.
 */
package org.midaza.uci.md;

import java.util.Vector;

public class Contribution {
	private String contributor;
	
	public Contribution() {
	}

	public Contribution(String entity) {
		this.contributor = entity;
	}

	public String getContributor() {
		return contributor;
	}

	public void setContributor(String entity) {
		this.contributor = entity;
	}

	/**
	 * Copies the roles out in insertion order, but returns null rather than an empty array when
	 * none were added.
	 */
	public String[] getRole() {
		int size = roles.size();
		if(size == 0) return null;
		String[] result = new String[size];
		roles.toArray(result);
		return result;
	}

	public Contribution addRole(String role) {
		roles.add(role);
		return this;
	}

	private Vector roles = new Vector();	
}
