/*
 * Tests the pipeline for technical staff. A Tecnicos row plus hours in an activity's resources
 * table produces salary and cost values in Tecnicos2, the staff investment on Proj_1, year values
 * in Finan and a generated QInv_CP line. It also covers refused deletion while a technician is in
 * use, renames that reach dependent tables, renumbering after a delete, and the NIF check. The
 * preencher fixture sets up the shared starting point after each clearing.
 */
package fme;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

// Pessoal técnico: custos de Tecnicos até Financ, apagar linha recusada, regra do NIF
public class TecnicosTest {
  /**
   * Alias for CBData.Tecnicos, set once in arrancar.
   */
  static CBTabela_Tecnicos t;

  @BeforeClass
  public static void arrancar() { TestUtil.arrancar(); t = CBData.Tecnicos; }

  @Before
  public void limpar() { TestUtil.limpar_tudo(); }

  // ano 2026, actividade 1 e um técnico com 100 horas em 2026 nela
  private static CBTabela_ActRecursosInt preencher() {
    // Order matters: the year comes first, so hours entered in ano_0 belong to 2026, and the
    // technician row comes before the resource row that names her.
    TestUtil.escrever(CBData.Params, "ano_cand", ((Frame_Params) fmeFrame.Paginas.getPage("Params")).getJTextField_AnoCand(), "2026");
    TestUtil.escrever(CBData.Promotor, "nome", ((Frame_Promotor) fmeFrame.Paginas.getPage("Promotor")).getJTextField_Nome(), "Câmara");
    TestUtil.celula(CBData.ActLista, 0, "activ_d", "Actividade um");
    String[] cv = {"nif", "123456789", "nome", "Ana", "cat_prof_d", "Técnico superior", "taxa_segs", "23.75",
        "htrab_sem", "35", "venc_mes", "2000", "entidade", "0 - Câmara"};
    // The entity is set last, after the cost fields.
    TestUtil.linha(t, 0, cv);
    // The first activity's resources table, where hours are charged to a technician.
    CBTabela_ActRecursosInt r = (CBTabela_ActRecursosInt) CBData.ActLista.Lista_RecursosInt.elementAt(0);
    TestUtil.celula(r, 0, "tecnico_d", "Ana");
    TestUtil.celula(r, 0, "ano_0", "100");
    return r;
  }

  // carrega num botão de linha da página Tecnicos (pelo tooltip)
  private static Runnable botao(String tip) {
    return TestUtil.clique(((Frame_Tecnicos) fmeFrame.Paginas.getPage("Tecnicos")).getContentPane(), tip, 0);
  }

  @Test
  public void custos_de_tecnicos_ate_financ() {
    preencher();
    CBTabela_Tecnicos2 t2 = CBData.Tecnicos2;
    // 2475 equals 2000 plus 23.75%.
    assertEquals("2475", t2.getColValue("venc_mes_tss", 0));
    assertEquals("20.63", t2.getColValue("custo_hora", 0));
    assertEquals("100", t2.getColValue("n_horas_0", 0));
    // 2063 matches 100 hours × 20.63, rounded.
    assertEquals("2063", t2.getColValue("custo_0", 0));
    // The total field uses Portuguese formatting: dots for thousands, a comma for decimals.
    assertEquals("2.063,00", ((Frame_Tecnicos2) fmeFrame.Paginas.getPage("Tecnicos2")).getJTextField_Total().getText());
    Frame_Proj_1 p = (Frame_Proj_1) fmeFrame.Paginas.getPage("Proj_1");
    assertEquals("2063", p.getJTextField_InvPessoal().getText());
    assertEquals("2063", p.getJTextField_InvTotal().getText());
    // All 2063 lands in the reference year (val_0) and nothing in the next year.
    assertEquals("2063", CBData.Finan.getColValue("val_0", 8));
    assertEquals("0", CBData.Finan.getColValue("val_1", 8));
    CBTabela_QInv_CP cp = CBData.QInv_CP;
    // Exactly one generated QInv_CP line holds the staff cost, tied to activity 1 and dated
    // January of the reference year.
    assertEquals(1, cp.dados.size());
    assertEquals("Pessoal técnico", cp.getColValue("design", 0));
    assertEquals("1", cp.getColValue("actividade", 0));
    assertEquals("2026-01", cp.getColValue("calendario", 0));
    assertEquals("2063", cp.getColValue("investimento", 0));
  }

  @Test
  public void apagar_recusado_nome_segue_e_nif() {
    CBTabela_ActRecursosInt r = preencher();
    TestUtil.seleccionar(t, 0);
    // The technician is in use by the resource row, so deletion is refused and both staff tables
    // keep their single row.
    assertTrue(TestUtil.dialogo(botao("Apagar Linha"), "OK").contains("Impossível Apagar Linha"));
    assertEquals(1, t.dados.size());
    assertEquals(1, CBData.Tecnicos2.dados.size());
    // Renaming the technician updates the resource row and Tecnicos2.
    TestUtil.celula(t, 0, "nome", "Ana Costa");
    assertEquals("Ana Costa", r.getColValue("tecnico_d", 0));
    assertEquals("Ana Costa", CBData.Tecnicos2.getColValue("nome", 0));
    // Clearing the reference frees the technician for deletion.
    TestUtil.celula(r, 0, "tecnico_d", "");
    // The added row is numbered 2 in Tecnicos2.
    TestUtil.edt(botao("Nova Linha"));
    TestUtil.celula(t, 1, "nome", "Rui");
    assertEquals("2", CBData.Tecnicos2.getColValue("n_ordem", 1));
    TestUtil.seleccionar(t, 0);
    // After the confirmed delete, Rui moves to row 0, is renumbered 1, and is the only choice in
    // the resources combo.
    TestUtil.dialogo(botao("Apagar Linha"), "   Sim   ");
    assertEquals("Rui", t.getColValue("nome", 0));
    assertEquals("[][Rui]", TestUtil.itens(r.tecnicos));
    assertEquals("1", CBData.Tecnicos2.getColValue("n_ordem", 0));
    // "123456780" is rejected with "NIF inválido.", and the cell is left empty.
    assertEquals("NIF inválido.", TestUtil.dialogo(new Runnable() { public void run() {
      TestUtil.celula(t, 0, "nif", "123456780"); } }, "OK").trim());
    assertEquals("", t.getColValue("nif", 0));
  }
}
