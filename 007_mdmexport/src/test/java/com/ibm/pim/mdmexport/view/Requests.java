/*
 * Builds HttpServletRequest objects out of java.lang.reflect.Proxy for tests. Every request made
 * by one Requests instance shares a single HttpSession proxy, so a session attribute set through
 * one request is seen by each later request. Each proxy answers only the methods named in its
 * switch and throws UnsupportedOperationException carrying the name of any other method.
 */
package com.ibm.pim.mdmexport.view;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/** A page's request as the admin pages send it: its parameters, its attributes and the user's session. */
public class Requests
{
    /**
     * Backs the session proxy and lives as long as this Requests object, so it outlasts every
     * request built from it.
     */
    private final Map<String, Object> sessionAttributes = new HashMap<String, Object>();
    private final HttpSession session = (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(),
            new Class<?>[] { HttpSession.class }, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "getAttribute": return sessionAttributes.get(args[0]);
                    case "setAttribute": return sessionAttributes.put((String) args[0], args[1]);
                    case "removeAttribute": return sessionAttributes.remove(args[0]);
                    default: throw new UnsupportedOperationException(method.getName());
                }
            });

    /** A request of this session with the given parameter names and values. */
    public HttpServletRequest request(String... namesAndValues)
    {
        Map<String, String> parameters = new HashMap<String, String>();
        // Arguments are read as name and value pairs. An odd count fails with
        // ArrayIndexOutOfBoundsException at the last name, and a repeated name keeps its last
        // value.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            parameters.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        // Request attributes are new for each call, unlike the shared session map.
        Map<String, Object> attributes = new HashMap<String, Object>();
        return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
                new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getParameter": return parameters.get(args[0]);
                        case "getAttribute": return attributes.get(args[0]);
                        case "setAttribute": return attributes.put((String) args[0], args[1]);
                        case "getSession": return session;
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                });
    }
}
