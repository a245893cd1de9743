/*
 * Drives the activity list and the three per-activity tab pages through the running UI, as a user
 * would. Before each test the data is cleared and ano_cand is set to 2026, so the year columns are
 * relative to 2026. One test follows adding, copying, deleting and renumbering activities and
 * their hour totals; the other checks duration and the year limits set by an activity's dates.
 */
package fme;

import static org.junit.Assert.*;

import java.awt.Container;

import javax.swing.JTabbedPane;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

// Actividades: ActLista e os separadores ActPrecedentes, ActResultados e ActRecursos de cada actividade
public class ActividadesTest {
  static CBTabela_ActLista L;

  @BeforeClass
  public static void arrancar() { TestUtil.arrancar(); L = CBData.ActLista; }

  @Before
  public void limpar() {
    TestUtil.limpar_tudo();
    TestUtil.escrever(CBData.Params, "ano_cand", ((Frame_Params) fmeFrame.Paginas.getPage("Params")).getJTextField_AnoCand(), "2026");
  }

  private static JTabbedPane[] separadores() {
    return new JTabbedPane[] {((Frame_ActPrecedentes_N) fmeFrame.Paginas.getPage("ActPrecedentes")).getJTabbedPane(),
        ((Frame_ActResultados_N) fmeFrame.Paginas.getPage("ActResultados")).getJTabbedPane(),
        ((Frame_ActRecursos_N) fmeFrame.Paginas.getPage("ActRecursos")).getJTabbedPane()};
  }

  /**
   * Each of the three tab panes must hold exactly these titles, in this order.
   */
  private static void titulos(String... t) {
    for (JTabbedPane p : separadores()) {
      assertEquals(t.length, p.getTabCount());
      for (int i = 0; i < t.length; i++) assertEquals(t[i], p.getTitleAt(i));
    }
  }

  private static CBTabela_ActRecursosInt rec(int i) { return (CBTabela_ActRecursosInt) L.Lista_RecursosInt.elementAt(i); }

  private static String horas() { return CBData.Tecnicos2.getColValue("n_horas_0", 0); }

  private static void actividade(int i, String d, String ini, String fim) {
    TestUtil.linha(L, i, "activ_d", d, "data_ini", ini, "data_fim", fim);
  }

