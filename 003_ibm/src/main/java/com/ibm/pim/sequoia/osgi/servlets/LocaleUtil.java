package com.ibm.pim.sequoia.osgi.servlets;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.net.URLCodec;
import org.apache.commons.lang3.LocaleUtils;

public class LocaleUtil {
   private static final String sourceClass = LocaleUtil.class.getName();
   private static final Logger LOGGER = Logger.getLogger(sourceClass);

   // Set of supported languages
   public static Collection<Locale> supportedLocales = Collections.unmodifiableCollection(new HashSet<Locale>(Arrays.asList(new Locale("ar"), // Arabic
         new Locale("az"), // Azerbaijani
         new Locale("eu"), // Basque
         new Locale("pt"), // Portuguese
         new Locale("ca"), // Catalan
         new Locale("cs"), // Czech
         new Locale("da"), // Danish
         new Locale("nl"), // Dutch
         new Locale("fi"), // Finnish
         new Locale("fr"), // French
         new Locale("de"), // German
         new Locale("el"), // Greek
         new Locale("en"), // English
         new Locale("hu"), // Hungarian
         new Locale("hr"), // Croatian
         new Locale("ro"), // Romanian
         new Locale("pt", "PT"), // Portuguese
         new Locale("pt", "BR"), // Portuguese (Brazil)
         new Locale("it"), // Italian
         new Locale("ja"), // Japanese
         new Locale("ko"), // Korean
         new Locale("no"), // Norwegian
         new Locale("pl"), // Polish
         new Locale("ru"), // Russian
         new Locale("zh"), // Simplified Chinese
         new Locale("sr", "LATN"), // Serbian (Latin)
         new Locale("sr"), // Serbian
         new Locale("sk"), // Slovakian
         new Locale("sl"), // Slovenian
         new Locale("es"), // Spanish
         new Locale("sv"), // Swedish
         new Locale("th"), // Thai
         new Locale("zh", "TW"), // Traditional Chinese
         new Locale("tr"),  // Turkish
         new Locale("iw"),  // Hebrew
		   new Locale("he")   // Hebrew
   )));

   /**
    * The default locale is always returned by getAvailableLocales and is the last fallback in
    * getLocale.
    */
   public static Locale defaultLocale = new Locale("en");
   private static URLCodec urlDecoder = new URLCodec("UTF-8");

   public static Collection<Locale> getAvailableLocales() {
      final String sourceMethod = "getAvailableLocales";

      boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
      if(isTraceLogging) {
         LOGGER.entering(sourceClass, sourceMethod);
      }

      Set<Locale> result = new HashSet<Locale>();

      // The default locale is always available.
      result.add(defaultLocale);

      for(Locale loc : supportedLocales) {
         // Don't consider the default locale twice
         if(!loc.equals(defaultLocale)) {
            // Bundles are looked up once per locale on every call; the result is not cached here.
            ResourceBundle bundle = ResourceBundle.getBundle(SequoiaEntryServlet.class.getPackage().getName() + ".nls.messages", loc);

            // ResourceBundle falls back to another bundle when no translation exists for the locale,
            // so only add locales whose bundle matches exactly. Serbian is always added.
            if(loc.equals(bundle.getLocale())) {
               result.add(loc);

            } else if(loc.equals(new Locale("sr"))) {
               result.add(loc);

            }
         }
      }

      if(isTraceLogging) {
         LOGGER.exiting(sourceClass, "getAvailableLocales", result);
      }

      return result;
   }

