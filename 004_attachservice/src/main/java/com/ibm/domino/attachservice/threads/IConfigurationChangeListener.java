/*
 * Callback that receives a key-to-value configuration map when settings change.
 */
package com.ibm.domino.attachservice.threads;

import java.util.Map;

public interface IConfigurationChangeListener
{
  void configurationChanged(Map<String, String> configuration);
}
