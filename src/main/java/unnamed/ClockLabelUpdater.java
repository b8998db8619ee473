/*
 * Keeps a Swing label showing the current time. The constructor stores the label and the four
 * flags that choose hours, minutes, seconds and AM/PM, then starts a thread whose loop rebuilds
 * the text from a fresh calendar about once a second.
 */
package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public final class ClockLabelUpdater implements Runnable {

	private JLabel label;
	private Thread thread;
	private boolean showHours = false, showMinutes = false, showSeconds = false, showAmPm = false;
	private String hours,  minutes,  seconds,  amPm;

	public ClockLabelUpdater( JLabel label, boolean showHours, boolean showMinutes, boolean showSeconds, boolean showAmPm ) {

		this.label = label;
		this.showHours = showHours; this.showMinutes = showMinutes; this.showSeconds = showSeconds; this.showAmPm = showAmPm;
		startThread();
	}

	private void updateText() {

		String final_hour = "";

		GregorianCalendar currentTime = new GregorianCalendar ();

		// HOUR is the 12-hour field (0 to 11) and nothing is zero-padded: with hours, minutes and
		// AM/PM on at 3:07 PM the text grows to 3:7: PM.
		if( showHours ) { hours = String.valueOf(currentTime.get(Calendar.HOUR)); final_hour = hours + ":"; }
		if( showMinutes ) { minutes = String.valueOf(currentTime.get(Calendar.MINUTE)); final_hour += minutes + ":"; }
		if( showSeconds ) { seconds = String.valueOf(currentTime.get(Calendar.SECOND)); final_hour += seconds; }
		if( showAmPm ) { amPm = ((currentTime.get(Calendar.AM_PM) == Calendar.AM)? "AM" : "PM"); final_hour += " " + amPm; }
		if( final_hour.endsWith(":") ) final_hour = final_hour.substring ( 0, final_hour.length() - 1 );
		// Drops the colon left before the AM/PM part, so 3:7: PM becomes 3:7 PM; the line above
		// removes the same trailing colon when AM/PM is off.
		final_hour = final_hour.indexOf(": ") != -1? final_hour.substring( 0, final_hour.indexOf(": ") ) + final_hour.substring( final_hour.indexOf(": ") + 1, final_hour.length() ) : final_hour;
		// Swing components are changed only on the event dispatch thread.
		final String time = final_hour;
		SwingUtilities.invokeLater( () -> label.setText( time ) );
	}

	private void startThread() {

		thread = new Thread( this );
		thread.start();
	}

	@Override
	public void run() {
		while(true) {
			updateText();
			try { Thread.sleep(1000); } catch (Exception e) { e.printStackTrace(); }
		}
	}
}
