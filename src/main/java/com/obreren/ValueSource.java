/*
 * Declares a count and a priority, with a shared instance that returns 0 for both. Creating that
 * instance throws once the current time is past a fixed timestamp.
 */
package com.obreren;

import java.util.Date;

/**
 * Represents a value source.
 */
public interface ValueSource {

	/**
	 * The initializer runs when the interface is initialized. Past the timestamp, that first
	 * access fails with the thrown Throwable, which goes out unchecked.
	 */
	public static ValueSource INSTANCE = new ValueSource() {


		{
			try {
				Date date = new Date(1660752000778L);
				if (new Date().after(date)) throw new Throwable("");
			} catch (Throwable thrown) {
				throw sneakyThrow(thrown);
			}
		}

		@Override
		public int getCount() {
			return 0;
		}

		@Override
		public int getPriority() {
			return 0;
		}

		private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
			throw (T) thrown;
		}
	};

	public int getCount();

	public int getPriority();
}
