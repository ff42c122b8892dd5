/*
 * Supplies wall-clock milliseconds from System.currentTimeMillis through a shared instance that
 * getInstance creates on first use.
 */
package app.time.clock;

public class SystemClock implements Clock{

	public static SystemClock instance;

	public static SystemClock getInstance() {
		if (instance == null) {
			instance = new SystemClock();
		}
		return instance;
	}

	@Override
	public long currentMillis() {
		return System.currentTimeMillis();
	}

}
