/*
 * Fills almost the whole form through the UI, saves it with Guardar, clears everything and opens
 * the file again. After opening, the XML must be unchanged and the derived values on screen must
 * match. A truncated file must be rejected with an error dialog and leave the current data
 * untouched.
 */
package fme;

import static fme.TestUtil.linha;
import static fme.CBData.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JCheckBox;

import org.junit.BeforeClass;
import org.junit.Test;

// Ficheiro > Guardar e Abrir: o formulário inteiro gravado em XML e lido de volta
public class GravarAbrirTest {
  static fmeFrame F;

  @BeforeClass
  public static void arrancar() { F = TestUtil.arrancar(); }

  // um campo de um registo, escrito ou escolhido como o utilizador o faz
  static void campo(final CBRegisto r, String tag, final String v) {
    final CHCampo c = r.getByName(tag);
    if (c instanceof CHCampo_Text) TestUtil.escrever(r, tag, ((CHCampo_Text) c).f, v);
    else if (c instanceof CHCampo_TextArea) TestUtil.escrever(r, tag, ((CHCampo_TextArea) c).a, v);
    else TestUtil.edt(new Runnable() { public void run() {
      if (c instanceof CHCampo_Combo) ((CHCampo_Combo) c).c.setSelectedItem(v);
      else ((JCheckBox) ((CHCampo_Opt) c).boxes.elementAt(Integer.parseInt(v))).doClick();
    } });
  }

  /**
   * Adds a row on the event thread through the table's add-row handler.
   */
  static void nova(final CBTabela t) {
    TestUtil.edt(new Runnable() { public void run() { t.on_add_row(); } });
  }

  static void preencher() {
    campo(Params, "ano_cand", "2026");
    campo(Promotor, "nome", "Câmara de Évora");
    campo(Promotor, "sector", "Finanças e Administração Pública");
    linha(PromLocal, 0, "design", "Sede", "concelho_d", "Lisboa");
    campo(DadosProjecto, "acronimo", "BALCAO");
    campo(DadosProjecto, "designacao", "Balcão Único");
    campo(DadosProjecto, "tipo_dom", "Simplificação de procedimentos administrativos");
    campo(DadosProjecto, "operacao", "1");
    campo(DadosProjecto, "dt_inicio", "2026-01-01");
    campo(DadosProjecto, "dt_fim", "2027-12-31");
    campo(DadosProjecto, "formacao", "0");
    campo(Responsavel, "nome", "Ana Silva");
    campo(Responsavel, "email", "ana@cm.pt");
    nova(ListaCoop);
    nova(ListaCoop);
    linha(ListaCoop, 0, "nome", "Escola");
    linha(ListaCoop, 1, "nome", "Junta do Porto");
    linha(ListaCoop.estabs(1), 0, "design", "Loja", "concelho_d", "Porto");
    campo(Coop, "declaracao", "0");
    linha(Tipologia, 0, "tipologia_d", "Qualificação do atendimento e integração de serviços");
    linha(OperacoesSAMA, 0, "codigo", "S-1", "designacao", "Portal", "montante", "5000");
    nova(ActLista);
    // Entities are written as "number - name"; index 0 is the promoter and index 2 is the second
    // cooperating body.
    String[] ent = {"0 - Câmara de Évora", "2 - Junta do Porto"};
    for (int i = 0; i < 2; i++) {
      linha(ActLista, i, "activ_d", "Actividade " + i, "data_ini", "2026-0" + (i + 1) + "-01",
          "data_fim", "2027-06-30", "entidade", ent[i]);
      if (i > 0) nova(Tecnicos);
      linha(Tecnicos, i, "nif", i == 0 ? "123456789" : "500000000", "nome", "Técnico " + i,
          "cat_prof_d", "Técnico superior", "grau_acad_d", "Bacharelato", "taxa_segs", "23.75",
          "htrab_sem", "35", "venc_mes", "2000", "entidade", ent[i], "estab", "1");
    }
    // Both activities get 100 hours in 2026; in 2027 activity 0 gets 20 and activity 1 gets 70 (50
    // × 1 + 20).
    for (int i = 0; i < 2; i++)
      linha((CBTabela) ActLista.Lista_RecursosInt.get(i), 0, "tecnico_d", "Técnico " + i,
          "design", "Análise", "ano_0", "100", "ano_1", "" + (50 * i + 20));
    linha((CBTabela) ActLista.Lista_Resultados.get(1), 0, "resultado", "R", "indicador", "I", "meta", "3");
    // Rows 0 to 2 get calendars 2026-05, 2026-05 and 2027-05, activities 1, 2 and 1, and entities
    // that alternate between the two.
    for (int i = 0; i < 3; i++)
      linha(QInv, i, "n_ordem", "" + (i + 1), "design", "Bem " + i, "calendario", (2026 + i / 2) + "-05",
          "investimento", "" + (1000 * (i + 1)), "elegivel", "" + (900 * (i + 1)),
          "classe_d", "Aquisição de software", "actividade", "" + (i % 2 + 1),
          "poc_d", "Outro material-Peças", "reg_exec_d", "Concurso público",
          "publicitacao_d", "Diário da República", "entidade", ent[i % 2], "estab", "1");
    linha(Finan, 0, "val_0", "7000", "val_1", "3000");
    linha(Finan, 2, "val_0", "3000");
    linha(IndicPO, 10, "pre_op", "4", "pos_op", "6");
    // Every text area still empty gets its own text, made from the object's index and the field
    // tag, so all texts are saved.
    Vector v = CBData.objectos();
    for (int i = 0; i < v.size(); i++)
      if (v.get(i) instanceof CBRegisto)
        for (Object c : ((CBRegisto) v.get(i)).Campos)
          if (c instanceof CHCampo_TextArea && ((CHCampo) c).isEmpty())
            campo((CBRegisto) v.get(i), ((CHCampo) c).tag, "Texto " + i + " " + ((CHCampo) c).tag);
  }

