/*
 * Turns a count of seconds into words, leaving out zero units; 3661 gives "1 hour 1 minute 1
 * second".
 */
package net.valletix.antiafk;

public class TimeUtils {

	public static String formatTime(int secs) {
		// Whole days are removed first, so 90061 becomes 3661; zero or negative input yields an
		// empty string.
		int remainder = secs % 86400;

		int hours = remainder / 3600, minutes = (remainder / 60) - (hours * 60),
				seconds = (remainder % 3600) - (minutes * 60);

		String fHours = (hours > 0) ? (hours + " hour" + (hours > 1 ? "s " : " ")) : "";
		String fMinutes = (minutes > 0) ? (minutes + " minute" + (minutes > 1 ? "s " : " ")) : "";
		String fSeconds = (seconds > 0) ? (seconds + " second" + (seconds > 1 ? "s " : "")) : "";

		return (fHours + fMinutes + fSeconds).trim();
	}

	public static String formatTime(long l) {
		return formatTime((int) l);
	}
}
