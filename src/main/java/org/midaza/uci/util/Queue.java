/*
 * Defines a queue of arbitrary objects whose add and remove operations may fail with
 * QueueException.
 */
package org.midaza.uci.util;

/**
 * 일반 INTERFACE Class
 */
public interface Queue {
   public boolean isEmpty();
   public boolean isFull();
   public void enqueue(Object object) throws QueueException;
   public Object dequeue() throws QueueException;
}
