package com.ibm.ccd.api.ui;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.synchronize.DBSchemaVersion;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Command line runner for API classes.
 * 
 * On execution, the runner will load the passed in class 
 * and call its main method, passing a string array of arguments
 * while directing the standard output and error out to specified
 * files.
 */
public class APIRunner {

	/** copyright statement */
	public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";
	
	private String logFile = null;
	private String errorFile = null;
	/**
	 * Captured when the runner is constructed, before any redirection, so resetLogs can restore
	 * the console streams.
	 */
	private PrintStream originalOut = System.out;
	private PrintStream originalErr = System.err;
	private Class testClass = null;
	
	/**
	 * The current API Runner command line arguments(s):
	 * $JAVA_RT com.ibm.ccd.api.ui.APIRunner [-e=file] [-o=file] [[Class to run] [Class Parameters ...]
	 * 
	 */
	public static void main(String[] args) {
		// The API class is only run when the database schema matches; either way the context is
		// shut down and the JVM exits with status 0.
		if(new DBSchemaVersion().isSynchronized()) {
		    new APIRunner( args );			
		} else {
			System.out.println("APIRunner: Database Schema not in step with WPC version");
		}
		AustinContext.shutdown();
		// Exits with 0 even when the schema check, class loading or the invoked main failed.
		System.exit(0);
	}	
	
	/**
	 * API Constructor taking JVM input arguments, starts execution of the
	 * internal class
	 * @param args Command line arguments
	 */
	public APIRunner( final String[] args ) {
		
		if( null != args && args.length >= 1 && !"--help".equals(args[0]) && !"-h".equals(args[0])) {
			String[] furtherparms = validateParms( args );
			// A null parameter array means no class name was reached or the class failed to load;
			// an empty array is still a valid run with no arguments.
			if(null != furtherparms && null != testClass) {
				System.out.println( "APIRunner: Parameters validated, invoking " + testClass.getName());  
                // Errors are redirected first so a failure to open the output log is still
                // reported on the console.
                if( redirectErrorLog()) {
                	if( redirectOutputLog() ) {	
                		try {
                			// The boolean result is ignored; failures are only visible in the
                			// (possibly redirected) error stream.
                			runInput(furtherparms);
                		} finally {
                			//reset the system
                			resetLogs();
                			System.out.println("APIRunner: Run Completed.");
                		}
                	}
                }                       
			} else {
				System.out.println( "APIRunner: Unable to identify the class under test" );
			}					
		} else {
			printUsage();
		} 
	}  

	/**
	 * Print Usage
	 */
	private void printUsage() {
		System.out.println("APIRunner: JavaAPI Test running tool\n");
		System.out.println("usage: $JAVA_RT com.ibm.ccd.api.ui.APIRunner [arguments] [file] [file_arguments]  invoke API file\n");
		System.out.println("arguments:");
		System.out.println("-o              output log redirection");
		System.out.println("-e              error log redirection");
		System.out.println("-h or --help    Print Help (this message) and exit\n");
		System.out.println("examples:");
		System.out.println("$JAVA_RT com.ibm.ccd.api.ui.APIRunner -o=c:/myoutput.log com.ibm.ccd.api.TestFile debug=true"); 
		System.out.println("(Invokes TestFile, passing it the parameter of debug=true and outputting to c:/myoutput.log)\n");
		System.out.println("$JAVA_RT com.ibm.ccd.api.ui.APIRunner -o=myoutput.log -e=myerrors.log com.ibm.ccd.api.TestFile debug=true"); 
		System.out.println("(Invokes TestFile, passing it the parameter of debug=true and outputting to myoutput.log and errors to myerrors.log)\n");
	}	

