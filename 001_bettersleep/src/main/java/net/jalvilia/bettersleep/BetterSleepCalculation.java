/*
 * Carries one recalculation's counts, formatted percent and message template to the listener.
 */
package net.jalvilia.bettersleep;

public class BetterSleepCalculation {
	String percent;
	int total;
	int sleeping;
	String msg;
	
	public BetterSleepCalculation(int total, int sleeping, String percent, String msg) {
		this.total = total;
		this.sleeping = sleeping;
		this.percent = percent;
		this.msg = msg;
	}
}
