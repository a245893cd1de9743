/*
 * Keeps the application form's data objects in static fields, writes them all as one UTF-8 XML
 * document and reads such a document back. init builds every object once the pages exist, then
 * runs Params.init and recalcular. objectos gives the one fixed order that xml, clear_all and the
 * reader all walk. open first parses the file with a handler that ignores every event, so a
 * malformed file throws before anything is touched. Only then does it clear the form and parse
 * again with Leitor, with reading_xml set to true for that second pass, and it ends with
 * recalcular to rebuild the derived values.
 */
package fme;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

// Os objectos de dados da candidatura, a sua gravação em XML e a sua leitura
class CBData {
  static CBRegisto_Params Params;
  static CBRegisto_Promotor Promotor;
  static CBTabela_PromLocal PromLocal;
  static CBTabela_ListaCoop ListaCoop;
  static CBRegisto_Coop Coop;
  static CBRegisto_Responsavel Responsavel;
  static CBRegisto_DadosProjecto DadosProjecto;
  static CBTabela_Tipologia Tipologia;
  static CBTabela_Operacoes OperacoesSAMA, OperacoesQCAIII;
  static CBRegisto_CaractProj CaractProj;
  static CBRegisto_CaractProj1 CaractProj1;
  static CBTabela_ActLista ActLista;
  static CBRegisto_Caracteriza Caracteriza;
  static CBTabela_Tecnicos Tecnicos;
  static CBTabela_Tecnicos2 Tecnicos2;
  static CBTabela_QInv QInv;
  static CBRegisto_QInv_tt QInv_tt;
  static CBTabela_QInv_CP QInv_CP;
  static CBRegisto_Texto1B_1 Texto1B_1;
  static CBTabela_Finan Finan;
  static CBRegisto_FinanTxt FinanTxt;
  static CBTabela_IndicPO IndicPO;
  static CBRegisto_IndicTxt IndicTxt;
  static CBRegisto_TextoCriterios TextoCriterios;

  /**
   * True only during the Leitor parse in open. CBTabela_PromLocal.on_update and
   * CBTabela_ActLista.custos check it and skip their cascading recalculation while values are
   * being loaded one by one.
   */
  static boolean reading_xml = false;
  static String investimento = "", elegivel = "", perc_internac = "";
  static String nuts_ii_101 = "", nuts_ii_102 = "", nuts_ii_103 = "", nuts_ii_104 = "", nuts_ii_105 = "";

  // cria os objectos de dados, depois de criadas as páginas
  static void init() {
    Params = new CBRegisto_Params();
    Promotor = new CBRegisto_Promotor();
    PromLocal = new CBTabela_PromLocal();
    ListaCoop = new CBTabela_ListaCoop();
    Coop = new CBRegisto_Coop();
    Responsavel = new CBRegisto_Responsavel();
    DadosProjecto = new CBRegisto_DadosProjecto();
    Tipologia = new CBTabela_Tipologia();
    // The Proj_1 page must already exist, because both operation tables are bound to its JTables
    // and scroll panes. Both are the same class and differ only in tag, title and widgets.
    Frame_Proj_1 P = (Frame_Proj_1) fmeFrame.Paginas.getPage("Proj_1");
    OperacoesSAMA = new CBTabela_Operacoes("OperacoesSAMA", "Outras Operações no âmbito do SAMA",
        P.getJTable_OperacoesSAMA(), P.getJScrollPane_OperacoesSAMA());
    OperacoesQCAIII = new CBTabela_Operacoes("OperacoesQCAIII", "Outras Operações no âmbito do QCAIII",
        P.getJTable_OperacoesQCAIII(), P.getJScrollPane_OperacoesQCAIII());
    CaractProj = new CBRegisto_CaractProj();
    CaractProj1 = new CBRegisto_CaractProj1();
    ActLista = new CBTabela_ActLista();
    Caracteriza = new CBRegisto_Caracteriza();
    Tecnicos = new CBTabela_Tecnicos();
    Tecnicos2 = new CBTabela_Tecnicos2();
    QInv = new CBTabela_QInv();
    QInv_tt = new CBRegisto_QInv_tt();
    QInv_CP = new CBTabela_QInv_CP();
    Texto1B_1 = new CBRegisto_Texto1B_1("Texto1B_1", "Justificação das despesas da classe 50");
    Finan = new CBTabela_Finan();
    FinanTxt = new CBRegisto_FinanTxt();
    IndicPO = new CBTabela_IndicPO();
    IndicTxt = new CBRegisto_IndicTxt();
    TextoCriterios = new CBRegisto_TextoCriterios("TextoCriterios", "Critérios de Selecção");
    // These two calls run after every object is built, because recalcular reaches into Tecnicos,
    // Params and PromLocal.
    Params.init();
    recalcular();
  }

  // todos os objectos de dados, pela ordem da gravação; os de cada actividade e entidade após a sua lista
  static Vector objectos() {
    // Reading depends on this order. ActLista's child objects come after ActLista because reading
    // each ActLista Reg adds a row, and that creates the activity's child objects through add_row
    // and sync before their own elements arrive.
    Vector v = new Vector();
    v.add(Params); v.add(Promotor); v.add(PromLocal); v.add(ListaCoop);
    v.addAll(ListaCoop.Lista_PromLocal);
    v.add(Coop); v.add(Responsavel); v.add(DadosProjecto); v.add(Tipologia);
    v.add(OperacoesSAMA); v.add(OperacoesQCAIII); v.add(CaractProj); v.add(CaractProj1);
    v.add(Tecnicos); v.add(Tecnicos2); v.add(ActLista);
    v.addAll(ActLista.Lista_Descricao); v.addAll(ActLista.Lista_Resultados);
    v.addAll(ActLista.Lista_DescResult); v.addAll(ActLista.Lista_RecursosInt);
    v.add(Caracteriza); v.add(QInv); v.add(QInv_tt); v.add(Texto1B_1);
    v.add(Finan); v.add(FinanTxt); v.add(IndicPO); v.add(IndicTxt); v.add(TextoCriterios);
    return v;
  }

