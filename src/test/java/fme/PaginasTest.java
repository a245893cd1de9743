/*
 * Exercises the Params, Promotor, ListaCoop, Proj_1, CaractProj and CaractProj1 pages by driving
 * their widgets the way a user would. It checks the codes, derived columns, combo contents and
 * dialogs that result. Each test starts from an emptied form (@Before limpar). The helpers pg,
 * clique, run, promotor and datas wrap TestUtil for these pages.
 */
package fme;

import static fme.TestUtil.*;
import static org.junit.Assert.*;

import java.awt.Container;
import javax.swing.*;
import org.junit.*;

// Params, Promotor, ListaCoop, Proj_1, CaractProj e CaractProj1
public class PaginasTest {
  @BeforeClass
  public static void inicio() { arrancar(); }

  @Before
  public void limpar() { limpar_tudo(); }

  /**
   * Returns the page object registered under the tag; callers cast it to the concrete frame type.
   */
  static Object pg(String t) { return fmeFrame.Paginas.getPage(t); }

  // carregar no n-ésimo botão da página com esta dica
  static Runnable clique(String tag, String tip, int n) { return TestUtil.clique((Container) pg(tag), tip, n); }

  /**
   * Runs r on the event thread and waits for it to finish.
   */
  static void run(Runnable r) { edt(r); }

  /**
   * Builds a promoter named Alfa with two location rows: row 0 "Sede" in Lisboa, and row 1
   * "Filial", added with the page's first "Nova Linha" button. Tests rely on both rows existing,
   * for example when a Tecnicos row points at estab 2.
   */
  static void promotor() {
    escrever(CBData.Promotor, "nome", ((Frame_Promotor) pg("Promotor")).getJTextField_Nome(), "Alfa");
    celula(CBData.PromLocal, 0, "design", "Sede");
    celula(CBData.PromLocal, 0, "concelho_d", "Lisboa");
    run(clique("Promotor", "Nova Linha", 0));
    celula(CBData.PromLocal, 1, "design", "Filial");
  }

  /**
   * Start and end dates are written and validated in that order, one field at a time, as a user
   * leaving each field would.
   */
  static void datas(Frame_Proj_1 p, String i, String f) {
    escrever(CBData.DadosProjecto, "dt_inicio", p.getJTextField_Inicio(), i);
    escrever(CBData.DadosProjecto, "dt_fim", p.getJTextField_Fim(), f);
  }

  @Test
  public void params_ano() {
    JTextField f = ((Frame_Params) pg("Params")).getJTextField_AnoCand();
    // An activity row is added first, so its resources table exists when the year change relabels
    // its columns.
    run(() -> CBData.ActLista.on_add_row());
    escrever(CBData.Params, "ano_cand", f, "2028");
    // Setting year 2028 relabels three tables: Finan column 2 shows 2028, Tecnicos2 column 10
    // shows 2027, and the activity resources column 8 shows 2031.
    assertEquals("<html><center>2028</center></html>", CBData.Finan.handler.j.getColumnModel().getColumn(2).getHeaderValue());
    assertEquals("Nº Horas - 2027", CBData.Tecnicos2.cols[10].col_name);
    assertEquals("Número de Horas - 2031", ((CBTabela) CBData.ActLista.Lista_RecursosInt.get(0)).cols[8].col_name);
    // Typing 1999 raises an "Ano inválido" dialog, and the field goes back to the last accepted
    // year.
    assertTrue(dialogo(() -> { f.setText("1999"); CBData.Params.getByName("ano_cand").vldOnline(); }, "OK").contains("Ano inválido"));
    assertEquals("2028", f.getText());
  }

  @Test
  public void promotor_intervem() {
    run(() -> ((Frame_Promotor) pg("Promotor")).getJComboBox_Sector().setSelectedIndex(2));
    // Combo index 2 is stored as sector code "02".
    assertEquals("02", CBData.Promotor.getByName("sector").v);
    promotor();
    CBTabela t = CBData.PromLocal;
    // The chosen description "Lisboa" fills the hidden code column concelho with 1106.
    assertEquals("1106", t.getColValue("concelho", 0));
    celula(CBData.Tecnicos, 0, "entidade", "0 - Alfa");
    celula(CBData.Tecnicos, 0, "estab", "2");
    // Only location row 1 becomes interv "true", because that is the estab the Tecnicos row points
    // at.
    assertEquals("false true", t.getColValue("interv", 0) + " " + t.getColValue("interv", 1));
    seleccionar(t, 0);
    // Deleting location row 0 is refused with a "já é usado" dialog.
    assertTrue(dialogo(clique("Promotor", "Apagar Linha", 0), "OK").contains("já é usado"));
  }

