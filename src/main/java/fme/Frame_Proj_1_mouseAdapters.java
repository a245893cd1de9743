/*
 * Six mouse adapters, each holding one Frame_Proj_1 and forwarding mouseClicked to one of its
 * handler methods. The six cover add, insert and delete for two operation tables. Each adapter
 * does nothing but forward the event unchanged.
 */
package fme;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// Botões de linha das tabelas de outras operações da página Proj_1
class Frame_Proj_1_jButton_OperacoesSAMAAdd_mouseAdapter extends MouseAdapter {
  /**
   * Set once by the constructor. A null adaptee throws on the first click.
   */
  Frame_Proj_1 adaptee;
  Frame_Proj_1_jButton_OperacoesSAMAAdd_mouseAdapter(Frame_Proj_1 adaptee) { this.adaptee = adaptee; }
  /**
   * The click event is passed on as is, and the handler on the frame decides what to do with it.
   */
  public void mouseClicked(MouseEvent e) { adaptee.jButton_OperacoesSAMAAdd_mouseClicked(e); }
}

class Frame_Proj_1_jButton_OperacoesSAMAIns_mouseAdapter extends MouseAdapter {
  Frame_Proj_1 adaptee;
  Frame_Proj_1_jButton_OperacoesSAMAIns_mouseAdapter(Frame_Proj_1 adaptee) { this.adaptee = adaptee; }
  public void mouseClicked(MouseEvent e) { adaptee.jButton_OperacoesSAMAIns_mouseClicked(e); }
}

class Frame_Proj_1_jButton_OperacoesSAMADel_mouseAdapter extends MouseAdapter {
  Frame_Proj_1 adaptee;
  Frame_Proj_1_jButton_OperacoesSAMADel_mouseAdapter(Frame_Proj_1 adaptee) { this.adaptee = adaptee; }
  public void mouseClicked(MouseEvent e) { adaptee.jButton_OperacoesSAMADel_mouseClicked(e); }
}

/**
 * The second table's three adapters follow the same forwarding pattern as the first three.
 */
class Frame_Proj_1_jButton_OperacoesQCAIIIAdd_mouseAdapter extends MouseAdapter {
  Frame_Proj_1 adaptee;
  Frame_Proj_1_jButton_OperacoesQCAIIIAdd_mouseAdapter(Frame_Proj_1 adaptee) { this.adaptee = adaptee; }
  public void mouseClicked(MouseEvent e) { adaptee.jButton_OperacoesQCAIIIAdd_mouseClicked(e); }
}

class Frame_Proj_1_jButton_OperacoesQCAIIIIns_mouseAdapter extends MouseAdapter {
  Frame_Proj_1 adaptee;
  Frame_Proj_1_jButton_OperacoesQCAIIIIns_mouseAdapter(Frame_Proj_1 adaptee) { this.adaptee = adaptee; }
  public void mouseClicked(MouseEvent e) { adaptee.jButton_OperacoesQCAIIIIns_mouseClicked(e); }
}

class Frame_Proj_1_jButton_OperacoesQCAIIIDel_mouseAdapter extends MouseAdapter {
  Frame_Proj_1 adaptee;
  Frame_Proj_1_jButton_OperacoesQCAIIIDel_mouseAdapter(Frame_Proj_1 adaptee) { this.adaptee = adaptee; }
  public void mouseClicked(MouseEvent e) { adaptee.jButton_OperacoesQCAIIIDel_mouseClicked(e); }
}
