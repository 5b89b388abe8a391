/*
 * Checked base exception for queue operations that carries only a message.
 */
package org.midaza.uci.util;

/**
 * QueueException 예외 Class
 */
public class QueueException extends Exception {
   public QueueException(String msg) {
      super(msg);
   }
}
