/*
 * Queue exception that carries the fixed message "Queue Overflow" and no cause.
 */
package org.midaza.uci.util;

/**
 * QueueOverflowException 예외처리
 */
public class QueueOverflowException extends QueueException {
   public QueueOverflowException() {
      super("Queue Overflow");
   }
}
