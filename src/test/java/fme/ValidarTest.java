/*
 * Checks the Validar, Validar Página and Limpar menus and the error and warning texts pages
 * produce. The helpers campo and linha fill data by field or column name, investimento_lisboa
 * builds a standard 10000 investment line, and limpar answers the confirmation of Limpar. Each
 * test starts from an emptied form. The static ano, read once from the defaults, dates lines
 * relative to the reference year.
 */
package fme;

import static fme.TestUtil.linha;
import static fme.TestUtil.validar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

// Acções > Validar Página, Validar e Limpar, e as regras que as páginas validam
public class ValidarTest {
  /**
   * Default reference year, read once; tests depend on limpar_tudo restoring the same default.
   */
  static int ano;

  @BeforeClass public static void arranque() {
    TestUtil.arrancar();
    ano = Integer.parseInt(CBData.Params.getByName("ano_cand").v);
  }

  /**
   * Empties the form before each test.
   */
  @Before public void vazio() { TestUtil.limpar_tudo(); }

  /**
   * Returns the confirmation text; the answer label decides whether the page is cleared.
   */
  private static String limpar(final String pag, String botao) {
    return TestUtil.dialogo(() -> { fmeFrame.frame.mostrar(pag); fmeFrame.jMenuAccoes_Limpar.doClick(); }, botao);
  }

  /**
   * Sets a register field by type: combos select by code, other fields are typed and validated
   * through escrever.
   */
  private static void campo(CBRegisto r, String c, final String v) {
    final CHCampo k = r.getByName(c);
    // The selected index is the code's table index plus one.
    if (k instanceof CHCampo_Combo)
      TestUtil.edt(() -> ((CHCampo_Combo) k).c.setSelectedIndex(((CHCampo_Combo) k).t.getIndexFromCode(v) + 1));
    else TestUtil.escrever(r, c, k instanceof CHCampo_Text ? ((CHCampo_Text) k).f : ((CHCampo_TextArea) k).a, v);
  }

  // linha de 10 000 no ano de referência, num estabelecimento do Promotor em Lisboa
  private static void investimento_lisboa() {
    // Only design, date, amounts, entity and estab are set on the QInv line, so it lacks, for
    // example, Regime de Execução, which later validations report.
    campo(CBData.Promotor, "nome", "CM Lisboa");
    linha(CBData.PromLocal, 0, "design", "Sede", "concelho_d", "Lisboa");
    linha(CBData.QInv, 0, "design", "PCs", "calendario", ano + "-03", "investimento", "10000", "elegivel", "10000",
        "entidade", "0 - CM Lisboa", "estab", "1");
  }

  @Test public void validar_menu() {
    // On the empty form, full validation should mention each page's caption.
    String v = validar(null);
    // Tags found inside this space-separated string are skipped; every other page caption must
    // appear on its own line.
    for (Object t : fmeFrame.Paginas.tags)
      if (!"ListaCoop Tecnicos Tecnicos2 Texto1B_1".contains((String) t))
        assertTrue(t + "\n" + v, v.contains(fmeFrame.Paginas.getCaption((String) t) + "\n"));
    // Headings are indented two spaces and errors four spaces beneath them.
    assertTrue(v, v.contains("  Identificação do Promotor\n    Erro: Nome - preenchimento obrigatório\n"));
    assertTrue(v, v.contains("Erro: Linha 12 incompleta: Pós-Operação - preenchimento obrigatório\n"));
    // The empty form produces no leftover "%o" placeholder and no warnings.
    assertFalse(v, v.contains("%o") || v.contains("Aviso:"));

    // Filling the sector and row 12's post-operation value removes those errors but leaves row
    // 12's pre-operation value missing.
    campo(CBData.Promotor, "sector", "05");
    linha(CBData.IndicPO, 11, "pos_op", "3");
    v = validar(null);
    assertFalse(v, v.contains("Sector - ") || v.contains("Linha 12 incompleta: Pós"));
    assertTrue(v, v.contains("Linha 12 incompleta: Pré-Operação"));

    campo(CBData.Params, "fundamento", "Enquadra-se no aviso.");
    // With its justification filled, Params reports no errors.
    assertEquals("Sem erros", validar("Params").trim());

    // A second activity is added and shown, so the activity page validates only that one.
    TestUtil.edt(() -> { CBData.ActLista.on_add_row(); CBData.ActLista.on_row(1); });
    v = validar("ActPrecedentes");
    assertTrue(v, v.contains("Descrição da Actividade - n.º 2") && !v.contains("n.º 1"));
    // Full validation still reports the first activity.
    assertTrue(validar(null).contains("Descrição da Actividade - n.º 1"));
  }

