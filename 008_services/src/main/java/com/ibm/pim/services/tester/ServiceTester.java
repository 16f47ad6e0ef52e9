package com.ibm.pim.services.tester;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.i18n.Messages;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.soap.SOAPConstants;
import org.apache.xerces.parsers.DOMParser;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This class is used to test a Web service that can be invoked via a SOAPrequest.
 * It sends a SOAP message to the specified Web Service's URL and compares the
 * result obtained with the expected result.
 */
public class ServiceTester {

    /** the tag denoting the start of the request XML */
    private static final String REQUEST_TAG = "request";
    /** the tag denoting the start of the expected result XML */
    private static final String RESPONSE_TAG = "response";

    /**
     * Arguments for the service tester test.
     */
    class ServiceTesterArgs {
        private static final String MARK_SUITE = "suite=";
        private static final String MARK_FILE = "file=";

        /**
         * Endpoint URL of the web service to be called
         */
        String endpointURL = null;

        /**
         * List of tests to run, each marked as a single file or a suite.
         */
        List<String> tests = new ArrayList<String>();

        /**
         * Directory where logs should be stored
         */
        String logDir = null;

        /**
         * True if logs should be appended instead of creating a new log.
         */
        boolean append = false;

        /**
         * Constructor
         */
        ServiceTesterArgs(String[] args) {
            processArguments(args);
        }

        private void processArguments(String[] args) {

            // No validation here.
            // All validations have to be performed in the validate() method.
            String currentArgument = null;
            for (int i = 0; i < args.length; i++) {
                currentArgument = args[i].toLowerCase();

                if (currentArgument.startsWith("-endpoint")) {
                    // If there is no '=', indexOf returns -1, so the whole argument (for example
                    // "-endpoint") becomes the value.
                    int index = args[i].indexOf('=');
                    endpointURL = args[i].substring(index + 1).trim();
                }
                else if (currentArgument.startsWith("-file")) {
                    int index = args[i].indexOf('=');
                    String requestFilePath = args[i].substring(index + 1).trim();
                    // substring never returns null, so this check always passes and an empty path
                    // is still added as a test.
                    if (requestFilePath != null){
                        tests.add(MARK_FILE + requestFilePath);
                    }
                }
                else if (currentArgument.startsWith("-suite")) {
                    int index = args[i].indexOf('=');
                    String requestSuiteFilePath = args[i].substring(index + 1).trim();
                    if (requestSuiteFilePath != null){
                        tests.add(MARK_SUITE + requestSuiteFilePath);
                    }
                }
                else if (currentArgument.startsWith("-logdir")) {
                    int index = args[i].indexOf('=');
                    logDir = args[i].substring(index + 1).trim();
                }
                else if (currentArgument.startsWith("-append")) {
                    int index = args[i].indexOf('=');
                    // "-append" with no value, or any value that does not end in "false", turns
                    // appending on; "-append=false" leaves it off.
                    if (index <= 0 || !currentArgument.endsWith("false")) {
                        append = true;
                    }
                }
            }

            // The default is the "logs" folder under the current directory.
            if (logDir == null) {
	            String curDir = new File("").getAbsolutePath();
	            // assign the defualt log folder
                logDir = new File(curDir, "logs").getAbsolutePath();
            }

	        // create the log directory, if not already exists
            File logFolder = new File(logDir);
            // mkdir creates only the last level and its result is ignored; if it fails, opening
            // the logs later throws FileNotFoundException.
            if (!logFolder.exists()) {
            	logFolder.mkdir();
            }
        }

        /**
         * Only the endpoint and at least one test are checked. The log directory is always set by
         * processArguments, so it is never null here.
         */
        boolean validate() {
            return (   endpointURL != null
                    && endpointURL.length() > 0
                    && tests.size() > 0);
        }
    }

    /**
     * This class holds the result of an operation
     */
    class ServiceTesterResult {
        final static String RESULT_PASSED = "PASSED";
        final static String RESULT_FAILED = "FAILED";

        String status = RESULT_PASSED;
        String test = null;
        String description = null;
        String error = null;

        ServiceTesterResult(String status, String test, String description, String error) {
            this.status = status;
            this.test = test;
            this.description = description;
            this.error = error;
        }
    };