	/**
	 * Determine the class to run and gather the subsequent parameters as
	 * string array
	 * @param args Command line arguments
	 * @return string array of parameters after the class under test
	 */
	private String[] validateParms( final String[] args ) { 
		String[] otherParms = null;
		
		// Options are only recognised before the class name; everything after it is passed through
		// untouched.
		for( int i = 0; i < args.length; i++ ) {
			String currentArgument = args[i]; 
			// Any argument starting with -o or -O counts, so "-output=x" also sets the log file.
			// Without '=', indexOf gives -1 and the whole argument, e.g. "-o", becomes the file
			// name.
			if( currentArgument.startsWith("-o") || currentArgument.startsWith("-O") ){ //output file parse
				int index = currentArgument.indexOf('=');
				logFile = currentArgument.substring( index + 1 ).trim();
			} else if( currentArgument.startsWith("-e") || currentArgument.startsWith("-E") ) {
				int index = currentArgument.indexOf('=');
				errorFile = currentArgument.substring(index + 1).trim();				
			} else {
				if(null == otherParms) {
					//class and everything there after
					try {
						if( null != args[i]){
							testClass = Class.forName( args[i] );
						} else {
							System.out.println( "APIRunner: No class specified for load" );
						}
					} catch(ClassNotFoundException e) {
						System.out.println(  "APIRunner: Unable to intepret or load class: " + args[i] );
						// On a load failure otherParms stays null, which the constructor reports
						// as an unidentified class.
						break;
					}
					//no class loading issues, continue collecting the rest of the arguments.
					otherParms = new String[ ( args.length - ( i + 1 ) ) ];
					for( int j = 0; j < otherParms.length; j++ ) {
						otherParms[j] = args[i + j + 1];
					}
					//found the first string array, done parsing parms
					break; 
				} else {
					System.out.println( "APIRunner: Unable to interpret parameter: " + args[i] );
					break;
				}
			}
		}
		
		return otherParms;
	}

	/**
	 * Internal class invocation
	 * @param args Arguments passed to the main method of the class under test
	 * @return true if the main method was invoked without error
	 */
	private boolean runInput( final String[] args ) {
		
		boolean success = true;
		
		try {
			// getDeclaredMethod finds only a main declared on the class itself, not one inherited
			// from a superclass.
			Method method = testClass.getDeclaredMethod( "main", String[].class );
			// The array is wrapped in Object[] so invoke passes it as the single String[] argument
			// rather than spreading it as varargs.
			method.invoke( null, new Object[]{ args } );
		} catch (SecurityException e1 ) {
			System.err.println( "APIRunner: SecurityException " + e1.getMessage() );
			success = false;
		} catch (NoSuchMethodException e2 ) {
			System.err.println( "APIRunner: NoSuchMethodException " + e2.getMessage() );
			success = false;
		} catch (IllegalArgumentException e3 ) {
			System.err.println("APIRunner: IllegalArgumentException " + e3.getMessage() );
			success = false;
		} catch ( IllegalAccessException e4 ) {
			System.err.println("APIRunner: IllegalAccessException " + e4.getMessage() );
			success = false;
		} catch( InvocationTargetException e5 ) {
			// The target's own exception is the cause; only the wrapper's message is printed.
			System.err.println("APIRunner: InvocationTargetException " + e5.getMessage() );
			success = false;
		}
		
		return success;
	}

	/**
	 * Directs the system error out
	 * @return true = log set correctly.
	 */
	private boolean redirectErrorLog() {
		boolean goodToGo = true;
		if( null != errorFile ) {
			File file = new File( errorFile );
			if( file.exists() ) {
				// An existing error file is removed so each run starts with a fresh log.
				file.delete();
			}
			try {
				System.out.println( "APIRunner: Redirecting errors to: " + file.getAbsolutePath() );
				// Printed before redirection so the path still appears on the console.
				System.setErr( new PrintStream( new FileOutputStream( errorFile ) ) );
			} catch ( FileNotFoundException e ) {
				System.out.println( "APIRunner: Unable to redirect error output to: " + errorFile +  " exiting." );
				goodToGo = false;
			} 
		}
		return goodToGo;
	}	
	
	/**
	 * Redirects system standard out
	 * @return true = log set correctly
	 */
	private boolean redirectOutputLog() {
		boolean goodToGo = true;
		if( null != logFile ) {
			File file = new File( logFile );
			if( file.exists() ) {
				// An existing output file is removed so each run starts with a fresh log.
				file.delete();
			}
			try {
				System.out.println( "APIRunner: Redirecting standard output to: " + file.getAbsolutePath() );
				System.setOut( new PrintStream( new FileOutputStream( logFile ) ) );
			} catch ( FileNotFoundException e ) {
				System.out.println( "APIRunner: Unable to redirect standard output to: " + logFile + " exiting." );
				goodToGo = false;
			} 
		}
		return goodToGo;	
	}
	
	/**
	 * Closes redirected output and error streams and restores the original ones.
	 *
	 */
	private void resetLogs(){
		if( null != logFile ) {
			// Only streams this runner opened are closed; the originals are never closed.
			System.out.close();
			System.setOut( originalOut );
		}
		
		if( null != errorFile ) {
			System.err.close();
			System.setErr( originalErr );
		}
	}	

}
