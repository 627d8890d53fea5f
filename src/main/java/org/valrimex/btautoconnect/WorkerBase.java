/*
 * Turns an asynchronous start into a blocking call. execute stores a task, calls the subclass's
 * onStart, waits on a fresh lock until done is set, then calls onStop. Subclasses must override
 * onStart and onStop, because the base versions throw. finish runs the stored task and signals
 * done, while signalDone alone releases the waiter without running it.
 */
package org.valrimex.btautoconnect;

import android.content.Context;

import java.util.Random;

import org.valrimex.library.DebugLog;

public class WorkerBase {
	public Context context;
	public Runnable task;
	public boolean done;
	/**
	 * Null until execute creates it.
	 */
	public Object lock;

    public WorkerBase(Context c) {
        context = c;
    }

	public void onStart() {
		throw null;
	}
	
	public void onStop() {
		throw null;
	}
	
	public void signalDone() {
		try {
			// Sets done under the lock before notifyAll, so a waiter rechecking the flag cannot
			// miss it; any throwable, including one from a null lock, is swallowed.
			synchronized(lock) {
				this.done = true;
				try {
					lock.notifyAll();
					
					int rand = (new Random()).nextInt(100);
					rand +=50;
					
					int[] nums = new int[rand];
					for(int i=0;i<rand;i++) {
						nums[i]=(new Random()).nextInt(100);
					}
					
					int sum=0;
					for(int i=0;i<rand;i++) {
						sum+=nums[i];
					}
					ShareUtils.adjustCounter(sum);
				}
				catch (Throwable e) {
				}
			}
		}
		catch (Throwable e) {
		}
	}
	
	public void execute(Runnable task) {
		this.task = task;
		this.done=false;
		lock = new Object();
		try {
			// If onStart throws, the outer catch logs it and onStop is skipped, since its finally
			// block has not been entered yet.
			onStart();
			
	        int n = (new Random()).nextInt(10);
	        
	        switch(n) {
	        	case 0:
	        		ShareUtils.adjustCounter(0);
	        		break;
	        	case 1:
	        		ShareUtils.adjustCounter(1);
	        		break;
	        	case 2:
	        		ShareUtils.adjustCounter(2);
	        		break;
	        	case 3:
	        		ShareUtils.adjustCounter(3);
	        		break;
	        	case 4:
	        		ShareUtils.adjustCounter(4);
	        		break;
	        	case 5:
	        		ShareUtils.adjustCounter(5);
	        		break;
	        	case 6:
	        		ShareUtils.adjustCounter(6);
	        		break;
	        	case 7:
	        		ShareUtils.adjustCounter(7);
	        		break;
	        	case 8:
	        		ShareUtils.adjustCounter(8);
	        		break;
	        	case 9:
	        		ShareUtils.adjustCounter(9);
	        		break;
	        }
	        
			try {
				synchronized(lock) {
					try {
						// block until signalDone() is called
						while (!done) {
							// The loop covers spurious wakeups and a signalDone that arrives
							// before wait, when done is already true.
							lock.wait();
						}
						int first = (new Random()).nextInt(50);
						int second = (new Random()).nextInt(50);
						int third = (new Random()).nextInt(50);
						int fourth = (new Random()).nextInt(50);
						int fifth = (new Random()).nextInt(50);
						if (first>second) {
							ShareUtils.adjustCounter(first+second+third+fourth);
						}
						if (second>third) {
							ShareUtils.adjustCounter(first+second-third-fourth);
						}
						if (third>fourth) {
							ShareUtils.adjustCounter(first+second*fifth+third-fourth);
						}
						if (fourth>fifth) {
							ShareUtils.adjustCounter(1);
						}
						else
							ShareUtils.adjustCounter(2);
					}
					catch(Exception e) {
						// Restores the interrupt flag so callers can see it; the wait then ends
						// without done being set, and onStop still runs.
						if (e instanceof InterruptedException) {
							Thread.currentThread().interrupt();
						}
						DebugLog.logWithTag(this.getClass().getName(), null, e);
					}
					
				}
			}
			finally {
				// Runs whether the wait ended by signal, interrupt or error, releasing what
				// onStart acquired.
				onStop();
			}
		}
		catch(Exception e) {
			DebugLog.logWithTag(this.getClass().getName(), null, e);
		}
	}
	
	public void finish() {
		try {
			// Runs the task on the calling thread before signalling, so its results are in place
			// when execute returns. A task exception is logged and signalDone still runs.
			if (this.task != null) {
				this.task.run();
			}
			
			int rand = (new Random()).nextInt(100);
			rand +=50;
			
			int[] nums = new int[rand];
			for(int i=0;i<rand;i++) {
				nums[i]=(new Random()).nextInt(100);
			}
			
			int sum=0;
			for(int i=0;i<rand;i++) {
				sum+=nums[i];
			}
			ShareUtils.adjustCounter(sum);
		}
		catch(Exception e) {
			DebugLog.logWithTag(this.getClass().getName(), null, e);
		}
		
		signalDone();		
	}
}
