/* Stand-in for the mail server's Java server add-in base class: a thread that runs runNotes() until stopped. */
package lotus.notes.addins;

import java.util.logging.Logger;

import lotus.domino.NotesThread;
import parts.domino.DominoStore;

public class JavaServerAddin extends NotesThread {

	private static final Logger LOGGER = Logger.getLogger(JavaServerAddin.class.getName());

	private volatile boolean running = true;
	private long lastElapsed = System.currentTimeMillis();

	@Override
	public void run() {
		runNotes();
	}

	/** The add-in's work; runs in its own thread after start(). */
	public void runNotes() {
	}

	public boolean addInRunning() {
		return running;
	}

	public void stopAddin() {
		running = false;
		interrupt();
	}

	/** Gives the server time: sleeps a little. */
	public void OSPreemptOccasionally() {
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** True once the given number of seconds passed since it was last true. */
	public boolean AddInHasSecondsElapsed(int seconds) {
		long now = System.currentTimeMillis();
		if (now - lastElapsed >= seconds * 1000L) {
			lastElapsed = now;
			return true;
		}
		return false;
	}

	public void AddInLogMessageText(String message) {
		LOGGER.info(message);
	}

	/** Records a server statistic "package.name" in the store. */
	public void StatUpdate(String pkg, String name, short flags, short type, Object value) {
		// flags and type are ignored here, and the value is kept as given, while the server types
		// the statistic by them.
		DominoStore.get().stats.put(pkg + "." + name, value);
	}
}
