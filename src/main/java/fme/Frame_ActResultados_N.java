/*
 * Specializes the tabbed activity page for results. Validation fetches index i from
 * CBData.ActLista.Lista_Resultados and Lista_DescResult, and each new tab holds a
 * Frame_ActResultados without its header.
 */
package fme;

import java.awt.Dimension;

/** Página 9: um separador Frame_ActResultados por actividade da lista. */
public class Frame_ActResultados_N extends Frame_Act_N {
  private static final long serialVersionUID = 1L;

  public Frame_ActResultados_N() {
    super("   RESULTADOS DAS ACTIVIDADES");
  }

  public Dimension getSize() {
    // Height is 430 plus 80, that is 510.
    return new Dimension(660, 430 + 80);
  }

  void validar_act(CHValid_Grp v, int i, String na) {
    // The table group comes before the text group, and both are tagged with the activity suffix
    // na.
    v.add_grp(((CBTabela_ActResultados) CBData.ActLista.Lista_Resultados.elementAt(i)).validar(null, na));
    v.add_grp(((CBRegisto_ActDescResult) CBData.ActLista.Lista_DescResult.elementAt(i)).validar(null, na));
  }

  public Frame_ActResultados nova_pagina(String title, int index) {
    Frame_ActResultados pg = new Frame_ActResultados();
    pg.tirar_titulo();
    return (Frame_ActResultados) nova_pagina(pg, title, index);
  }
}
