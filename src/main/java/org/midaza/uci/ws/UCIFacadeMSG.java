package org.midaza.uci.ws;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface UCIFacadeMSG
{
  /**
   * fetches metadata for a given set of conditions (specified in a request document)
   * @param msg - the metadata request document
   * @exception Exception generic
  */
  public Document getMetadata( Document msg) throws Exception;

  /**
   * fetches metadata that has been modified, as specified in the request document
   * @param msg - the metadata request document
   * @exception Exception generic
   */
  public Document getUpdatedMetadata( Document msg) throws Exception;

  /**
   * stores data or schema modifications to an underlying UCI store
   * @param params - xml elements describing the data to store
   * @exception Exception generic
  */
  public Element[] store( Element[] params) throws Exception;
  
   /** requests data insertion via xml elements
    *
    * @param params - xml elements describing the data to insert
    * @exception Exception generic
  */
   public Element[] insert( Element[] params) throws Exception;


   /** requests an update (via xml) to the state of the underlying data
    * @param params - xml elements describing the update
    * @exception Exception generic
    */
   public Element[] update( Element[] params) throws Exception;

   /** issue DELETE of zero or more UCI items in a repo
    * @param req - the delete request document
    * @exception Exception generic
    */
    public Document delete( Document req) throws Exception;


}
