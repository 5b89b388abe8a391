/*
 * Fixed-capacity FIFO buffer in an array: front is the next slot to read and rear the next slot to
 * write, and both wrap to 0 at size. Because front equals rear both when the buffer is empty and
 * when it is full, the full flag tells the two cases apart. enqueue throws on a full buffer and
 * wakes one waiting thread. dequeue blocks until an element exists, while dequeueNoWait returns
 * null instead.
 */
package org.midaza.uci.util;

import org.apache.log4j.Logger;

/**
 * 메모리 기반 원형 Queue Class
 */
public class CircularQueue implements Queue {
   private static Logger logger = Logger.getLogger(CircularQueue.class);
   
   private int size;
   private int front = 0;
   private int rear = 0;
   private Object list[];
   private boolean full = false;

   public CircularQueue(int size) {
      this.size = size;
      list = new Object[size];
   }

   public void clear() {
      this.front = 0;
      this.rear = 0;
      this.full = false;
   }

   public boolean isEmpty() {
      if (!full && front == rear) {
         return true;
      } else {
         return false;
      }
   }

   public boolean isFull() {
      return this.full;
   }

   public synchronized void enqueue(Object object) throws QueueOverflowException {
      if (isFull()) {
         throw new QueueOverflowException();
      }

      if (this.rear == this.size) {
         this.rear = 0;
      }

      list[this.rear] = object;
      if (logger.isDebugEnabled()) {
         logger.debug("enqueue object="+object);
      }
      
      this.rear = this.rear + 1;
      if (this.rear == this.size) {
         this.rear = 0;
      }
      // The buffer is full exactly when the write index has caught up with the read index. With
      // size 3 and front 0, the third enqueue moves rear from 2 to 3, wraps it to 0 and sets full.
      this.full = (this.front == this.rear);
      // Wakes one thread blocked in dequeue, which then finds the buffer non-empty.
      notify();
   }

   public synchronized Object dequeue() throws QueueException {
      // This is a loop rather than a single if because a woken thread must recheck emptiness after
      // it regains the lock.
      while (isEmpty()) {
         try {
            wait();
         } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            throw new QueueException("interrupted");
         }
      }

      Object object = list[this.front];
      this.front = this.front + 1;
      if (this.front == this.size) {
         this.front = 0;
      }
      if (logger.isDebugEnabled()) {
         logger.debug("dequeue object="+object);
      }
      
      // Removing any element leaves at least one free slot, so the buffer can no longer be full.
      this.full = false;

      return object;
   }
   
   /**
    * queue에 객체가 없는 경우에 waiting하지 않고 null을 return 한다.
    * @return Object
    */
   public synchronized Object dequeueNoWait() {
      if (isEmpty()) {
         return null;
      } else {
         Object object = list[this.front];
         this.front = this.front + 1;
         if (this.front == this.size) {
            this.front = 0;
         }
         if (logger.isDebugEnabled()) {
            logger.debug("dequeue object="+object);
         }
         this.full = false;
         return object;
      }
   }

   private int getFront() {
      return this.front;
   }

   private int getRear() {
      return this.rear;
   }

   private Object get(int i) {
      return list[i];
   }
}
