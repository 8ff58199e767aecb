/*
 * Wraps a fixed-size executor: tasks queue through execute, and waitFinish then shuts it down and
 * blocks.
 */
package com.dravalix;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Runs the copy tasks of qinji.startCopyFiles on a fixed number of threads.
 */
public class ThreadPool {
	private ExecutorService executor;

	public ThreadPool(int n) {
		executor = Executors.newFixedThreadPool(n);
	}

	public void execute(Runnable task) {
		executor.execute(task);
	}

	/** Blocks until every task given to execute has run. */
	public void waitFinish() {
		// shutdown lets queued tasks finish but refuses new ones, so the pool serves one batch
		// only.
		executor.shutdown();
		try {
			executor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
