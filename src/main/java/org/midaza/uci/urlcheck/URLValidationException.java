/*
 * Carries a failed URL check as an exception with a numeric error code. The code is either given
 * to the constructor or, when none is given, worked out from the type of the wrapped cause.
 */
package org.midaza.uci.urlcheck;

import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

import org.midaza.uci.md.UCIException;

/**
 * URL 을 validation 체크시 발생하는 예외 클래스
 */
public class URLValidationException extends UCIException {
   private int errorCode = ERROR_UNKNOWN;
   
   public static final int ERROR_UNKNOWN = 0;
   public static final int ERROR_MALFORMED_URL = 10;
   public static final int ERROR_UNKNOWN_HOST = 11;
   public static final int ERROR_CONNECT = 12;
   public static final int ERROR_IO = 13;
   
   public URLValidationException(String msg, Throwable th) {
      super(msg, th);
   }
   
   public URLValidationException(String msg, int errorCode) {
      super(msg);
      this.errorCode = errorCode;
   }
   
   /**
    * The order of these checks matters. MalformedURLException, UnknownHostException and
    * ConnectException are all IOException subclasses, so they must be tested before the
    * IOException branch. A null or unrelated cause yields -1.
    */
   private int getErrorCode(Throwable th) {
      if (th instanceof MalformedURLException) {
        return ERROR_MALFORMED_URL;
      } else if (th instanceof UnknownHostException) {
        return ERROR_UNKNOWN_HOST;
      } else if (th instanceof ConnectException) {
          return ERROR_CONNECT;
      } else if (th instanceof IOException) {
        return ERROR_IO;
      }
      return -1;
   }
   
   /**
    * An explicit code of ERROR_UNKNOWN (0) counts the same as no code, so it falls through to
    * mapping the cause.
    */
   public int getErrorCode() {
      if (errorCode != ERROR_UNKNOWN) {
         return errorCode;
      }
      return getErrorCode(super.getCause());
   }
}