    public static void main(String[] args) {

        ServiceTester tester = new ServiceTester();
        ServiceTesterArgs serviceTesterArgs = tester.new ServiceTesterArgs(args);
        if (!serviceTesterArgs.validate()) {
                System.out.println("Usage: ~ -endpoint=<endpoint URL> -file=<request filename> -suite<index file path> -logdir=<logs folder> ");
                System.out.println("-endpoint: End point URL for the WebService. Ex: http://localhost:9084/testWS/services/CatalogTestCaseWS");
                System.out.println("-file: Test case input file. To run multiple testcases in a batch, use the -suite option. Use either -file or -suite.");
                System.out.println("-suite: Path to an index file, which contains a set of testcases to be run as a suite. Use either -file or -suite.");
                System.out.println("-logdir: Full path to the directory where logs should be stored. Ex: c:/test/mylogs. Optional parameter, if not provided, logs are stored at <curDir>/logs/webservice_tests.log");
                System.exit(-1);

	    }

        PrintStream defaultLog = System.out;
        // logDir is always non-null after argument processing, so output goes to default.log
        // rather than System.out.
        if (serviceTesterArgs.logDir != null) {
            File file = new File(serviceTesterArgs.logDir, "default.log");
            try {
                   defaultLog = new PrintStream(new FileOutputStream(file, serviceTesterArgs.append),false);
            }
            catch (FileNotFoundException e) {
                // defaultLog is still System.out at this point, so the message goes to the
                // console.
                defaultLog.println("Cannot create/open default log file: " + file.getAbsolutePath());
                System.exit(-2);
            }
        }
        List<ServiceTesterResult> results = new ArrayList<ServiceTesterResult>();

        try {
            defaultLog.println("\nTest started:");
            defaultLog.println("==================================================");
            // Tests run in the order they were given on the command line. An AxisFault or any
            // other exception that escapes ends the whole run, but the results gathered so far are
            // still summarized.
            for (String test : serviceTesterArgs.tests) {
                if (test != null && test.length() > 0) {
                    if (test.startsWith(serviceTesterArgs.MARK_SUITE)) {
                        // Each suite writes to its own log, named after the index file, in the log
                        // directory.
                        List<ServiceTesterResult> rets = tester.runTestSuite(serviceTesterArgs.endpointURL,
                                test.substring(serviceTesterArgs.MARK_SUITE.length()),
                                serviceTesterArgs.logDir,
                                serviceTesterArgs.append);
                        results.addAll(rets);
                    }
                    else if (test.startsWith(serviceTesterArgs.MARK_FILE)) {
                        ServiceTesterResult ret = tester.runTestFile(serviceTesterArgs.endpointURL,
                                test.substring(serviceTesterArgs.MARK_FILE.length()),
                                defaultLog);
                        results.add(ret);
                    }
                }
            }
        } catch ( AxisFault af ) {
    		defaultLog.println("\nSOAP call was UNSUCCESSFUL.");
	    	QName faultCode = af.getFaultCode();
	    	if ( faultCode != null ) {
	    		defaultLog.println("Fault code namespace was      '" + faultCode.getNamespaceURI() + "'\n");
	    		defaultLog.println("Fault code name was           '" + faultCode.getLocalPart() + "'\n");
	    	}
		defaultLog.println("Fault string was              '" + af.getFaultString() + "'\n");
	    	String actor = af.getFaultActor();
	    	if ( actor != null ) {
	    		defaultLog.println("Fault actor is                '" + af.getFaultActor() + "'\n");
	    	}
		af.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
			defaultLog.println(e.getMessage());
		}
        // write out a summary report
        createSummaryReport(serviceTesterArgs, defaultLog, results);

        defaultLog.close();
    }

    private static void createSummaryReport(ServiceTesterArgs serviceTesterArgs, PrintStream defaultLog, List<ServiceTesterResult> results) {
        PrintStream summaryLog = System.out;

        if (serviceTesterArgs.logDir != null) {
            File file = new File(serviceTesterArgs.logDir, "summary.log");
             try {
                summaryLog = new PrintStream(new FileOutputStream(file, serviceTesterArgs.append),false);
             }
            catch (FileNotFoundException e) {
                 // The message names the default log, but the file that failed is summary.log.
                 defaultLog.println("Cannot create/open default log file: " + file.getAbsolutePath());
                 System.exit(-2);
            }
        }

        int tcPassedCount = 0;
        int tcFailedCount = 0;
        summaryLog.println("\nTest summary:");
        summaryLog.println("==================================================");
        summaryLog.println("Total number of tests run:" + results.size());

        for (ServiceTesterResult ret : results) {
            // Statuses are compared ignoring case; a status that is neither value is counted in
            // the total but in neither the passed nor the failed count.
            if (ret.status.equalsIgnoreCase(ServiceTesterResult.RESULT_PASSED)) {
                tcPassedCount++;
            }
            else if (ret.status.equalsIgnoreCase(ServiceTesterResult.RESULT_FAILED)) {
                tcFailedCount++;
            }
        }

        summaryLog.println("Total number of passed test cases:" + tcPassedCount);
        summaryLog.println("Total number of failed test cases:" + tcFailedCount);
        summaryLog.println("==================================================");
        summaryLog.println("Test completed!");
        summaryLog.close();
    }