  @Test public void limpar_menu() {
    // The starting data: a 10000 QInv line, one technician with 100 hours, FEDER 7000 and an Indic
    // value.
    investimento_lisboa();
    linha(CBData.Tecnicos, 0, "nome", "Ana", "taxa_segs", "23.75", "htrab_sem", "35", "venc_mes", "2000");
    linha((CBTabela) CBData.ActLista.Lista_RecursosInt.get(0), 0, "tecnico_d", "Ana", "ano_0", "100");
    linha(CBData.Finan, 0, "val_0", "7000");
    linha(CBData.IndicPO, 10, "pre_op", "4");
    // 12063 is the 10000 line plus the 2063 staff cost.
    assertEquals("12063", CBData.DadosProjecto.getByName("investimento").v);

    // Answering "Não" keeps the data; the question names the page in quotes.
    assertTrue(limpar("Financ", "Não").contains("\"15. Estrutura de Financiamento\"?"));
    assertEquals("7000", CBData.Finan.getColValue("val_0", 0));
    // "Sim" empties the entered values and totals but keeps the fixed row labels and the
    // investment row 8, which is derived from elsewhere.
    limpar("Financ", "Sim");
    assertEquals("", CBData.Finan.getColValue("val_0", 0));
    assertEquals("", CBData.Finan.getColValue("total", 7));
    assertEquals("Comparticipação FEDER", CBData.Finan.getColValue("rubrica_d", 0));
    assertEquals("12063", CBData.Finan.getColValue("val_0", 8));

    // Clearing Indic empties values and keeps indicator labels.
    limpar("Indic", "Sim");
    assertEquals("", CBData.IndicPO.getColValue("pre_op", 10));
    assertEquals("Funcionários envolvidos na Operação", CBData.IndicPO.getColValue("indicador_d", 10));

    // Clearing the activity resources removes the hours, so staff cost goes to 0 and investment
    // falls back to 10000.
    limpar("ActRecursos", "Sim");
    assertEquals("0", CBData.Tecnicos2.getColValue("custo_total", 0));
    assertEquals("10000", CBData.DadosProjecto.getByName("investimento").v);

    // Clearing Proj_1 leaves the investment figures taken from QInv.
    limpar("Proj_1", "Sim");
    assertEquals("10000", CBData.DadosProjecto.getByName("inv_geral").v);
    assertEquals("10000", CBData.DadosProjecto.getByName("investimento").v);

    // Only clearing QInv brings investment and Finan row 8 to 0.
    limpar("QInv", "Sim");
    assertEquals("0", CBData.DadosProjecto.getByName("investimento").v);
    assertEquals("0", CBData.Finan.getColValue("val_0", 8));
  }

  @Test public void regras_proj_1() {
    // Sector 01 with dominant tipologia 16, the same tipologia repeated in row 1, and an end date
    // one day before the start.
    campo(CBData.Promotor, "sector", "01");
    campo(CBData.DadosProjecto, "tipo_dom", "16");
    // lookup returns column 1 of the row whose column 0 is "16".
    linha(CBData.Tipologia, 0, "tipologia_d", CTabelas.TipoProjAssoc.lookup(0, "16", 1));
    campo(CBData.DadosProjecto, "dt_inicio", ano + "-06-01");
    campo(CBData.DadosProjecto, "dt_fim", ano + "-05-31");
    String v = validar("Proj_1");
    assertTrue(v, v.contains("Erro: Tipologia Dominante - não aplicável ao sector seleccionado\n"));
    assertTrue(v, v.contains("Linha 1: Tipologia não aplicável ao sector seleccionado\n"));
    assertTrue(v, v.contains("Linha 1: Não podem existir tipologias repetidas\n"));
    assertTrue(v, v.contains("  Calendarização\n    Erro: Data de Início não pode ser posterior à Data de Fim"));

    // Sector 16 matches the tipologia, and an end equal to the start is not "posterior", so both
    // messages disappear.
    campo(CBData.Promotor, "sector", "16");
    campo(CBData.DadosProjecto, "dt_fim", ano + "-06-01");
    v = validar("Proj_1");
    assertFalse(v, v.contains("sector seleccionado") || v.contains("posterior"));
  }

