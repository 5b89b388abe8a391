package org.midaza.uci.ws;

import org.midaza.uci.transport.EnvironmentInfo;
import org.midaza.uci.transport.ResolutionResult;

public interface UCIFacadeDOC 
{
  /** add or update environmental config information */
  void storeEnvironment( EnvironmentInfo env) throws Exception;

  /** store a user's security token */
  void storeSecureToken( String userSecurityToken) throws Exception;

  /** store the result of a resolution event */
  void storeResolutionResult( ResolutionResult rslt) throws Exception;
      
  
} // end interface UCIFacadeDOC