   /**
    * A null availableLocales means every supported locale is allowed. The order is user_lang
    * cookie, then user info, then Accept-Language, then the default locale.
    */
   public static Locale getLocale(HttpServletRequest req, Collection<Locale> availableLocales) {
      final String sourceMethod = "getLocale";
      boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
      if(isTraceLogging) {
         LOGGER.entering(sourceClass, sourceMethod, new Object[]{req});
      }

      // Fall back to all supported locales
      if(availableLocales == null)
         availableLocales = LocaleUtil.supportedLocales;

      Cookie[] cookies = req.getCookies();
      String lang = null;
      Locale locale = null;
      if(cookies != null) {
         for(Cookie cookie : cookies) {
            // Only the first user_lang cookie is examined, even if its value is empty or cannot be
            // decoded.
            if("user_lang".equals(cookie.getName())) {
               if(isTraceLogging) {
                  LOGGER.logp(Level.FINER, sourceClass, sourceMethod, "Found user_lang cookie: " + cookie.getValue());
               }
               String value = cookie.getValue();
               if(value != null && value.length() > 0) {
                  // The part before the first dash is the URL- and Base64-encoded language
                  String[] parts = value.split("-");
                  try {
                     lang = new String(Base64.decodeBase64(urlDecoder.decode(parts[0])));
                  } catch(DecoderException ex) {
                     if(isTraceLogging) {
                        LOGGER.logp(Level.FINER, sourceClass, sourceMethod, "Invalid value for user_lang cookie: " + value);
                     }
                  }
               }
               break;
            }
         }
      }

      // If we didn't find a valid user_lang cookie, lang value will still be null and the next
      // block will be triggered.
      if(lang == null) {
         UserInfo userInfo = UserInfo.getUserInfo(req);
         // getUserInfo is assumed to return non-null here; its language may be null.
         lang = userInfo.getLanguage();
      }

      if(lang != null) {
	     Locale loc = localeFromString(lang);
         if (loc != null) {
            // The lookup list goes from most to least specific, so "en-US" tries en_US before en.
            List<Locale> lookupList = LocaleUtils.localeLookupList(loc);
            for (Locale component : lookupList) {
               if (availableLocales.contains(component)) {
                  locale = component;
                  break;
               }
            }
         }
      }

      if(locale == null) {
         // try to fall back to the browser's accept-locale header
         if(req.getHeader("Accept-Language") != null) {
            if(isTraceLogging) {
               LOGGER.logp(Level.FINER, sourceClass, sourceMethod, "Using accept-language header: " + req.getHeader("Accept-Language"));
            }

            Enumeration<Locale> localeEnum = req.getLocales();
            while(localeEnum.hasMoreElements()) {
               Locale loc = localeEnum.nextElement();
               List<Locale> lookupList = LocaleUtils.localeLookupList(loc);
               for (Locale component : lookupList) {
                  if (availableLocales.contains(component)) {
                     locale = component;
                     break;
                  }
               }
               if(locale != null) {
                  break;
               }
            }
         }
         if(locale == null) {
            locale = defaultLocale;
         }
      }

      if(isTraceLogging) {
         LOGGER.exiting(sourceClass, sourceMethod, locale);
      }

      return locale;
   }

   /**
    * Convert a string value into a Locale object.
    *
    * Examples, "en", "en-GB", and "en-US-POSIX" should all return Locales with
    * the appropriate fields.
    */
   static Pattern localePattern = Pattern.compile("^([a-zA-Z]{2,3})(?:(?:-|_)(?:([a-zA-Z]{2,4})(?:(?:-|_)([0-9a-zA-Z]{2,8}))?))?$");

   private static Locale localeFromString(String localeString) {
      final String sourceMethod = "localeFromString";
      boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
      if(isTraceLogging) {
         LOGGER.entering(sourceClass, sourceMethod, new Object[]{localeString});
      }

      Locale result = null;
      if(localeString != null) {
         Matcher m = localePattern.matcher(localeString);
         if(m.find()) {
            if(m.group(3) != null) {
               result = new Locale(m.group(1), m.group(2), m.group(3));
            } else if(m.group(2) != null) {
               result = new Locale(m.group(1), m.group(2));
            } else {
               result = new Locale(m.group(1));
            }
         }

      }
      if(isTraceLogging) {
         LOGGER.exiting(sourceClass, sourceMethod, result);
      }

      return result;
   }

   /**
    * Convert a locale to a String format that is usable by the Javascript Locale object.
    *
    * @param locale // Locale to operate on.
    * @return // String value for the locale, separators will be converted from '_' to '-' and all lower case.
    */
   public static String toJsString(Locale locale) {
      // For example, pt_BR becomes "pt-br".
      String result = locale.toString().replace("_", "-").toLowerCase();
      if("iw".equals(result)) {
         // Java uses the legacy code iw for Hebrew
         result = "he";
      }
      return result;
   }
}