  @Test public void regras_qinv_caractproj_financ() {
    // The start date is 1 January of ano, so a line dated December of the previous year draws a
    // warning.
    campo(CBData.DadosProjecto, "dt_inicio", ano + "-01-01");
    investimento_lisboa();
    // An eligible amount of 12000 is above the 10000 investment, which is an error.
    linha(CBData.QInv, 0, "elegivel", "12000");
    // Year ano + 4 exceeds the ano + 3 limit; for example, with ano 2026, 2030 is past 2029.
    linha(CBData.QInv, 1, "design", "X", "calendario", (ano + 4) + "-01");
    // This line gives the warning about a date before Data de Início.
    linha(CBData.QInv, 2, "design", "Y", "calendario", (ano - 1) + "-12");
    String v = validar("QInv");
    assertTrue(v, v.contains("Erro: Linha 1: o Elegível não pode ser superior ao Investimento\n"));
    assertTrue(v, v.contains("Erro: Linha 2: Calendarização Ano-Mês - ano posterior a " + (ano + 3)));
    assertTrue(v, v.contains("Erro: Linha 2 incompleta: Investimento - preenchimento obrigatório\n"));
    assertTrue(v, v.contains("Aviso: Linha 3: Calendarização Ano-Mês anterior à Data de Início"));
    assertTrue(v, v.contains("Erro: Linha 1 incompleta: Regime de Execução - preenchimento obrigatório\n"));

    // A line in Lisboa makes the diffusion justification on CaractProj required.
    v = validar("CaractProj");
    assertTrue(v, v.contains("  Justificação dos efeitos de difusão dos investimentos...\n    Erro: preenchimento"));
    campo(CBData.CaractProj, "dif_lisboa", "Difunde-se ao país.");
    assertFalse(validar("CaractProj").contains("difusão"));

    // FEDER 7000 against a 10000 investment fails both the overall check and the per-year check.
    linha(CBData.Finan, 0, "val_0", "7000");
    v = validar("Financ");
    assertTrue(v, v.contains("Erro: O Financiamento Total é diferente do Investimento Total\n"));
    assertTrue(v, v.contains("Erro: Financiamento diferente do Investimento Total (" + ano + ")\n"));
    // Adding 3000 in row 2 brings financing to 10000 and removes both errors.
    linha(CBData.Finan, 2, "val_0", "3000");
    assertFalse(validar("Financ").contains("diferente"));
  }

  // um ficheiro aberto sem Ano de Referência: a validação diz que falta e chega ao fim
  @Test public void ano_em_falta() throws Exception {
    investimento_lisboa();
    // The saved form is written to a temporary file that is deleted when the JVM exits.
    java.io.File f = java.io.File.createTempFile("fme", ".xml");
    f.deleteOnExit();
    // The regex empties the ano_cand element in the serialized XML; the result is written as
    // UTF-8.
    String x = CBData.xml().replaceAll("<ano_cand>\\d+</ano_cand>", "<ano_cand></ano_cand>");
    java.nio.file.Files.write(f.toPath(), x.getBytes("UTF-8"));
    // abrir runs on the event thread and has to report success.
    assertTrue(TestUtil.edt(() -> fmeFrame.frame.abrir(f)));
    String v = validar(null);
    // Validation reports the missing year and still goes on to the QInv line check.
    assertTrue(v, v.contains("Erro: Ano de Referência - preenchimento obrigatório\n"));
    assertTrue(v, v.contains("Erro: Linha 1 incompleta: Regime de Execução"));
  }

  @Test public void regras_tecnicos_indic() {
    // Both rows get the same NIF, and row 2 has no name.
    linha(CBData.Tecnicos, 0, "nif", "123456789");
    TestUtil.edt(() -> { CBData.Tecnicos.on_add_row(); });
    linha(CBData.Tecnicos, 1, "nif", "123456789");
    String v = validar("Tecnicos");
    assertTrue(v, v.contains("Erro: Não podem existir NIF's repetidos\n"));
    assertTrue(v, v.contains("Erro: Linha 2 incompleta: Nome - preenchimento obrigatório\n"));
    // A different NIF removes the duplicate error.
    linha(CBData.Tecnicos, 1, "nif", "100000002");
    assertFalse(validar("Tecnicos").contains("repetidos"));

    // Row 11's pre-operation value is above row 10's, while their post-operation values are equal.
    linha(CBData.IndicPO, 10, "pre_op", "2", "pos_op", "8");
    linha(CBData.IndicPO, 11, "pre_op", "5", "pos_op", "8");
    v = validar("Indic");
    // The pre-operation error is raised, and no post-operation error appears because those values
    // are equal.
    assertTrue(v, v.contains("Erro: Pré-Operação - o Nº de Funcionários formados em atendimento (12) não pode ser superior"));
    assertFalse(v, v.contains("Pós-Operação - o Nº"));
  }
}
