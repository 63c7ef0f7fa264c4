/*
 * Runnable that stores an event and hands off to doEvent when run.
 */
package net.jalvilia.bettersleep;

public abstract class DelayedEventGen<T> implements Runnable {
	T event;
	
	public DelayedEventGen(T event) {
		this.event = event;
	}
	
	@Override
	public void run() {
		doEvent();
	}

	abstract void doEvent();
}
