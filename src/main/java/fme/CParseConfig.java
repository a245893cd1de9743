/*
 * Reads the bundled /fme/config.properties as UTF-8 and merges it into hconfig. Repeated loads
 * overwrite keys already present but remove none.
 */
package fme;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

// Configuração do programa, lida do recurso /fme/config.properties
class CParseConfig {
  static HashMap hconfig = new HashMap();

  static void load() throws Exception {
    Properties p = new Properties();
    InputStream in = CParseConfig.class.getResourceAsStream("/fme/config.properties");
    // finally closes the stream even when parsing fails.
    try { p.load(new java.io.InputStreamReader(in, "UTF-8")); } finally { in.close(); }
    hconfig.putAll(p);
  }
}
