package com.ibm.pim.sequoia.osgi.servlets;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.servlet.http.HttpServletRequest;

import lotus.domino.Database;
import lotus.domino.Document;
import lotus.domino.EmbeddedObject;
import lotus.domino.Session;

import org.apache.commons.io.input.BOMInputStream;
import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpEntity;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.config.ConnectionConfig;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HttpRequestExecutor;

public class AttachmentLoader {

	private static final String CLASS_NAME = AttachmentLoader.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

	private static final long serialVersionUID = 1L;

	private static final int BUFFER_SIZE = 2048;

	/**
	 * Default Connection and Socket timeout in milliseconds
	 */
	private static final int DEFAULT_TIMEOUT = 50000;
	
	
	private static final String X_DOMINODN = "X-DominoDN";
	private static final String X_DOMINOSAMLTO = "X-DominoSAMLTO";
	private static final String X_DOMINO_INOTES_FORMS_EXT = "X-DominoINotesFormsExt";
	private static final String X_DOMINO_CUSTOMER_ID = "X-DominoCustomerID";
	private static final String X_DOMINO_USER_ID = "X-DominoUserID";
	private static final String X_DOMINO_MAIL_NEXT = "X-DominoMailNext";
	
	private static final String[] X_DOMINO_HEADERS = {
		X_DOMINODN, X_DOMINOSAMLTO, X_DOMINO_INOTES_FORMS_EXT, 
		X_DOMINO_CUSTOMER_ID, X_DOMINO_USER_ID, X_DOMINO_MAIL_NEXT
	};
	
	private static final String MIDDLE_ATTACHMENT_URL = "/0/";
	private static final String SUFFIX_ATTACHMENT_URL = "/$File/";
	private static final String PARAM_ATTACHMENT_URL = "?OpenElement&FileName=";
	
	
	private static final String LOCALHOST_URL = "localhost";
	private static final String LINE_END = "\r\n";

	private PoolingHttpClientConnectionManager connMgr;
	private CloseableHttpClient client;