  // valores derivados: listas de entidades, técnicos e actividades, anos, custos e totais
  static void recalcular() {
    CTabelas.Empresas.refresh();
    CTabelas.EstabsF1.refresh();
    Tecnicos.upd_tecnicos_act(); // e as listas de técnicos das actividades
    CTabelas.Actividades.refresh();
    Params.on_update("ano_cand"); // refaz os custos de pessoal, QInv_CP e os totais (calc_dados_projecto)
    PromLocal.upd_interv_proj(0);
  }

  static String xml() {
    Vector v = objectos();
    // QInv_CP is not part of objectos, so it never gets its own element. This call is made on it
    // before the document is built.
    QInv_CP.custos_pessoal_xml();
    StringBuffer s = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<candidatura>\n");
    for (int i = 0; i < v.size(); i++) {
      CBData_Comum d = (CBData_Comum) v.elementAt(i);
      // Objects whose page was absent at construction stay unstarted and are left out of the file
      // altogether.
      if (!d.started) continue;
      String corpo = d.xmlPrint();
      // A table with no non-empty rows is dropped unless it sets force_xml. A record is always
      // written, even with an empty body.
      if (corpo.length() == 0 && d instanceof CBTabela && !((CBTabela) d).force_xml) continue;
      s.append("<" + d.tag + ">\n" + corpo + "</" + d.tag + ">\n");
    }
    return s.append("</candidatura>\n").toString();
  }

  static void save(File f) throws Exception {
    String s = xml();
    Writer w = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
    // The writer is closed even when write throws. The encoding matches the UTF-8 declared in the
    // XML header.
    try { w.write(s); } finally { w.close(); }
  }

  static void clear_all() {
    Vector v = objectos();
    for (int i = 0; i < v.size(); i++) ((CBData_Comum) v.elementAt(i)).Clear();
  }

  // lê um ficheiro: primeiro verifica que é XML bem formado, depois esvazia o formulário e lê
  static void open(File f) throws Exception {
    SAXParser p = SAXParserFactory.newInstance().newSAXParser();
    // DefaultHandler discards all events, so this pass only checks well-formedness. On a parse
    // error the exception leaves the current form untouched, since clear_all has not run yet.
    p.parse(f, new DefaultHandler());
    clear_all();
    reading_xml = true;
    try {
      p.parse(f, new Leitor());
    } finally {
      reading_xml = false;
    }
    recalcular();
  }

  // <candidatura><tag do objecto> campos | <Reg> colunas </Reg> </tag>; etiquetas repetidas pela ordem
  static class Leitor extends DefaultHandler {
    /**
     * Depth of the current element: 1 is candidatura, 2 a data object, 3 a record field or a
     * table's Reg, 4 a column inside Reg.
     */
    int nivel = 0;
    CBData_Comum d = null;
    /**
     * Counts how many times each level-2 tag has appeared, so repeated tags such as one
     * ActResultados per activity map to successive objects.
     */
    HashMap vistos = new HashMap();
    StringBuffer txt = new StringBuffer();

    public void startElement(String uri, String local, String qName, Attributes a) {
      nivel++;
      // Reset at every start so that, at endElement, txt holds only the text of the innermost
      // element.
      txt.setLength(0);
      // Each Reg inside a table moves that table's row cursor forward through xmlBegin, before its
      // columns arrive.
      if (nivel == 2) d = procura(qName);
      else if (nivel == 3 && d instanceof CBTabela && qName.equals("Reg")) d.xmlBegin(d.tag + "/Reg");
    }

    public void characters(char[] ch, int start, int len) {
      txt.append(ch, start, len);
    }

    public void endElement(String uri, String local, String qName) {
      // Records take their values at depth 3, tables at depth 4 inside a Reg. The closing Reg
      // itself at depth 3 is therefore ignored for tables.
      if (d != null && ((nivel == 3 && d instanceof CBRegisto) || (nivel == 4 && d instanceof CBTabela)))
        d.xmlValue(qName, txt.toString());
      txt.setLength(0);
      // Leaving a depth-2 element drops the current object, so text directly under candidatura is
      // never assigned.
      if (--nivel == 1) d = null;
    }

    CBData_Comum procura(String tag) {
      // Worked example: at the third ActResultados, n is 2. The loop skips the first two objects
      // with that tag and returns the third. If there are fewer objects with that tag, it returns
      // null and that element's content is ignored.
      int n = vistos.containsKey(tag) ? (Integer) vistos.get(tag) : 0;
      vistos.put(tag, n + 1);
      // Rebuilt on every lookup so objects created while reading, such as those for newly added
      // activity rows, are found.
      Vector v = objectos();
      for (int i = 0; i < v.size(); i++) {
        CBData_Comum o = (CBData_Comum) v.elementAt(i);
        if (o.tag.equals(tag) && n-- == 0) return o;
      }
      return null;
    }
  }
}