  @Test
  public void listacoop_combos() {
    promotor();
    // Transversal is ticked before ListaCoop rows are added.
    run(() -> ((Frame_Proj_1) pg("Proj_1")).getJCheckBox_Transversal().doClick());
    CBTabela_ListaCoop lc = CBData.ListaCoop;
    // Each pass adds an entity E1 or E2 and gives it one establishment, "Loja".
    for (int i = 0; i < 2; i++) {
      run(clique("ListaCoop", "Nova Linha", 0));
      celula(lc, i, "nome", "E" + (i + 1));
      celula(lc.estabs(i), 0, "design", "Loja");
    }
    // The second "Nova Linha" button (n = 1) adds an establishment to entity E2, the selected
    // ListaCoop row, so E2 ends with two.
    run(clique("ListaCoop", "Nova Linha", 1));
    celula(lc.estabs(1), 1, "design", "Armazém");
    String e = "[][0 - Alfa][1 - E1][2 - E2]";
    // All three entity combos list a blank item, the promoter as 0, then each ListaCoop entity
    // numbered from 1.
    assertEquals(e + e + e, itens(CBData.ActLista.cboEntidades) + itens(CBData.Tecnicos.cboEntidades) + itens(CBData.QInv.cboEntidades));
    celula(CBData.Tecnicos, 0, "entidade", "2 - E2");
    JTable j = CBData.Tecnicos.handler.j;
    // Editing view column 9 fills the estab combo from the chosen entity E2, so it shows a blank
    // item plus 1 and 2.
    run(() -> j.editCellAt(0, 9));
    assertEquals("[][1][2]", itens(CBData.Tecnicos.cboEstabs));
    // The open editor is cancelled so that no edit stays pending for later steps.
    run(() -> j.getCellEditor().cancelCellEditing());
    seleccionar(lc, 1);
    // E2 is referenced by the Tecnicos row, so deleting it is refused with "Impossível".
    assertTrue(dialogo(clique("ListaCoop", "Apagar Linha", 0), "OK").contains("Impossível"));
  }

  @Test
  public void proj_1() {
    Frame_Proj_1 p = (Frame_Proj_1) pg("Proj_1");
    // Combo index 1 stores tipo_dom "01", and clicking Sim stores formacao "1", as asserted below.
    run(() -> { p.getJComboBox_TipologiaDom().setSelectedIndex(1); p.getJCheckBox_Sim().doClick(); });
    celula(CBData.Tipologia, 0, "tipologia_d", CTabelas.TipoProjAssoc.getColFromIndex(2, 1));
    datas(p, "2026-03-15", "2027-06-30");
    // The months field starts with "15.54" for this span, and the caret is left at position 0.
    assertEquals("15.54 0", p.getJTextField_Meses().getText().substring(0, 5) + " " + p.getJTextField_Meses().getCaretPosition());
    JTable ta = p.getJTable_TipologiaAssoc();
    run(() -> { fmeFrame.frame.mostrar("Proj_1"); fmeFrame.frame.validate(); });
    // After layout, a point 2 pixels above the bottom of the visible area falls in row 1, so at
    // least two rows are in view.
    assertEquals(1, ta.rowAtPoint(new java.awt.Point(5, ta.getVisibleRect().height - 2)));
    CBRegisto d = CBData.DadosProjecto;
    assertEquals("01 02 1", d.getByName("tipo_dom").v + " " + CBData.Tipologia.getColValue("tipologia", 0) + " " + d.getByName("formacao").v);
    assertFalse(p.getJTextField_InvTotal().isEditable() || p.getJTextField_InvOutros().isEditable());
    CBTabela s = CBData.OperacoesSAMA;
    run(clique("Proj_1", "Nova Linha", 0));
    // One "Nova Linha" click brings OperacoesSAMA to 6 rows.
    assertEquals(6, s.dados.size());
    // A decimal comma typed by the user is stored with a dot: "1000,5" becomes "1000.5".
    celula(s, 0, "montante", "1000,5");
    seleccionar(s, 0);
    // Inserting with row 0 selected pushes the filled row down to row 1.
    run(clique("Proj_1", "Inserir Linha", 0));
    assertEquals("1000.5", s.getColValue("montante", 1));
    seleccionar(s, 0);
    // The button label has to match exactly, padding spaces included, because TestUtil.botao uses
    // equals.
    dialogo(clique("Proj_1", "Apagar Linha", 0), "   Sim   ");
    // The empty run drains events queued by the deletion before the value is read.
    run(() -> { });
    assertEquals("1000.5", s.getColValue("montante", 0));
  }

  @Test
  public void caractproj_textos() {
    // Every field of both registers is written with "t"; each field is cast to CHCampo_TextArea.
    for (CBRegisto r : new CBRegisto[] {CBData.CaractProj, CBData.CaractProj1})
      for (Object o : r.Campos) escrever(r, ((CHCampo) o).tag, ((CHCampo_TextArea) o).a, "t");
    // Both pages report "Sem erros" once all their text areas are filled.
    assertEquals("Sem erros Sem erros", validar("CaractProj").trim() + " " + validar("CaractProj1").trim());
  }

  @Test
  public void regras() {
    Frame_Proj_1 p = (Frame_Proj_1) pg("Proj_1");
    datas(p, "2026-12-31", "2026-01-01");
    // With the start date after the end date, no month count is shown.
    assertEquals("", p.getJTextField_Meses().getText());
    escrever(CBData.Responsavel, "email", p.getJTextField_Email(), "rui");
    // A QCAIII row with only a code is reported as incomplete on Montante.
    celula(CBData.OperacoesQCAIII, 0, "codigo", "Q1");
    String v = validar("Proj_1");
    for (String m : new String[] {"E-Mail inválido", "incompleta: Montante"})
      assertTrue(m, v.contains(m));
    celula(CBData.PromLocal, 0, "design", "Sede");
    assertTrue(validar("Promotor").contains("Linha 1 incompleta: Concelho"));
    // "%1001s" pads "x" to 1001 characters, one over the 1000-character limit the message names.
    escrever(CBData.Params, "fundamento", ((Frame_Params) pg("Params")).getJTextArea_Fundam(), String.format("%1001s", "x"));
    assertTrue(validar("Params").contains("abrevie até 1000"));
    run(clique("ListaCoop", "Nova Linha", 0));
    // A ListaCoop row added to this form is flagged "Neste Caso Não Preenche".
    assertTrue(validar("ListaCoop").contains("Neste Caso Não Preenche"));
  }
}
