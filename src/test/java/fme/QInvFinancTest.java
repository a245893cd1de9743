/*
 * Follows an investment row in QInv through to Finan and DadosProjecto, and checks the Financ,
 * Indic and text-page rules. Shared state lives in static fields: q is fixed once, and ano is
 * re-read after each clearing. The linha fixture builds a promoter location and one investment
 * line that most tests start from. The NUTS II quotas CBData.nuts_ii_103 and nuts_ii_105 are read
 * directly to see how changes of entity, estab, concelho and amount move them and the validation
 * warnings that depend on them.
 */
package fme;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

// QInv, Financ, Indic e as páginas de texto; as quotas NUTS II e os avisos que delas dependem
public class QInvFinancTest {
  /**
   * Alias for CBData.QInv, set once in arrancar.
   */
  static CBTabela_QInv q;
  /**
   * Default reference year, re-read after each clearing because Params.init restores it;
   * ano_corrigido overwrites it.
   */
  static String ano;

  @BeforeClass
  public static void arrancar() { TestUtil.arrancar(); q = CBData.QInv; }

  @Before
  public void limpar() { TestUtil.limpar_tudo(); ano = CBData.Params.getByName("ano_cand").v; }

  private static Frame_Texto1B_1 pg(String tag) { return (Frame_Texto1B_1) fmeFrame.Paginas.getPage(tag); }

  // Promotor com um estabelecimento em Lisboa e uma linha de 10 000 no ano de referência nele
  private static void linha() {
    TestUtil.escrever(CBData.Promotor, "nome", ((Frame_Promotor) fmeFrame.Paginas.getPage("Promotor")).getJTextField_Nome(), "Câmara");
    TestUtil.celula(CBData.PromLocal, 0, "design", "Sede");
    TestUtil.celula(CBData.PromLocal, 0, "concelho_d", "Lisboa");
    // Cells are written pair by pair in this order, so entidade comes before estab: changing the
    // entity clears estab, as quotas_nuts_e_avisos shows.
    String[] cv = {"n_ordem", "1", "design", "Servidores", "calendario", ano + "-03", "investimento", "10000",
        "elegivel", "10000", "classe_d", "Aquisição de software", "poc_d", "Software informático",
        "reg_exec_d", "Ajuste directo", "publicitacao_d", "Outro", "entidade", "0 - Câmara", "estab", "1"};
    TestUtil.linha(q, 0, cv);
  }

  @Test
  public void qinv_ate_financ_e_proj1() {
    linha();
    // Each description written to the row fills its hidden code column, and the concelho and NUTS
    // II come from estab 1 of the promoter.
    assertEquals("102", q.getColValue("classe", 0));
    assertEquals("05", q.getColValue("reg_exec", 0));
    assertEquals("1106", q.getColValue("concelho", 0));
    assertEquals("Lisboa", q.getColValue("nuts_ii_d", 0));
    assertEquals("true", CBData.PromLocal.getColValue("interv", 0));
    // The row's 10000 in the reference year reaches Finan row 8 column val_0 and the project
    // investment.
    assertEquals("10000", CBData.Finan.getColValue("val_0", 8));
    assertEquals("10000", CBData.DadosProjecto.getByName("investimento").v);
  }

  @Test
  public void financ_comparticipacoes() {
    linha();
    // FEDER row 0 gets 7000 and row 2 gets 3000.
    TestUtil.celula(CBData.Finan, 0, "val_0", "7000");
    TestUtil.celula(CBData.Finan, 2, "val_0", "3000");
    CBTabela f = CBData.Finan;
    // Row 1 shows 3000, the same as row 2; the total row 7 is 7000 + 3000 = 10000, so the shares
    // are 7000 / 10000 = 70% and 30%.
    assertEquals("3000", f.getColValue("val_0", 1));
    assertEquals(10000, _lib.to_double(f.getColValue("total", 7)), 0);
    assertEquals(70, _lib.to_double(f.getColValue("perc", 0)), 0);
    assertEquals(30, _lib.to_double(f.getColValue("perc", 1)), 0);
  }

  @Test
  public void indic_validadores_e_regra_11_12() {
    CBTabela i = CBData.IndicPO;
    // IndicPO always has 12 fixed indicator rows after clearing.
    assertEquals(12, i.dados.size());
    final CBTabela fi = i;
    // The table handle is copied to a final local so the anonymous Runnable can use it.
    String m = TestUtil.dialogo(new Runnable() { public void run() { TestUtil.celula(fi, 0, "pre_op", "-1"); } }, "OK");
    assertTrue(m.contains("inválido"));
    // The rejected "-1" is not kept; the cell is empty.
    assertEquals("", i.getColValue("pre_op", 0));
    // Row 3 takes the text "Sim".
    TestUtil.celula(i, 3, "pre_op", "Sim");
    assertEquals("Sim", i.getColValue("pre_op", 3));
    // Row 11's post-operation value (5) is above row 10's (2), which triggers the "Funcionários
    // formados" error.
    TestUtil.celula(i, 10, "pos_op", "2");
    TestUtil.celula(i, 11, "pos_op", "5");
    assertTrue(TestUtil.validar("Indic").contains("Pós-Operação - o Nº de Funcionários formados"));
  }

