/*
 * Starts the program as main does and checks what a user sees: the fixed page order and numbering,
 * that each page shows when picked from the list, and that all data objects are started. It also
 * checks the default candidature year and that values typed on one page are still there after
 * moving to another page and back.
 */
package fme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;

// O programa arrancado como main o arranca: as páginas, o ano de referência e o que o utilizador escreve
public class ArranqueTest {
  static fmeFrame f;
  static String inicial;

  @BeforeClass
  public static void arranque() {
    // pagina_actual is read right after startup, before any test changes the page.
    f = TestUtil.arrancar();
    inicial = fmeFrame.pagina_actual;
  }

  /**
   * Selects through the list on the event thread, as a click would, so the list listener shows the
   * page.
   */
  static void escolher(final int i) {
    TestUtil.edt(new Runnable() { public void run() { f.lista.setSelectedIndex(i); } });
  }

  @Test
  public void cadaPaginaDaListaMostraSe() {
    String[] tags = { "Params", "Promotor", "ListaCoop", "Proj_1", "CaractProj", "CaractProj1", "ActLista",
        "ActPrecedentes", "ActResultados", "ActRecursos", "Tecnicos", "Tecnicos2", "QInv", "Texto1B_1", "Financ",
        "Indic", "TextoCriterios" };
    assertEquals(Arrays.asList(tags), fmeFrame.Paginas.tags);
    assertEquals("Params", inicial);
    for (int i = 0; i < tags.length; i++) {
      escolher(i);
      Component p = (Component) fmeFrame.Paginas.getPage(tags[i]);
      assertTrue(tags[i], p.isShowing());
      assertTrue(fmeFrame.Paginas.getCaption(tags[i]).startsWith((i + 1) + ". "));
    }
    for (Object d : CBData.objectos()) assertTrue(((CBData_Comum) d).tag, ((CBData_Comum) d).started);
    // The expected year is the current year clamped to [ano_inicial, ano_final]. For example, with
    // bounds 2024 and 2027, the year 2030 gives 2027.
    int ano = Math.min(CFType_AnoCand.ano_final,
        Math.max(CFType_AnoCand.ano_inicial, Calendar.getInstance().get(Calendar.YEAR)));
    assertEquals("" + ano, CBData.Params.getByName("ano_cand").v);
  }

  @Test
  public void oQueSeEscreveFicaAoVoltar() {
    Frame_Proj_1 p = (Frame_Proj_1) fmeFrame.Paginas.getPage("Proj_1");
    escolher(3);
    TestUtil.escrever(CBData.DadosProjecto, "designacao", p.getJTextField_Designacao(), "Balcão Único");
    escolher(10);
    TestUtil.celula(CBData.Tecnicos, 0, "venc_mes", "2000");
    escolher(3);
    assertEquals("Balcão Único", p.getJTextField_Designacao().getText());
    escolher(10);
    // Column 7 of the technicians table shows venc_mes, read back from the table itself.
    assertEquals("2000", CBData.Tecnicos.handler.j.getValueAt(0, 7));
  }
}
