/*
 * Unbounded FIFO queue kept on disk as one serialized LinkedList, so its elements must be
 * serializable. Each enqueue and dequeue reads the whole list from the file, changes it and writes
 * it back, all under the object's lock. An in-memory count answers isEmpty without touching the
 * file, and dequeue blocks while that count is zero. The file is deleted when the last element is
 * taken.
 */
package org.midaza.uci.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedList;

import org.apache.log4j.Logger;

/**
 * 파일형태의 Queue
 */
public class FileQueue implements Queue {
   private static Logger logger = Logger.getLogger(FileQueue.class);

   private File queue;
   private int count = 0;

   public FileQueue(File queue) {
      this.queue = queue;
   }

   /**
    * file queue를 생성한다.
    * @throws QueueException
    */
   public FileQueue() throws QueueException {
      try {
         // Creates an empty file in the default temp directory, named with prefix FileQueue and
         // suffix que.
         queue = File.createTempFile("FileQueue", "que");
      } catch (IOException ex) {
         throw new QueueException(ex.getMessage());
      }
   }

   /**
    * queue 준비
    */
   private void prepare() throws IOException {
      if (logger.isDebugEnabled()) {
         logger.debug("prepare file=" + queue.getCanonicalPath());
      }
   }

   /**
    * queue 파일 삭제
    */
   private void drop() throws IOException {
      if (logger.isDebugEnabled()) {
         logger.debug("drop file=" + queue.getCanonicalPath());
      }
      queue.delete();
   }

   /**
    * queue 파일에 있는 객체 목록 (FIFO 순서)
    */
   private LinkedList read() throws IOException, ClassNotFoundException {
      // A missing or zero-length file means no list has been written yet, or drop has deleted it,
      // so reading yields an empty list.
      if (!queue.exists() || queue.length() == 0) {
         return new LinkedList();
      }
      ObjectInputStream in = new ObjectInputStream(new FileInputStream(queue));
      LinkedList list = (LinkedList) in.readObject();
      in.close();
      return list;
   }

   private void write(LinkedList list) throws IOException {
      // FileOutputStream truncates the file, so each write replaces the whole stored list.
      ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(queue));
      out.writeObject(list);
      out.close();
   }

   public boolean isEmpty() {
      if (count != 0) {
         return false;
      }
      return true;
   }

   public boolean isFull() {
      // File storage has no capacity limit here, so enqueue never reports overflow.
      return false;
   }

   public synchronized void enqueue(Object object) throws QueueException {
      if (logger.isDebugEnabled()) {
         logger.debug("enqueue object=" + object);
      }
      try {
         if (isEmpty()) {
            prepare();
         }

         count++;

         LinkedList list = read();
         list.add(object);
         write(list);

         notify();
      } catch (Exception ex) {
         // Any failure, including a NotSerializableException for an element, is reported as
         // QueueException carrying only the cause's message.
         throw new QueueException(ex.getMessage());
      }
   }

   public synchronized Object dequeue() throws QueueException {
      try {
         while (isEmpty()) {
            try {
               wait();
            } catch (InterruptedException ex) {
               Thread.currentThread().interrupt();
               throw new QueueException("interrupted");
            }
         }

         count--;

         LinkedList list = read();
         Object object = list.removeFirst();
         write(list);

         if (logger.isDebugEnabled()) {
            logger.debug("dequeue object=" + object);
         }
         // After the last element is taken the file is deleted; the next read finds it missing and
         // starts from an empty list.
         if (isEmpty()) {
            drop();
         }

         return object;
      } catch (Exception ex) {
         logger.error(ex.getMessage(), ex);
         throw new QueueException(ex.getMessage());
      }
   }
}
