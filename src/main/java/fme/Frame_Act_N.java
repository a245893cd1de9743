/*
 * Holds one tab per activity under a shared title; each tab wraps a page frame that a subclass
 * adds through nova_pagina. Printing, clearing and validation run over the activities picked by
 * alvo: only the selected tab when the context is the toolbar, otherwise every row of
 * CBData.ActLista. Each action reaches a tab's page through frame, which depends on the panel
 * layout that nova_pagina builds. Checks for each activity are left to the subclass's validar_act.
 * Switching tabs reports the new index to CBData.ActLista.on_row.
 */
package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

/** Páginas 8 e 9: um separador por actividade da lista (como Frame_ActRecursos_N). */
abstract class Frame_Act_N extends JInternalFrame implements Pagina_Base {
  private static final long serialVersionUID = 1L;
  CHPrint print_handler;
  private JPanel jContentPane = null;
  private JLabel jLabel_Titulo = null;
  private JLabel jLabel_QREN = null;
  public JTabbedPane jTabbedPane = null;
  String tag = "";
  private String titulo;

  Frame_Act_N(String titulo) {
    super();
    // titulo must be stored before initialize runs, because building the content pane reads it for
    // the header label.
    this.titulo = titulo;
    initialize();
  }

  /** os grupos de validação da actividade i */
  abstract void validar_act(CHValid_Grp v, int i, String na);

  public void set_params(String tag, HashMap params) {
    this.tag = tag;
  }

  private void initialize() {
    this.setSize(860, 1000);
    this.setContentPane(getJContentPane());
    this.setResizable(false);
    this.setBorder(null);
    this.getContentPane().setLayout(null);
    this.setDebugGraphicsOptions(0);
    this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
  }

  private JPanel getJContentPane() {
    if (jContentPane == null) {
      jLabel_Titulo = new JLabel();
      jLabel_Titulo.setBounds(new Rectangle(15, 10, 555, 30));
      jLabel_Titulo.setBorder(BorderFactory.createEtchedBorder());
      jLabel_Titulo.setText(titulo);
      jLabel_Titulo.setFont(fmeFrame.letra_titulo);
      jLabel_QREN = new JLabel();
      jLabel_QREN.setIcon(fmeFrame.logoPagina);
      jLabel_QREN.setBounds(new Rectangle(578, 5, 76, 35));
      jContentPane = new JPanel();
      jContentPane.setLayout(null);
      jContentPane.setBorder(BorderFactory.createEmptyBorder());
      jContentPane.add(getJTabbedPane(), null);
      jContentPane.add(jLabel_Titulo, null);
      jContentPane.add(jLabel_QREN, null);
    }
    return jContentPane;
  }

  /** índices das actividades abrangidas: a seleccionada (barra de ferramentas) ou todas */
  private int[] alvo() {
    int sel = getJTabbedPane().getSelectedIndex();
    if (fmeFrame.contexto.equals("toolbar")) return sel < 0 ? new int[0] : new int[] {sel};
    int[] r = new int[CBData.ActLista.dados.size()];
    for (int i = 0; i < r.length; i++) r[i] = i;
    return r;
  }

  private Pagina_Base frame(int i) {
    // Tab i holds a null-layout panel whose first child is the page added by nova_pagina; any
    // other tab content would fail this cast.
    return (Pagina_Base) ((JPanel) getJTabbedPane().getComponentAt(i)).getComponent(0);
  }

  public void print_page() {
    int[] a = alvo();
    for (int k = 0; k < a.length; k++) {
      Pagina_Base f = frame(a[k]);
      // Each child gets this page's tag, so its header and footer use this page's caption.
      f.set_params(tag, null);
      f.print_page();
    }
  }

  public int print(Graphics g, PageFormat pf, int pageIndex) {
    return print_handler.print(g, pf, pageIndex);
  }

  public void clear_page() {
    int[] a = alvo();
    for (int k = 0; k < a.length; k++)
      frame(a[k]).clear_page();
  }

  public CHValid_Grp validar_pg() {
    CHValid_Grp v = new CHValid_Grp(fmeFrame.Paginas.getCaption(tag));
    int[] a = alvo();
    for (int k = 0; k < a.length; k++) {
      int i = a[k];
      // Skips indices beyond Lista_Descricao and activities whose list row is empty; index 1 is
      // reported with the suffix " - n.º 2".
      if (i < 0 || i >= CBData.ActLista.Lista_Descricao.size() || CBData.ActLista.isRowEmpty(i)) continue;
      validar_act(v, i, " - n.º " + (i + 1));
    }
    return v;
  }

  public JTabbedPane getJTabbedPane() {
    if (jTabbedPane == null) {
      jTabbedPane = new JTabbedPane();
      // This runs from the constructor through getJContentPane, so this.getSize() calls the
      // subclass override. Frame_ActPrecedentes_N gives 660 by 590, which makes the pane span (0,
      // 50, 670, 540).
      jTabbedPane.setBounds(new Rectangle(0, 50, this.getSize().width + 10, this.getSize().height - 50));
      jTabbedPane.setBorder(BorderFactory.createEmptyBorder());
      jTabbedPane.setFont(fmeFrame.letra);
      // Scroll tab layout keeps all tabs on a single row, however many activities there are.
      jTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
      jTabbedPane.addChangeListener(new ChangeListener() {
        public void stateChanged(ChangeEvent ev) {
          int sel = ((JTabbedPane) ev.getSource()).getSelectedIndex();
          // Exceptions from on_row are discarded, so a tab change always completes; sel is -1 when
          // no tab is selected.
          try {
            CBData.ActLista.on_row(sel);
          }
          catch (Exception e) {
          }
        }
      });
    }
    return jTabbedPane;
  }

  /** o separador da actividade index, com a página pg sem título */
  JInternalFrame nova_pagina(JInternalFrame pg, String title, int index) {
    // The size comes from the page's own getSize override, for example 660 by 550 for
    // Frame_ActPrecedentes.
    Dimension d = pg.getSize();
    pg.setPreferredSize(d);
    pg.setBounds(new Rectangle(0, 0, d.width, d.height));
    ((BasicInternalFrameUI) pg.getUI()).setNorthPane(null);
    pg.setVisible(true);
    JPanel jp = new JPanel();
    jp.setLayout(null);
    jp.setBounds(new Rectangle(0, 0, d.width, d.height));
    jp.add(pg, null);
    jp.setBorder(BorderFactory.createEmptyBorder());
    // index must lie between 0 and the current tab count, as insertTab requires; the page stays
    // child 0 of jp, which frame relies on.
    jTabbedPane.insertTab(title, null, jp, null, index);
    return pg;
  }
}
