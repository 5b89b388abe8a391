/*
 * Storage contract for metadata keyed by UCI strings: add, replace, remove, fetch one, list
 * records changed since a date, and keyword search.
 */
package org.midaza.uci.md;

import java.util.Date;

/**
 * 메타데이타 저장 interface
 */
public interface MetadataStore {

	public void store(Metadata metadata) throws Exception;
	public void insert(Metadata metadata) throws Exception;
	public void update(String uci, Metadata metadata) throws Exception;
	public void delete(String uci) throws Exception;
	public Metadata[] getUpdatedMetadata(Date date);
	public Metadata getMetadata(String uci) throws Exception;
	public IdentificationMetadata[] searchMetadata(String keyword, int method, int count);
}