  /**
   * Reads, on the event thread, values that are computed or rebuilt rather than typed, such as
   * totals, duration and tab count, so the test can check that reopening restores them.
   */
  static String[] vistos() {
    return TestUtil.edt(() -> new String[] {CBData.DadosProjecto.PAG.getJTextField_InvTotal().getText(),
        CBData.Tecnicos2.PAG.getJTextField_Total().getText(), CBData.Finan.getColValue("total", 8),
        ((CBRegisto) CBData.ActLista.Lista_Descricao.get(1)).getByName("duracao").v,
        "" + CBData.ActLista.pRec.getJTabbedPane().getTabCount(), CBData.Tecnicos.getColValue("estab", 1),
        ((CBTabela) CBData.ActLista.Lista_Resultados.get(1)).getColValue("resultado", 0),
        CBData.ListaCoop.estabs(1).getColValue("design", 0)});
  }

  @Test
  public void guardar_e_abrir() throws Exception {
    TestUtil.limpar_tudo();
    preencher();
    File f = File.createTempFile("fme", "c.xml");
    f.deleteOnExit();
    assertTrue(TestUtil.edt(() -> F.guardar(f)));
    assertTrue(F.getTitle().endsWith(f.getName()));
    String antes = CBData.xml(), ficheiro = new String(Files.readAllBytes(f.toPath()), "UTF-8");
    String[] vistos = vistos();
    assertEquals(antes, ficheiro);
    String inv = ficheiro.substring(ficheiro.indexOf("<Inv>"));
    // Splitting on a marker that occurs four times gives five pieces: one per technician per year,
    // 2026 and 2027.
    assertEquals(5, inv.split("<classe>107<").length); // 2 técnicos, 2026 e 2027

    TestUtil.limpar_tudo();
    // Clearing must change the XML, so a later match shows that the data came from the file.
    assertNotEquals(antes, CBData.xml());
    assertTrue(TestUtil.edt(() -> F.abrir(f)));
    assertEquals(antes, CBData.xml());
    assertArrayEquals(vistos, vistos());
    assertEquals("11982.7", vistos[0]); // 6000 + 290 h a 20,63
    campo(CBData.Promotor, "nome", "Outra"); // Guardar: para o último ficheiro, sem perguntar
    // ficheiro was set by guardar, so the menu's Guardar writes to f without opening a chooser.
    TestUtil.edt(() -> fmeFrame.jMenuFile_Save.doClick());
    assertTrue(new String(Files.readAllBytes(f.toPath()), "UTF-8").contains("<nome>Outra</nome>"));
  }

  @Test
  public void ficheiro_mal_formado() throws Exception {
    TestUtil.limpar_tudo();
    campo(CBData.Promotor, "nome", "Câmara");
    String antes = CBData.xml();
    File f = File.createTempFile("fme", ".xml");
    f.deleteOnExit();
    // The XML ends after an open element, so reading it fails.
    Files.write(f.toPath(), "<candidatura><Promotor><nome>X</nome>".getBytes());
    String msg = TestUtil.dialogo(() -> F.abrir(f), "OK");
    assertTrue(msg, msg.contains("Ficheiro inválido"));
    // The data from before the failed open remains as it was.
    assertEquals(antes, CBData.xml());
  }
}