    /**
     * Read and return a list of test file paths given an index file. The test file paths
     * relative to the indexfile paths will be converted and returned as absolute paths.
     */
    private List<String> readIndexFile (String requestSuiteFilePaths)throws IOException {
        List<String> list = new ArrayList <String>();

        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(requestSuiteFilePaths)));
        String line = null;
        while ((line = reader.readLine()) != null){
            line = line.trim();
            if (line.length() > 0) {
                // Relative entries are resolved against the index file's own directory, not the
                // working directory. Blank lines are skipped, and the reader is not closed.
                if (!new File(line).isAbsolute()) {
                    line = new File(new File(requestSuiteFilePaths).getParent(), line).getAbsolutePath();
                }
                list.add(line);
            }
        }
        return list;
    }
    /**
     * Run a series of tests provided in an index file.
     */
    private List<ServiceTesterResult> runTestSuite(
                    String url,
                    String filePath,
                    String logDir,
                    boolean appendLog) throws IOException {

	    // Derive the file name from the filePath and create file with a .log extension
        String fileName  = new File(filePath).getName();
        // Only the last extension is removed, e.g. "smoke.suite.txt" becomes "smoke.suite.log". A
        // leading dot (index 0) is kept, so ".idx" becomes ".idx.log".
        int lastIndexOf = fileName.lastIndexOf(".");
        if (lastIndexOf > 0) {
            fileName = fileName.substring(0, lastIndexOf);
        }
        fileName = fileName + ".log";
	    File logFilePath = new File(logDir, fileName);

	    // create the PrintStream object
        PrintStream out = new PrintStream(new FileOutputStream(logFilePath, appendLog),false);

        List<ServiceTesterResult> rets = new ArrayList<ServiceTesterResult>();
	    // read the index file and run test case for each file
        List<String> filePaths = readIndexFile(filePath);
        for (String path : filePaths) {
            ServiceTesterResult ret = runTestFile(url, path, out);
            rets.add(ret);
        }
        out.close();
        return rets;
    }

    /**
     * Run test case and validate the result
     */
    private ServiceTesterResult runTestFile (String url, String filePath, PrintStream out){
    	// Variable to hold XML request string
    	String requestData;

    	File file = new File(filePath);
    	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	// Format the current time
        String curTime = dateFormat.format(Calendar.getInstance().getTime());
        out.println("===========================================================================================================");
        out.println(curTime + ": Testcase: " + file.toString());
        out.println("-----------------------------------------------------------------------------------------------------------");

        // Build the XML request from the test case file (entire data between <request> and </request>)
    	try{
    		requestData = buildXMLString(file, REQUEST_TAG);
    		// The indenting serializer ends each tag line with a newline; only tags followed by
    		// one are removed, so a request element written with attributes or as an empty tag is
    		// sent unchanged.
    		requestData = requestData.replaceAll("<request>\n", "");
    		requestData = requestData.replaceAll("</request>\n", "");

    		// Print the XML request data
    		out.println("Request XML:\n"+ requestData);
    	}
		catch ( Exception e )
		{
    		e.printStackTrace();
            String ret =  "Failed - Request XML:\n"+e.getMessage();
    		out.println(ret);
            // Unlike the later failures, this result has an empty test name and error, though the
            // summary still counts it as failed.
            return new ServiceTesterResult("FAILED", "", "", "");
    	}

        // Variable to store expected result obtained from the test case file
        String expectedResult = "";
		try{
			// The comparison form is serialized without indentation and with every newline and tab
			// removed, so whitespace layout in the test file does not affect the match.
			expectedResult = buildXMLStringForComparison(file, RESPONSE_TAG);
			// The opening tag is removed wherever it occurs. Closing tags are removed with a
			// trailing newline first, then without one, so no stray newline is left behind.
			expectedResult = expectedResult.replaceAll("<response>","");
			expectedResult = expectedResult.replaceAll("</response>\n","");
			expectedResult = expectedResult.replaceAll("</response>","");
    		expectedResult = expectedResult.replaceAll("<response/>\n","");
			expectedResult = expectedResult.replaceAll("<response/>","").trim();
			expectedResult = getExpectedData(expectedResult);
			out.println("Expected Response Value:\n"+ expectedResult);
    	}
		catch ( Exception e )
		{
			e.printStackTrace();
        	String ret = "Failed - Expected Response Value: " +e.getMessage()+"";
			out.println(ret);
    		return new ServiceTesterResult("FAILED", filePath, "", ret);
    	}

        // Create a Service object and
        // create a Call object from the specified service's service description
        Service service = new Service();
        Call call;
        try{
            call = (Call)service.createCall();
            call.setTargetEndpointAddress(new URL(url));

        } catch (ServiceException se){
            String ret = "\nUnable to create Call object due to : " + se.getClass();
            out.println(ret);
            return new ServiceTesterResult("FAILED", filePath, "", ret);

        } catch (MalformedURLException mue){
            String ret = "\nBad web service URL due to : " + mue.getClass();
            out.println(ret);
            return new ServiceTesterResult("FAILED", filePath, "", ret);
        }
        // Set up the call object
        call.setUsername(null);
        call.setPassword(null);

        // Invoke a service Call
        String wsResponseObj = null;
        try{
        	// getBytes uses the platform default charset, so any non-ASCII text in the request
        	// depends on the machine running the test.
        	wsResponseObj = invoke ( call, requestData.getBytes(), true);
    	} catch ( AxisFault e ){
    		e.printStackTrace();
            String ret = "\nUnable to invoke a service Call due to exception: " + e.getClass();
            out.println(ret);
            return new ServiceTesterResult("FAILED", filePath, "", ret);
    	}
        if (wsResponseObj == null) {
            String ret = "\nNo response message was returned by the service Call.";
            out.println(ret);
            return new ServiceTesterResult("FAILED", filePath, "", ret);
        }

        // Print the result returned by the WebService
    	String receivedResult = getReceivedResult(out, wsResponseObj);

    	// Compare the Expected Result data with Received Result data from the WebService
    	boolean ret = receivedResult != null ?
                receivedResult.equalsIgnoreCase(expectedResult) : false;

        // Print the success/faliure of this result
        out.println("\nSOAP call was successful.");
        out.println("Result was                    '" + (ret?ServiceTesterResult.RESULT_PASSED:ServiceTesterResult.RESULT_FAILED) + "'");

        return ret ?
            new ServiceTesterResult(ServiceTesterResult.RESULT_PASSED, filePath, "", "") :
            new ServiceTesterResult(ServiceTesterResult.RESULT_FAILED, filePath, "", "");
    }

    private String getReceivedResult(PrintStream out, String wsResponseObj) {
        String receivedResult = "";

    	int start = 0;
    	int end = 0;
        // An empty return element takes priority: start is placed just past "<return/>", which is
        // 9 characters long. If a closing "</return>" appears elsewhere, the result is the text
        // between the two.
        int emptyTagIndex = wsResponseObj.indexOf("<return/>");
        if (emptyTagIndex != -1) {
            start = emptyTagIndex + 9;
        }
        else {
            start = wsResponseObj.indexOf("<return>");
            if (start != -1) {
                start = start + "<return>".length();
            }
        }
        // If either tag is missing, receivedResult stays empty, so the test can pass only when the
        // expected value is also empty.
        end = wsResponseObj.indexOf("</return>");
        if (start != -1 && end != -1){
    		receivedResult = wsResponseObj.substring(start, end);
            out.println("\nActual Response value:\n"+ receivedResult);
    	}
        out.println("\nFull response from WebService call:\n" + wsResponseObj);
        return receivedResult;
    }

    /**
     * buildXMLString - This method opens the XML file and returns the last
     * element with the given tag as an indented string.
     */
    private String buildXMLString( File xmlFilePath, String tag ) throws SAXException, IOException{

        String xmlString = "";

        Reader reader  = new FileReader(xmlFilePath);
        Document doc = read(reader, false, false);
        //Get the elements with the given tag
        NodeList elements = doc.getElementsByTagName(tag);

        //Loop throug all of the elements
        int index;

        // Only the last element with the tag is kept; earlier ones are serialized and then
        // overwritten. If there is no such element, an empty string is returned.
        for (index=0; index <elements.getLength(); index++){
            Node item = elements.item(index);

            if (item != null){
                xmlString = this.elementToString(item);
            }
        }
        reader.close();

        return xmlString;
    }

    /**
     * buildXMLStringForComparison - This method opens the XML file and returns the last
     * element with the given tag as a string without newline and tab characters.
     */
    private String buildXMLStringForComparison( File xmlFilePath, String tag ) throws SAXException, IOException{

        String xmlString = "";

        Reader reader  = new FileReader(xmlFilePath);
        Document doc = read(reader, false, false);
        //Get the elements with the given tag
        NodeList elements = doc.getElementsByTagName(tag);

        //Loop throug all of the elements
        int index;


        // As in buildXMLString, the last matching element wins, and the result is empty when the
        // tag is absent.
        for (index=0; index <elements.getLength(); index++){
            Node item = elements.item(index);

            if (item != null){
                xmlString = this.elementToStringForComparison(item);
            }
        }
        reader.close();

        return xmlString;
    }


    /**
     * This method strips the CDATA tags from the expected result tag and replaces <,> and " with the valid character entity.
     */
    private String getExpectedData( String expectedResult ){
    	String expectedRes = expectedResult;
    	String lt = "<";
    	String gt = ">";
    	String quot = "\"";
    	String escapelt = "&lt;";
    	String escapegt = "&gt;";
    	String escapequot = "&quot;";

    	if(expectedRes != null){
    		expectedRes = expectedRes.trim();

        	// Everything before the first CDATA opener is dropped. The end marker is found as the
        	// last "]]", so a "]]" inside the data that is not followed by another one would cut
        	// the value short.
        	int index = expectedRes.indexOf("<![CDATA[");
        	int indexEnds = expectedRes.lastIndexOf("]]");

    		// if CDATA exists then strip them off
    		if(index >= 0){

    			if(indexEnds >= 0){
                    expectedRes = expectedRes.substring(index + "<![CDATA[".length(), indexEnds);
    			}else{
                    expectedRes = expectedRes.substring(index + "<![CDATA[".length());
    			}

        		// These are reference comparisons, so only the interned literals "" or "\n" are
        		// skipped; a computed empty string is still escaped, which leaves it unchanged.
        		if (expectedRes != "" && expectedRes != null && expectedRes != "\n" ){

    	    		// The escaping mirrors how markup inside a return value appears once
    	    		// serialized, e.g. <a x="1"> becomes &lt;a x=&quot;1&quot;&gt;. Ampersands are
    	    		// not escaped.
    	    		expectedRes = expectedRes.replaceAll(Pattern.quote(lt), escapelt );
    	    		expectedRes = expectedRes.replaceAll(Pattern.quote(gt), escapegt );
    	    		expectedRes = expectedRes.replaceAll(Pattern.quote(quot), escapequot );
        		}
    		}
    	}

    	return (expectedRes);
    }


    /**
     * elementToString - This method takes an element and parses it
     * to a string while maintiang all of its namespaces/tags, etc.
     * @param node - a Node that we want to turn into a string
     */
    private String elementToString(Node node) throws IOException {
        Element ele = (Element)node;

        StringWriter sw = new StringWriter();

        OutputFormat format = new OutputFormat();
        format.setIndenting(true);
        format.setLineWidth(0);
        format.setOmitXMLDeclaration(true);
        XMLSerializer serializer = new XMLSerializer(format);
        serializer.setOutputCharStream(sw);
        serializer.serialize(ele);

        return (sw.toString());
    }

    /**
     * elementToStringForComparison - This method takes an element and parses it
     * to a string while removing unwanted newline and tab characters; and maintiang all of
     * its namespaces/tags, etc.
     * @param node - a Node that we want to turn into a string
     */
    private String elementToStringForComparison(Node node) throws IOException {
        Element ele = (Element)node;
        StringWriter sw = new StringWriter();
        OutputFormat format = new OutputFormat();
        format.setIndenting(false);
        format.setLineWidth(0);
        format.setOmitXMLDeclaration(true);
        XMLSerializer serializer = new XMLSerializer(format);
        serializer.setOutputCharStream(sw);
        serializer.serialize(ele);

        //Remove all of the newline and tab delimeters from the result.
        String sRet = sw.toString();
        sRet = sRet.replaceAll("\n","");
        sRet = sRet.replaceAll("\t","");

        return (sRet);
    }

	 /**
	 * Simply invoke() on a Call object.
	 */
	private String invoke( Call call, byte[] message, boolean bodyInStream ) throws AxisFault{
		try{
			// With bodyInStream true the bytes are parsed as a single body element and wrapped in
			// a new envelope built from the call's SOAP version and schema version; with false
			// they must already be a complete envelope.
			InputStream fis = new ByteArrayInputStream(message);
			SOAPEnvelope env;
			if ( bodyInStream ) {
				SOAPConstants soapConsts = call.getMessageContext().getSOAPConstants();
				env = new org.apache.axis.message.SOAPEnvelope(soapConsts, call.getMessageContext().getSchemaVersion() );
				SOAPBodyElement elmt = new org.apache.axis.message.SOAPBodyElement(fis);
				env.addBodyElement(elmt);
			} else
				env = new org.apache.axis.message.SOAPEnvelope(fis);
			Message msg = new Message(env, bodyInStream);

			call.setRequestMessage(msg);
			call.invoke();

			msg = call.getMessageContext().getResponseMessage();
			if( msg == null )
			{
				if (call.getMessageContext().isPropertyTrue("call.FaultOnNoResponse", false))
					throw new AxisFault(Messages.getMessage("nullResponse00"));
				// A null return here is reported by the caller as a failed test.
				return null;
			}
			env = msg.getSOAPEnvelope();

			// The returned string is every body element serialized and concatenated in order, so
			// getReceivedResult searches across all of them for the first return tags.
			final Vector v = env.getBodyElements();
			final StringBuffer buff = new StringBuffer();
			for(int i=0; i<v.size(); ++i){
				buff.append(((SOAPBodyElement)v.get(i)).toString());
			}
			return buff.toString();
		}
		catch ( SAXException e )
		{
			throw new AxisFault(e.getMessage());
		}
	}

	/**
	 * A utility method to read the XML from the given Reader with the given validation and namespace settings, and
	 * trap all SAX errors during parsing.
	 * @param reader the <code>Reader</code> of XML
	 * @param validate true to turn on validation, false to turn it off
	 * @param disableNamespaces true to turn off namespace awareness, false to have it on
	 * @throws SAXException and IOException
	 */
    public static Document read( Reader reader, boolean validate, boolean disableNamespaces ) throws SAXException, IOException {

    	// instantiate the parser
    	DOMParser parser = new DOMParser();

    	// implement the ErrorHandler interface to store the error messages in a buffer
    	ErrorHandler handler = new ErrorHandler() {
    		// buffer for warnings
    		public StringBuffer sbWarning = new StringBuffer(1024);

    		// buffer for recoverable errors
    		public StringBuffer sbError = new StringBuffer(1024);

    		// buffer for fatal errors
    		public StringBuffer sbFatal = new StringBuffer(1024);

    		/**
    		 * Collect the warning in the warning buffer
    		 */
    		@Override
			public void warning(SAXParseException exception){
    			sbWarning.append(new StringBuffer("\nWarning: " + exception.getMessage() + " (L:" + exception.getLineNumber() + ",C:" + exception.getColumnNumber() + ')') );
    		}

    		@Override
			public void error(SAXParseException exception){
    			sbError.append(new StringBuffer("\nRecoverable Error: " + exception.getMessage() + " (L:" + exception.getLineNumber() + ",C:" + exception.getColumnNumber() + ')') );
    		}

    		@Override
			public void fatalError(SAXParseException exception){
    			sbFatal.append(new StringBuffer("\nFatal Error: " + exception.getMessage() + " (L:" + exception.getLineNumber() + ",C:" + exception.getColumnNumber() + ')') );
    		}
    	};

    	//tell the parser to use our error handler
    	parser.setErrorHandler(handler);

    	// If namespaces is off, we disable the namespace feature
    	if (disableNamespaces){
    		// Namespaces are turned off only on request; otherwise the parser's own default
    		// applies.
    		parser.setFeature("http://xml.org/sax/features/namespaces", false);
    	}

    	// If validate is turned on, we enable dtd validation and dtd loading
    	parser.setFeature("http://xml.org/sax/features/validation", validate);
    	// DTD loading follows validation, so non-validating reads do not fetch external DTDs.
    	parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", validate);
    	parser.setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar", validate);

    	// never resolve external general entities; external parameter entities only when validating
    	parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
    	parser.setFeature("http://xml.org/sax/features/external-parameter-entities", validate);

    	// Errors are collected by the handler but never reported or thrown. Whether a fatal error
    	// still ends parsing with an exception depends on the parser.
    	parser.parse(new InputSource(reader));

    	return parser.getDocument();
    }

}