  @Test
  public void justificacao_so_com_classe_50() {
    // With no QInv line the text page has no errors.
    assertEquals(0, pg("Texto1B_1").validar_pg().n_erros());
    // Choosing this class on the QInv line makes the justification text required, giving one
    // error.
    TestUtil.celula(q, 0, "classe_d", "Estudos, diagnósticos e auditorias");
    assertEquals(1, pg("Texto1B_1").validar_pg().n_erros());
    // Once the justification is written, the error goes away.
    TestUtil.escrever(CBData.Texto1B_1, "texto", pg("Texto1B_1").getJTextArea_Txt(), "Justificação");
    assertEquals(0, pg("Texto1B_1").validar_pg().n_erros());
  }

  // quotas NUTS II: estabelecimento da entidade escolhida, aviso do Algarve, sem investimento quotas 0 e nenhum aviso
  @Test
  public void quotas_nuts_e_avisos() {
    linha();
    // ListaCoop rows are added on the event thread, as a button would.
    TestUtil.edt(new Runnable() { public void run() { CBData.ListaCoop.on_add_row(); } });
    TestUtil.celula(CBData.ListaCoop, 0, "nome", "Junta");
    TestUtil.celula(CBData.ListaCoop.estabs(0), 0, "design", "Loja");
    TestUtil.celula(CBData.ListaCoop.estabs(0), 0, "concelho_d", "Faro");
    // Changing the entity clears the row's estab, so it has to be chosen again.
    TestUtil.celula(q, 0, "entidade", "1 - Junta");
    assertEquals("", q.getColValue("estab", 0));
    TestUtil.celula(q, 0, "estab", "1");
    // Estab 1 of Junta is in Faro, so the line moves to Algarve, nuts_ii_105 becomes "100" and
    // QInv warns about "NUTS II Algarve".
    assertEquals("Algarve", q.getColValue("nuts_ii_d", 0));
    assertEquals("100", CBData.nuts_ii_105);
    assertTrue(TestUtil.validar("QInv").contains("NUTS II Algarve"));
    // Back on the promoter's Lisboa estab, the Algarve quota drops to "0".
    TestUtil.celula(q, 0, "entidade", "0 - Câmara");
    assertEquals("0", CBData.nuts_ii_105);
    TestUtil.celula(q, 0, "estab", "1");
    // With the investment cleared, the Lisboa quota nuts_ii_103 is "0" and neither QInv nor
    // CaractProj raises its warning.
    TestUtil.celula(q, 0, "investimento", "");
    assertEquals("0", CBData.nuts_ii_103);
    assertFalse(TestUtil.validar("QInv").contains("Algarve"));
    assertFalse(TestUtil.validar("CaractProj").contains("difusão"));
  }

  // corrigir o Ano de Referência leva o investimento já lançado ao seu ano no Financ
  @Test
  public void ano_corrigido() {
    javax.swing.JTextField f = ((Frame_Params) fmeFrame.Paginas.getPage("Params")).getJTextField_AnoCand();
    // The year is set to 2027 before linha runs, and ano follows it, so the line is dated 2027.
    TestUtil.escrever(CBData.Params, "ano_cand", f, "2027");
    ano = "2027";
    linha();
    // Moving the reference year back to 2026 places the 2027 amount in the second year column,
    // val_1, and leaves val_0 at 0.
    TestUtil.escrever(CBData.Params, "ano_cand", f, "2026");
    assertEquals("0 10000", CBData.Finan.getColValue("val_0", 8) + " " + CBData.Finan.getColValue("val_1", 8));
  }

  // corrigir o concelho do estabelecimento leva as linhas que o usam ao novo concelho e NUTS II
  @Test
  public void concelho_corrigido() {
    linha();
    // Changing the estab's concelho moves the line using it to Algarve: nuts_ii_103 becomes "0"
    // and nuts_ii_105 becomes "100".
    TestUtil.celula(CBData.PromLocal, 0, "concelho_d", "Faro");
    assertEquals("Algarve 0 100", q.getColValue("nuts_ii_d", 0) + " " + CBData.nuts_ii_103 + " " + CBData.nuts_ii_105);
    assertTrue(TestUtil.validar("QInv").contains("NUTS II Algarve"));
    // A later change to Beja gives Alentejo and clears the Algarve quota and its warning.
    TestUtil.celula(CBData.PromLocal, 0, "concelho_d", "Beja");
    assertEquals("Beja Alentejo 0", q.getColValue("concelho_d", 0) + " " + q.getColValue("nuts_ii_d", 0) + " " + CBData.nuts_ii_105);
    assertFalse(TestUtil.validar("QInv").contains("Algarve"));
  }
}