	public void initConnection() throws Exception {
		SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(getSSLContext(), SSLConnectionSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
		Registry<ConnectionSocketFactory> socketFactoryRegistry = RegistryBuilder.<ConnectionSocketFactory>create().register("https", sslsf).register("http", new PlainConnectionSocketFactory()).build();
		connMgr = new PoolingHttpClientConnectionManager(socketFactoryRegistry);
		connMgr.setMaxTotal(1);
		connMgr.setDefaultMaxPerRoute(1);
		ConnectionConfig config = ConnectionConfig.custom().setCharset(Charset.forName("UTF-8")).build();
		connMgr.setDefaultConnectionConfig(config);


		RequestConfig defaultRequestConfig = RequestConfig.custom() //
		.setSocketTimeout(DEFAULT_TIMEOUT).setConnectTimeout(DEFAULT_TIMEOUT).setConnectionRequestTimeout(DEFAULT_TIMEOUT).build();//
		HttpClientBuilder clientBuilder = HttpClients.custom().setConnectionManager(connMgr).setDefaultRequestConfig(defaultRequestConfig);
		HttpRequestExecutor executor = new HttpRequestExecutor(DEFAULT_TIMEOUT);
		clientBuilder.setRequestExecutor(executor);
		client = clientBuilder.build();
	}

	/**
	 * Loads an attachment of a notes document as text, either directly from the document or, if the
	 * document is missing or encrypted, by http.
	 *
	 * @param session
	 * @param req
	 * @param mailPath
	 * @param docID
	 * @param fileName
	 * @return the attachment contents, or an empty string on failure
	 */
	public String readAttachment(Session session, HttpServletRequest req, String mailPath, String docID, String fileName) {
		InputStream ins = null;
		BufferedReader rd = null;
		String resultStr = "";
		Database maildb = null;
		Document doc = null;
		EmbeddedObject att = null;
		try {
			maildb = session.getDatabase(null, mailPath, false);
			doc = maildb.getDocumentByUNID(docID);

			// If doc is not null and not encrypted, read the attachment from it.
			if (doc != null && !doc.isEncrypted()) { // Read non-encrypted attachment from notes doc
				att = doc.getAttachment(fileName);
				ins = att.getInputStream();
			} else { // Read encrypted attachment by http
				ins = readAttachmentByHttp(req, mailPath, docID, fileName);
			}

			rd = new BufferedReader(new InputStreamReader(new BOMInputStream(ins), "UTF-8"));
			String tmpStr = null;
			StringBuffer fileContent = new StringBuffer();
			while ((tmpStr = rd.readLine()) != null) {
				fileContent.append(LINE_END).append(tmpStr);
			}
			resultStr = fileContent.toString();
		} catch (Exception e) {
			e.printStackTrace();
			LOGGER.log(Level.FINE, "Loading file meets exception.", e); // log exception
		} finally {
			if (rd != null) {
				try {
					rd.close();
				} catch (Throwable t1) {
					;//do nothing.
				}
			}
			if (ins != null) {
				try {
					ins.close();
				} catch (Throwable t2) {
					;//do nothing.
				}
			}
			if (att != null) {
				try {
					att.recycle();
				} catch (Throwable t6) {
					;//do nothing.
				}
			}
			if (doc != null) {
				try {
					doc.recycle();
				} catch (Throwable t6) {
					;//do nothing.
				}
			}
			if (maildb != null) {
				try {
					maildb.recycle();
				} catch (Throwable t5) {
					;//do nothing.
				}
			}
		}

		return resultStr;
	}

	/**
	 * Loads the notes attachment by http and then returns the InputStream if any.
	 * 
	 * @param req
	 * @param mailPath
	 * @param docID
	 * @param fileName
	 * @return the content stream, or null if the response is not usable
	 * @throws Exception
	 */
	private InputStream readAttachmentByHttp(HttpServletRequest req, String mailPath, String docID, String fileName) throws Exception {
		
		InputStream ins = null;
		String filePath = mailPath + MIDDLE_ATTACHMENT_URL + docID + SUFFIX_ATTACHMENT_URL + fileName;
		String attachmentPath = filePath + PARAM_ATTACHMENT_URL + fileName;
		if (client == null) {
			initConnection();
		}
		URI uri = new URIBuilder().setScheme("https").setHost(LOCALHOST_URL).setPath(filePath).setCustomQuery(PARAM_ATTACHMENT_URL.substring(1) + fileName).build();
		HttpGet getMethod = new HttpGet(uri);
		getMethod.setHeaders(getXDominoHeaders(req));

		HttpClientContext context = new HttpClientContext();
		
		int size = -1;
		int status = 400;
		CloseableHttpResponse response = client.execute(getMethod, context);
		
		if (response != null) {
			status = response.getStatusLine().getStatusCode();
			if (status == 200) {
				HttpEntity entity = response.getEntity();
				ins = entity.getContent();
				
				boolean hasContentLength = false;
				HeaderIterator iterator = response.headerIterator("Content-Length");
				while (iterator.hasNext()) {
					hasContentLength = true;
					Header header = iterator.nextHeader();
					String value = header.getValue();
					try {
						size = Integer.parseInt(value);
					} catch (Exception e) {
						//do nothing
						continue;
					}
					break;
				}
				if (hasContentLength && size == -1) {
					ins = null;
					LOGGER.log(Level.FINE, "Content-Length for " + attachmentPath + " is negative.");
				} else if (size == -1) {
					ins = null;
					LOGGER.log(Level.FINE, "Http response has no Content-Length of " + attachmentPath);
				}
			}
			if (ins == null) {
				response.close();
			}
		} else {
			LOGGER.log(Level.FINE, "Fail to load " + attachmentPath + " by http.");
		}

		return ins;
	}

	/**
	 * Builds an SSL context that checks the server's certificate chain against the JVM's default
	 * trust store (javax.net.ssl.trustStore). The host name is not checked, as the local server is
	 * called as "localhost".
	 *
	 * @return the SSL context, or null if it could not be initialized
	 */
	private SSLContext getSSLContext() {
		SSLContext sslContext = null;

		try {
			sslContext = SSLContext.getInstance("SSL");
			sslContext.init(null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			LOGGER.log(Level.FINE, "Fail to init sslContext." , e); // log exception instead of throwing
		}

		return sslContext;
	}

	/**
	 * Get the desired X-Domino* headers present on the request.
	 *
	 * @param request
	 * @return Header[]
	 */
	protected Header[] getXDominoHeaders(HttpServletRequest request) {
		List<Header> retHeaders = new LinkedList<>();

		for (int i = 0; i < X_DOMINO_HEADERS.length; i++) {
			String name = X_DOMINO_HEADERS[i];

			String value = request.getHeader(name);
			if (value != null) {
				retHeaders.add(new BasicHeader(name, value));
			}
		}
		return retHeaders.toArray(new Header[retHeaders.size()]);
	}
}
