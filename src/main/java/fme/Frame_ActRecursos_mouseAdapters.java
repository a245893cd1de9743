/*
 * Five mouse adapters, each holding the Frame_ActRecursos it was built with and passing
 * mouseClicked, together with its event, to one matching handler method on that frame. Only clicks
 * are overridden; presses and releases fall through to MouseAdapter's empty methods.
 */
package fme;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// Botões de linha da página de recursos de uma actividade
class Frame_ActRecursos_jButton_ActRecursosIntCopy_mouseAdapter extends MouseAdapter {
  /**
   * The target frame; it receives every click this adapter forwards.
   */
  Frame_ActRecursos adaptee;
  Frame_ActRecursos_jButton_ActRecursosIntCopy_mouseAdapter(Frame_ActRecursos adaptee) { this.adaptee = adaptee; }
  public void mouseClicked(MouseEvent e) { adaptee.jButton_ActRecursosIntCopy_mouseClicked(e); }
}

class Frame_ActRecursos_jButton_ActRecursosIntUp_mouseAdapter extends MouseAdapter {
  Frame_ActRecursos adaptee;
  Frame_ActRecursos_jButton_ActRecursosIntUp_mouseAdapter(Frame_ActRecursos adaptee) { this.adaptee = adaptee; }
  public void mouseClicked(MouseEvent e) { adaptee.jButton_ActRecursosIntUp_mouseClicked(e); }
}

class Frame_ActRecursos_jButton_ActRecursosIntAdd_mouseAdapter extends MouseAdapter {
  Frame_ActRecursos adaptee;
  Frame_ActRecursos_jButton_ActRecursosIntAdd_mouseAdapter(Frame_ActRecursos adaptee) { this.adaptee = adaptee; }
  public void mouseClicked(MouseEvent e) { adaptee.jButton_ActRecursosIntAdd_mouseClicked(e); }
}

class Frame_ActRecursos_jButton_ActRecursosIntIns_mouseAdapter extends MouseAdapter {
  Frame_ActRecursos adaptee;
  Frame_ActRecursos_jButton_ActRecursosIntIns_mouseAdapter(Frame_ActRecursos adaptee) { this.adaptee = adaptee; }
  public void mouseClicked(MouseEvent e) { adaptee.jButton_ActRecursosIntIns_mouseClicked(e); }
}

class Frame_ActRecursos_jButton_ActRecursosIntDel_mouseAdapter extends MouseAdapter {
  Frame_ActRecursos adaptee;
  Frame_ActRecursos_jButton_ActRecursosIntDel_mouseAdapter(Frame_ActRecursos adaptee) { this.adaptee = adaptee; }
  public void mouseClicked(MouseEvent e) { adaptee.jButton_ActRecursosIntDel_mouseClicked(e); }
}
