/*
 * Creates each form page once, in display order, and indexes it by tag. The tags vector keeps that
 * order for captions(), while the maps give lookup by tag. A lookup with an unknown tag returns
 * null from getPage and "" from getCaption.
 */
package fme;

import java.util.HashMap;
import java.util.Vector;

/** Registo das páginas do formulário, pela ordem em que aparecem. */
class CPaginas {
  Vector tags = new Vector();
  private HashMap paginas = new HashMap(), captions = new HashMap();

  CPaginas() {
    add("Params", new Frame_Params(), "1. Enquadramento no Aviso de Abertura");
    add("Promotor", new Frame_Promotor(), "2. Identificação do Promotor");
    add("ListaCoop", new Frame_ListaCoop(), "3. Operação Transversal");
    add("Proj_1", new Frame_Proj_1(), "4. Caracterização da Operação");
    add("CaractProj", new Frame_CaractProj(), "5. Diagnóstico e Memória Descritiva");
    add("CaractProj1", new Frame_CaractProj1(), "6. Impacto e Sustentabilidade");
    add("ActLista", new Frame_ActLista(), "7. Actividades");
    add("ActPrecedentes", new Frame_ActPrecedentes_N(), "8. Descrição das Actividades");
    add("ActResultados", new Frame_ActResultados_N(), "9. Resultados das Actividades");
    add("ActRecursos", new Frame_ActRecursos_N(), "10. Recursos das Actividades");
    add("Tecnicos", new Frame_Tecnicos(), "11. Pessoal Técnico");
    add("Tecnicos2", new Frame_Tecnicos2(), "12. Custos com Pessoal Técnico");
    add("QInv", new Frame_QInv(), "13. Quadro de Investimentos");
    add("Texto1B_1", new Frame_Texto1B_1(), "14. Justificação das Despesas da Classe 50");
    add("Financ", new Frame_Financ(), "15. Estrutura de Financiamento");
    add("Indic", new Frame_Indic(), "16. Indicadores");
    add("TextoCriterios", new Frame_TextoCriterios(), "17. Critérios de Selecção");
  }

  /**
   * Each page receives its tag and a params map whose "titulo" comes from the caption before it is
   * stored. A repeated tag would appear twice in tags, but the maps would keep only the last page.
   */
  private void add(String tag, Pagina_Base p, String caption) {
    HashMap params = new HashMap();
    params.put("titulo", _lib.get_titulo(caption));
    p.set_params(tag, params);
    tags.add(tag);
    paginas.put(tag, p);
    captions.put(tag, caption);
  }

  Pagina_Base getPage(String tag) {
    return (Pagina_Base) paginas.get(tag);
  }

  String getCaption(String tag) {
    String c = (String) captions.get(tag);
    // An unknown tag gives "" rather than null.
    return c == null ? "" : c;
  }

  String[] captions() {
    String[] r = new String[tags.size()];
    // Follows add order: element 0 is "1. Enquadramento no Aviso de Abertura".
    for (int i = 0; i < r.length; i++) r[i] = getCaption((String) tags.get(i));
    return r;
  }
}
