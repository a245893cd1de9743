/*
 * Tests Acções > Enviar end to end against a stub HTTP server started as a separate Java process.
 * preencher builds a candidature that validates with one warning and no errors, and por sets each
 * value through the UI. One test sends it and compares the file the stub stored with CBData.xml().
 * The other checks that a form with errors, and a send to a port with no listener, both end
 * without sending.
 */
package fme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Acções > Enviar ao substituto do servidor (stubs/SamaServer.java) numa porta livre
public class EnviarTest {
  static Process servidor;
  static File pasta;

  @BeforeClass public static void arranque() throws Exception {
    TestUtil.arrancar();
    int porta = porta();
    pasta = Files.createTempDirectory("sama").toFile();
    // The stub is run as a source file with the port and the folder it stores candidatures in.
    servidor = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/SamaServer.java", "" + porta,
        pasta.getPath()).start();
    // Tries to connect up to 600 times, 100 ms apart (about a minute), until the stub accepts
    // connections.
    for (int i = 0; i < 600; i++)
      try { new Socket("localhost", porta).close(); break; } catch (Exception e) { Thread.sleep(100); }
    CParseConfig.hconfig.put("url_envio", "http://localhost:" + porta + "/candidaturas");
  }

  @AfterClass public static void fim() { servidor.destroy(); }

  /**
   * Binds to port 0 to get a free port, then closes the socket so the port can be reused.
   */
  private static int porta() throws Exception {
    try (ServerSocket s = new ServerSocket(0)) { return s.getLocalPort(); }
  }

  // Enviar pelo menu, com estes botões nos diálogos; devolve os seus textos
  private static String enviar(String... botoes) {
    String t = TestUtil.dialogo(() -> fmeFrame.jMenuAccoes_Enviar.doClick(), botoes[0]);
    for (int i = 1; i < botoes.length; i++) t += TestUtil.dialogo(() -> { }, botoes[i]);
    return t;
  }

  @Test public void enviar() throws Exception {
    preencher();
    // The filled form must produce a warning, yet n_erros is zero, so sending goes ahead.
    assertTrue(fmeFrame.frame.texto_validacao(fmeFrame.frame.validar_tudo()).contains("Aviso: "));
    String t = enviar("Sim", "OK");
    assertTrue(t, t.startsWith("Deseja enviar a candidatura?\nCandidatura enviada"));
    // The reference is the first non-space word after "Referência: "; the test expects the stub to
    // have saved the request body as that name plus ".xml".
    File f = new File(pasta, t.replaceAll("(?s).*Referência: (\\S+).*", "$1") + ".xml");
    assertEquals(new String(Files.readAllBytes(f.toPath()), "UTF-8"), CBData.xml());
  }

  @Test public void erros_nada_enviado() throws Exception {
    int n = pasta.list().length;
    preencher();
    // Empty criteria text is an error, so only the error report shows and nothing is posted.
    por(CBData.TextoCriterios, "texto", "");
    String t = enviar("OK");
    assertTrue(t, t.startsWith("A candidatura tem erros") && t.contains("17. Critérios"));
    por(CBData.TextoCriterios, "texto", "C");
    // A newly freed port has no listener, so the connection fails; the old url is restored
    // afterwards so the other test still reaches the stub.
    Object url = CParseConfig.hconfig.put("url_envio", "http://localhost:" + porta() + "/candidaturas");
    t = enviar("Sim", "OK");
    CParseConfig.hconfig.put("url_envio", url);
    assertTrue(t, t.contains("A candidatura não foi enviada"));
    // No file was added to the stub's folder by either failed attempt.
    assertEquals(n, pasta.list().length);
  }

  // sem erros, com um aviso (estabelecimento no Algarve)
  private static void preencher() {
    String E = "0 - CM", I = "2026-01-01", F = "2026-12-31";
    TestUtil.limpar_tudo();
    por(CBData.Params, "ano_cand", "2026", "fundamento", "F");
    por(CBData.Promotor, "nome", "CM", "sector", "01");
    por(CBData.PromLocal, "design", "S", "concelho_d", "Faro");
    por(CBData.DadosProjecto, "designacao", "B", "tipo_dom", "01", "operacao", "1", "dt_inicio", I, "dt_fim", F,
        "formacao", "0");
    por(CBData.Responsavel, "nome", "A", "funcao", "F", "email", "a@x.pt");
    por(CBData.CaractProj, "diagnostico", "D", "memo_desc", "M");
    por(CBData.CaractProj1, "impacto_merito", "I", "plano_sustent", "P");
    por(CBData.ActLista, "activ_d", "A", "data_ini", I, "data_fim", F, "entidade", E);
    por(CBData.Caracteriza, "texto", "C");
    por(CBData.ActLista.Lista_Descricao.get(0), "objectivos", "O", "descricao", "D");
    por(CBData.ActLista.Lista_Resultados.get(0), "resultado", "R", "indicador", "I", "meta", "1");
    por(CBData.Tecnicos, "nif", "123456789", "nome", "R", "cat_prof_d", "Técnico superior", "grau_acad_d",
        "Licenciatura", "htrab_sem", "35", "venc_mes", "2000", "entidade", E, "estab", "1");
    por(CBData.ActLista.Lista_RecursosInt.get(0), "tecnico_d", "R", "design", "A", "ano_0", "100");
    por(CBData.QInv, "n_ordem", "1", "design", "PC", "calendario", "2026-03", "investimento", "1000",
        "elegivel", "1000", "classe_d", "Acções de formação", "actividade", "1", "poc_d",
        "Edifícios", "reg_exec_d", "Ajuste directo", "entidade", E, "estab", "1");
    // Copies the val_0 value of row 8 into val_0 of row 0.
    por(CBData.Finan, "val_0", CBData.Finan.getColValue("val_0", 8));
    por(CBData.FinanTxt, "texto", "F");
    // Fills rows 0 to 11: even i sets pre_op, odd i sets pos_op, both to "1".
    for (int i = 0; i < 24; i++) TestUtil.celula(CBData.IndicPO, i / 2, i % 2 == 0 ? "pre_op" : "pos_op", "1");
    por(CBData.IndicTxt, "texto", "T");
    por(CBData.TextoCriterios, "texto", "C");
  }

  // campo: o widget mostra-o e trata-o como ao sair dele; tabela: célula da linha 0
  private static void por(Object o, String... cv) {
    for (int i = 0; i < cv.length; i += 2) {
      final CHCampo k = o instanceof CBRegisto ? ((CBRegisto) o).getByName(cv[i]) : null;
      final String v = cv[i + 1];
      if (k == null) TestUtil.celula((CBTabela) o, 0, cv[i], v);
      else TestUtil.edt(() -> { k.setStringValue(v); k.vldOnline(); });
    }
  }
}
