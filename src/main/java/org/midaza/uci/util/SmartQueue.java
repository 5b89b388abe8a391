/*
 * Holds elements in a CircularQueue of the given size. When an enqueue finds it full, it moves
 * them in order into a FileQueue on the given file or a temp file, and keeps using that FileQueue.
 * dequeue waits on this object until the inner queue has an element, which the notify in enqueue
 * signals.
 */
package org.midaza.uci.util;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * 메모리로 처리가 가능한 경우에는 메모리 기반으로 처리하지만 큐사이즈가 넘쳤을 경우에는 
 * 자동으로 파일기반으로 queue를 변환해주는 class
 */
public class SmartQueue implements Queue {
   private static Logger logger = Logger.getLogger(SmartQueue.class);
   
   private Queue queue;
   private int size;
   private File file;

   public SmartQueue(File file, int size) {
      this.file = file;
      this.size = size;
      queue = new CircularQueue(size);    
   }

   public SmartQueue(int size) {
      this.file = null;
      this.size = size;
      queue = new CircularQueue(size);     
   }

   public boolean isEmpty() {
      return queue.isEmpty();
   }

   public boolean isFull() {
      return queue.isFull();
   }

   public synchronized void enqueue(Object object) throws QueueException {
      if (queue.isFull()) {
         if (logger.isDebugEnabled()) {
            logger.debug("switch to FileQueue");
         }
        FileQueue next = (file == null) 
              ? new FileQueue()
              : new FileQueue(file);
        // Draining the memory queue first keeps FIFO order, so older elements come before the new
        // one in the file.
        while (!queue.isEmpty()) {
           next.enqueue(queue.dequeue());
        }
        queue = next;
      }
      queue.enqueue(object);

      notify();
   }

   public synchronized Object dequeue() throws QueueException {
      // The switch back happens only here, on a dequeue that finds the file queue empty. Until
      // then new elements keep going to the file.
      if (queue.isEmpty() && (queue instanceof FileQueue)) {
         if (logger.isDebugEnabled()) {
            logger.debug("switch to CircularQueue");
         }
         queue = new CircularQueue(size); 
      }
     
      while (queue.isEmpty()) {
         try {
            wait();
         } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            throw new QueueException("interrupted");
         }
      }
      
      return queue.dequeue();         
   }
}
