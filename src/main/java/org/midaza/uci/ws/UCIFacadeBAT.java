package org.midaza.uci.ws;

import javax.activation.DataHandler;

public interface UCIFacadeBAT 
{

  /** retrieves metadata of a batch's data */
  public DataHandler getBatchMetadata( String connectorId, String batchId) 
    throws Exception;



}
