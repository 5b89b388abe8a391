/*
 * Collects as constants the ResourceBundle keys for resolution error messages, all under the
 * resolution.exception prefix, so callers look up text by a shared key instead of literal strings;
 * interface fields are implicitly static.
 */
package org.midaza.uci.util;

/**
 * ResourceBundle의 Key 값을 가지고 있는 인터페이스
 */
public interface ResourceKey {

   public final String ERROR_UNKNOWN_PREFIX = "resolution.exception.unknown.prefix";

   public final String ERROR_SERVICE_UNAVAILABLE = "resolution.exception.service.unavailable";

   public final String ERROR_URL_NOT_EXISTS = "resolution.exception.url.not.exists";
      
   public final String ERROR_SECURE_TOKEN = "resolution.exception.secure.token";   
   
   public final String ERROR_UCI_SYNTAX = "resolution.exception.uci.syntax";
   
   public final String ERROR_FORBIDDEN = "resolution.exception.forbidden";
   
   public final String ERROR_UNKNOWN = "resolution.exception.unknown";   
}
