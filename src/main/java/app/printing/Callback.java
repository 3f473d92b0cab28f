/*
 * Declares one no-argument void method, onComplete, for callers to implement as a completion
 * signal.
 */
package app.printing;

public interface Callback {
	public void onComplete();
}
