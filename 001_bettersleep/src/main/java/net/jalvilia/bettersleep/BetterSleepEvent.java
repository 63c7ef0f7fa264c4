/*
 * Causes of a recalculation; LOADED marks the initial one, which never broadcasts.
 */
package net.jalvilia.bettersleep;

public enum BetterSleepEvent {
	LOADED,JOIN,QUIT,SLEEP,WAKEUP,ENTERWORLD,LEFTWORLD
}
