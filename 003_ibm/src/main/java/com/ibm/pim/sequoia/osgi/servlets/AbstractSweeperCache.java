/*
 * A concurrent map from strings to timestamped values that rejects put, putIfAbsent and putAll
 * until it is opened. open schedules sweep on the caller's executor at the subclass's interval,
 * and each sweep drops entries older than the subclass's keep-alive. close cancels that task and
 * empties the map, and the open flag shared by these methods enforces the open-then-close order.
 */
package com.ibm.pim.sequoia.osgi.servlets;

import java.io.Closeable;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractSweeperCache<T extends Stamped>
		extends ConcurrentHashMap<String, T>
		implements Closeable {
	private static final String sourceClass = AbstractSweeperCache.class.getName();
	private static final Logger log = Logger.getLogger(sourceClass);
	/**
	 * False until open and again after close; while false, the three put methods throw
	 * IllegalStateException.
	 */
	private boolean open = false;
	private ScheduledFuture<?> sf;
	
	@Override
	public T put(String key, T value) {
		if( !open )
			throw new IllegalStateException("Not opened");
		return super.put(key, value);
	}

	@Override
	public T putIfAbsent(String key, T value) {
		if( !open )
			throw new IllegalStateException("Not opened");
		return super.putIfAbsent(key, value);
	}
	
	@Override
	public void putAll(Map<? extends String, ? extends T> m) {
		if( !open )
			throw new IllegalStateException("Not opened");
		super.putAll(m);
	}
	
	public void sweep() {
		final String sourceMethod = "sweep";
		boolean isTraceLogging = log.isLoggable(Level.FINER);
		if (isTraceLogging)
			log.entering(sourceClass, sourceMethod);
		//Remove sessions that have timed out
		long current = System.currentTimeMillis();
		if (!super.isEmpty()) {
			Map<String,T> toRemove = new HashMap<String, T>();
			for (Map.Entry<String, T> entry : super.entrySet()) {
				// Strict comparison: with a keep-alive of 30, an entry stamped 31000 ms ago is
				// removed, but one stamped exactly 30000 ms ago stays.
				if( current - entry.getValue().getTimeStamp() > getKeepAliveSecs()*1000 )
					toRemove.put(entry.getKey(), entry.getValue());
			}
			if (isTraceLogging)
				log.logp(Level.FINER, sourceClass, sourceMethod, "Removing " + toRemove.size() + " entries." );
			// Matching are collected first and removed afterwards; the two-argument remove deletes
			// only if the key still maps to the same value, so an entry replaced since the scan
			// survives.
			for (Map.Entry<String, T> entry : toRemove.entrySet()) 
				super.remove(entry.getKey(), entry.getValue());
		}
		if (isTraceLogging)
			log.exiting(sourceClass, sourceMethod);		
	}
	
	public void open(ScheduledExecutorService ses) {
		final String sourceMethod = "open";
		boolean isTraceLogging = log.isLoggable(Level.FINER);
		if (isTraceLogging)
			log.entering(sourceClass, sourceMethod, new Object[] {});
		if( open )
			throw new IllegalStateException("Already open");
		open = true;
		// The first sweep runs one interval after opening and then every interval; for example, 60
		// gives sweeps at 60, 120, 180 s.
		this.sf = ses.scheduleAtFixedRate(
				new Runnable() {public void run() {sweep();}},
				getSweepIntervalSecs(),
				getSweepIntervalSecs(),
				TimeUnit.SECONDS); 
		if (isTraceLogging)
			log.exiting(sourceClass, sourceMethod);		
	}

	@Override
	public void close(){
		final String sourceMethod = "close";
		boolean isTraceLogging = log.isLoggable(Level.FINER);
		if (isTraceLogging)
			log.entering(sourceClass, sourceMethod);
		if( !open )
			throw new IllegalStateException("Already closed");
		open = false;
		// Passing false lets a sweep already running finish; clear then empties the map, so a
		// reopened cache starts empty.
		this.sf.cancel(false);
		super.clear();
		if (isTraceLogging)
			log.exiting(sourceClass, sourceMethod);		
	}

	public boolean isOpen() {
		return open;
	}
	
	public abstract int getSweepIntervalSecs();

	public abstract int getKeepAliveSecs();

	@Override
	public String toString() {
		return "open=" + open + " " + super.toString();
	}

	/**
	 * Throwing here makes any attempt to serialize the cache fail, even though the map superclass
	 * is Serializable.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException {
		throw new NotSerializableException();
	}
}
