/*
 * Tests the queue types: CircularQueue's order, overflow and wrap-around; SmartQueue's move to
 * file storage when memory is full and its return to memory; and how a blocked dequeue handles an
 * interrupt.
 */
package org.midaza.uci.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class QueueTest {
	@Test
	public void circularQueueKeepsOrderAndOverflows() throws Exception {
		// Capacity 2. The third enqueue overflows, and after one dequeue the freed slot is reused,
		// with FIFO order kept across the wrap.
		CircularQueue queue = new CircularQueue(2);
		queue.enqueue("a");
		queue.enqueue("b");
		assertThrows(QueueOverflowException.class, () -> queue.enqueue("c"));
		assertEquals("a", queue.dequeue());
		queue.enqueue("c");
		assertEquals("b", queue.dequeue());
		assertEquals("c", queue.dequeue());
		assertTrue(queue.isEmpty());
	}

	@Test
	public void smartQueueSwitchesToFileAndBack() throws Exception {
		// Four items go into a capacity-2 SmartQueue without overflow and come out in order.
		SmartQueue queue = new SmartQueue(2);
		for(String s : new String[] {"a", "b", "c", "d"}) {
			queue.enqueue(s);
		}
		assertFalse(queue.isFull());	// a FileQueue is never full
		for(String s : new String[] {"a", "b", "c", "d"}) {
			assertEquals(s, queue.dequeue());
		}
		// A one-element array, so the lambda can hand back the item it took.
		Object[] taken = new Object[1];
		Thread taker = new Thread(() -> {
			try {
				taken[0] = queue.dequeue();	// switches back to memory, then waits
			}
			catch(QueueException e) {
				throw new RuntimeException(e);
			}
		});
		taker.start();
		// Waits until the taker is blocked in dequeue, so the enqueue happens while it waits.
		while(taker.getState() != Thread.State.WAITING) {
			Thread.sleep(10);
		}
		queue.enqueue("e");
		taker.join(5000);
		assertEquals("e", taken[0]);
		queue.enqueue("f");
		queue.enqueue("g");
		// Memory storage with capacity 2 is back in use, so after "e" is taken, two more items
		// fill it.
		assertTrue(queue.isFull());
	}

	@Test
	public void interruptedDequeueThrowsAndLeavesTheQueueEmpty() throws Exception {
		// For each queue kind, an interrupted blocked dequeue must throw QueueException, and the
		// queue must stay empty and still usable.
		for(Queue queue : new Queue[] {new CircularQueue(2), new SmartQueue(2), new FileQueue()}) {
			Object[] thrown = new Object[1];
			Thread taker = new Thread(() -> {
				try {
					queue.dequeue();
				}
				catch(QueueException e) {
					thrown[0] = e;
				}
			});
			// Daemon, so a taker that never returns cannot keep the JVM running.
			taker.setDaemon(true);
			taker.start();
			while(taker.getState() != Thread.State.WAITING) {
				Thread.sleep(10);
			}
			taker.interrupt();
			taker.join(2000);
			assertTrue(queue.getClass().getSimpleName(), thrown[0] instanceof QueueException);
			assertTrue(queue.isEmpty());
			queue.enqueue("a");
			assertEquals("a", queue.dequeue());
		}
	}
}
