/*
 * Specializes the tabbed activity page for descriptions. Validation reads each activity's
 * CBRegisto_ActDescricao from CBData.ActLista.Lista_Descricao by index, and each new tab holds a
 * Frame_ActPrecedentes with its header removed.
 */
package fme;

import java.awt.Dimension;

/** Página 8: um separador Frame_ActPrecedentes por actividade da lista. */
public class Frame_ActPrecedentes_N extends Frame_Act_N {
  private static final long serialVersionUID = 1L;

  public Frame_ActPrecedentes_N() {
    super("   DESCRIÇÃO DAS ACTIVIDADES");
  }

  public Dimension getSize() {
    // Page height is 510 plus 80, that is 590.
    return new Dimension(660, 510 + 80);
  }

  void validar_act(CHValid_Grp v, int i, String na) {
    CBRegisto_ActDescricao d = (CBRegisto_ActDescricao) CBData.ActLista.Lista_Descricao.elementAt(i);
    v.add_grp(d.validar_1(null, na));
    v.add_grp(d.validar(null, na));
  }

  public Frame_ActPrecedentes nova_pagina(String title, int index) {
    Frame_ActPrecedentes pg = new Frame_ActPrecedentes();
    // The header is removed before the page is placed in the tab.
    pg.tirar_titulo();
    return (Frame_ActPrecedentes) nova_pagina(pg, title, index);
  }
}