  @Test
  public void ciclo_de_vida_das_actividades() {
    Container lista = ((Frame_ActLista) fmeFrame.Paginas.getPage("ActLista")).getContentPane();
    actividade(0, "Estudo", "2026-03-01", "2027-02-28");
    TestUtil.edt(TestUtil.clique(lista, "Nova Linha", 0));
    actividade(1, "Obra", "2026-06-01", "2026-12-31");
    titulos("1", "2");
    // Choosing tab 0 in the resources pane must move the other two panes and the selected ActLista
    // row to the same activity.
    TestUtil.edt(new Runnable() { public void run() { separadores()[2].setSelectedIndex(0); } });
    for (JTabbedPane p : separadores()) assertEquals(0, p.getSelectedIndex());
    assertEquals(0, L.handler.j.getSelectedRow());

    TestUtil.escrever(CBData.Promotor, "nome", ((Frame_Promotor) fmeFrame.Paginas.getPage("Promotor")).getJTextField_Nome(), "Câmara");
    TestUtil.celula(CBData.Tecnicos, 0, "nome", "Ana");
    TestUtil.celula(CBData.Tecnicos, 0, "entidade", "0 - Câmara");
    CBTabela_ActRecursosInt r = rec(0);
    TestUtil.celula(r, 0, "tecnico_d", "Ana");
    TestUtil.celula(r, 0, "ano_0", "100");
    // The resource row takes the technician's entity once tecnico_d is chosen.
    assertEquals("0 - Câmara", r.getColValue("entidade", 0));
    assertTrue(r.cols[r.getColIndex("ano_0")].col_name.endsWith("2026"));
    // n_horas_0 on Tecnicos2 sums a technician's 2026 hours across activities: 100, then 200 after
    // the row is copied, and 100 again after the copy is deleted.
    assertEquals("100", horas());
    Container pr = r.PAG.getContentPane();
    TestUtil.seleccionar(r, 0);
    TestUtil.edt(TestUtil.clique(pr, "Copiar Linha", 0));
    assertEquals("200", horas());
    TestUtil.seleccionar(r, r.dados.size() - 1);
    // The confirmation button's label includes the padding spaces, so it must be matched exactly.
    TestUtil.dialogo(TestUtil.clique(pr, "Apagar Linha", 0), "   Sim   ");
    assertEquals("100", horas());

    CBRegisto_ActDescricao d = (CBRegisto_ActDescricao) L.Lista_Descricao.elementAt(1);
    TestUtil.escrever(d, "objectivos", d.PAG.getJTextArea_ActObjectivos(), "Construir");
    TestUtil.celula((CBTabela) L.Lista_Resultados.elementAt(1), 0, "resultado", "Edifício");
    // Ana's 40 hours in the second activity add to the first: 100 + 40 = 140.
    TestUtil.celula(rec(1), 0, "tecnico_d", "Ana");
    TestUtil.celula(rec(1), 0, "ano_0", "40");
    assertEquals("140", horas());

    // Deleting activity 1 moves activity 2's description, results and resources to index 0. It
    // leaves one tab titled "1", 40 hours in total and one entry in CTabelas.Actividades.
    TestUtil.seleccionar(L, 0);
    TestUtil.dialogo(TestUtil.clique(lista, "Apagar Linha", 0), "   Sim   ");
    titulos("1");
    d = (CBRegisto_ActDescricao) L.Lista_Descricao.elementAt(0);
    assertEquals("Obra", d.PAG.getJTextField_Actividade().getText());
    assertEquals("Construir", d.PAG.getJTextArea_ActObjectivos().getText());
    assertEquals("Edifício", ((CBTabela) L.Lista_Resultados.elementAt(0)).getColValue("resultado", 0));
    assertEquals("40", rec(0).getColValue("ano_0", 0));
    assertEquals("40", horas());
    assertEquals(1, CTabelas.Actividades.data_table.size());
    assertEquals("Obra", CTabelas.Actividades.lookup(0, "1", 1));
  }

  @Test
  public void duracao_e_anos_fora_das_datas() {
    // With the end date before the start date, no duration is computed.
    actividade(0, "Estudo", "2027-02-28", "2026-03-01");
    CBRegisto_ActDescricao d = (CBRegisto_ActDescricao) L.Lista_Descricao.elementAt(0);
    assertEquals("", d.getByName("duracao").v);
    actividade(0, "Estudo", "2026-03-01", "2027-02-28");
    assertEquals(12, _lib.to_double(d.PAG.getJTextField_Duracao().getText()), 1e-9);

    // With ano_cand 2026, ano_p1, ano_0 and ano_2 are 2025, 2026 and 2028. For dates 2026-03-01 to
    // 2027-02-28, 2025 and 2028 are flagged as out of range and 2026 is not.
    String[] anos = {"ano_p1", "ano_0", "ano_2"};
    for (String a : anos) TestUtil.celula(rec(0), 0, a, "10");
    String m = TestUtil.validar("ActRecursos");
    assertTrue(m, m.contains("Linha 1: 2025 - anterior à Data de Início"));
    assertTrue(m, m.contains("Linha 1: 2028 -  posterior à Data de Fim"));
    assertFalse(m, m.contains("2026 - "));
    // 2027 lies inside the dates but was left empty, so it is required; 2025, outside them, is
    // not.
    assertTrue(m, m.contains("Número de Horas - 2027 - preenchimento obrigatório"));
    assertFalse(m, m.contains("Número de Horas - 2025"));
  }
}
