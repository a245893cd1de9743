/*
 * Hosts Frame_ActRecursos staff pages as tabs of a JTabbedPane, under a shared title and logo.
 * Tabs are created by nova_pagina, which strips each page's own title and frame header and wraps
 * the page in a panel. Printing, clearing and validating cover every row of CBData.ActLista, or
 * only the selected tab when fmeFrame.contexto is "toolbar". Tab index i and list index i in
 * CBData.ActLista are used interchangeably, so tab order must match the order of those lists.
 * Switching tabs reports the selected index to CBData.ActLista.on_row.
 */
package fme;

import java.awt.Component;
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

public class Frame_ActRecursos_N extends JInternalFrame implements Pagina_Base {
	private static final long serialVersionUID = 1L;
  CHPrint print_handler;
  private JPanel jContentPane = null;
  private JLabel jLabel_Titulo = null;
  private JLabel jLabel_QREN = null;
  public JTabbedPane jTabbedPane = null;
  String tag = "";

  public Frame_ActRecursos_N() {
    super();
    initialize();
  }

  /**
   * Fixed size of 660 by 370; getJTabbedPane derives the tab pane bounds from it.
   */
  public Dimension getSize() {
    return new Dimension(660, 300 + 70);
  }

  public void set_params(String tag, HashMap params) {
    this.tag = tag;
  }

  /**
   * This method initializes this
   * 
   * @return void
   */
  private void initialize() {
    this.setSize(860, 1000);
    this.setContentPane(getJContentPane());
    this.setResizable(false);
    this.setBorder(null);
    this.getContentPane().setLayout(null);
    this.setDebugGraphicsOptions(0);
    this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
  }

  /**
   * This method initializes jContentPane
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getJContentPane() {
    if (jContentPane == null) {
      jLabel_Titulo = new JLabel();
      jLabel_Titulo.setBounds(new Rectangle(15, 10, 555, 30));
      jLabel_Titulo.setBorder(BorderFactory.createEtchedBorder());
      jLabel_Titulo.setText("   CARACTERIZA\u00c7\u00c3O DA OPERA\u00c7\u00c3O");
      jLabel_Titulo.setFont(fmeFrame.letra_titulo);
      jLabel_QREN = new JLabel();
      jLabel_QREN.setIcon(fmeFrame.logoPagina);
      jLabel_QREN.setBounds(new Rectangle(578, 5, 76, 35));
      jContentPane = new JPanel();
      jContentPane.setLayout(null);
      jContentPane.setBorder(BorderFactory.createEmptyBorder());
     
      // The tab pane is created while initialize runs, so the jTabbedPane field is already set
      // when nova_pagina uses it directly.
      jContentPane.add(getJTabbedPane(), null);
      
      jContentPane.add(jLabel_Titulo, null);
      jContentPane.add(jLabel_QREN, null);
    }
    return jContentPane;
  }

  public void print_page() {
    if (!fmeFrame.contexto.equals("toolbar")) {
      // Walks one tab per entry of CBData.ActLista.dados, so there must be at least that many tabs
      // or getComponentAt throws.
      for (int i = 0; i < CBData.ActLista.dados.size(); i++) {
        Component p = getJTabbedPane().getComponentAt(i);
        // Each tab is the wrapper panel made by nova_pagina; the point (100,100) falls inside the
        // embedded Frame_ActRecursos, which covers 710 by 335 from the origin.
        p = p.getComponentAt(100, 100);
        Frame_ActRecursos frame = (Frame_ActRecursos) p;
        // The embedded page takes this container's tag, so its header and footer use this page's
        // caption.
        frame.tag = this.tag;
        frame.print_page();
      }
    }
    else {
      int i = getJTabbedPane().getSelectedIndex();
      Component p = getJTabbedPane().getComponentAt(i);
      p = p.getComponentAt(100, 100);
      Frame_ActRecursos frame = (Frame_ActRecursos) p;
      frame.tag = this.tag;
      frame.print_page();
    }
  }

  public int print(Graphics g, PageFormat pf, int pageIndex) {
    return print_handler.print(g, pf, pageIndex);
  }

  public void clear_page() {
    if (!fmeFrame.contexto.equals("toolbar")) {
      for (int i = 0; i < CBData.ActLista.dados.size(); i++) {
        // Tables are taken from Lista_RecursosInt by the same index as the tabs; the cost
        // recalculation after the branches runs once, whichever branch cleared.
        CBTabela_ActRecursosInt t =
            (CBTabela_ActRecursosInt) CBData.ActLista.Lista_RecursosInt.elementAt(i);
        t.Clear();
      }
    }
    else {
      int i = getJTabbedPane().getSelectedIndex();
      CBTabela_ActRecursosInt t =
          (CBTabela_ActRecursosInt) CBData.ActLista.Lista_RecursosInt.elementAt(i);
      t.Clear();
    }
    CBData.Tecnicos2.calc_custo_pessoal();
  }

  public CHValid_Grp validar_pg() {
    CHValid_Grp v = new CHValid_Grp(fmeFrame.Paginas.getCaption(tag));
    if (!fmeFrame.contexto.equals("toolbar")) {
      for (int i = 0; i < CBData.ActLista.Lista_Descricao.size(); i++) {
        // Rows that isRowEmpty reports as empty are skipped, so they produce no validation group.
        if (!CBData.ActLista.isRowEmpty(i)) {
          // Rows are numbered from 1 in the suffix, so index 2 gives " - n.º 3" for the table's
          // validar call.
          String na = " - n.º " + (i + 1);
          v.add_grp(((CBTabela_ActRecursosInt) CBData.ActLista.Lista_RecursosInt.elementAt(i)).validar(null,
              na));
        }
      }
    }
    else {
      int i = getJTabbedPane().getSelectedIndex();
      if (!CBData.ActLista.isRowEmpty(i)) {
        String na = " - n.º " + (i + 1);
        v.add_grp(((CBTabela_ActRecursosInt) CBData.ActLista.Lista_RecursosInt.elementAt(i)).validar(null,
            na));
      }
    }
    
    return v;
  }

  /**
   * This method initializes jTabbedPane
   * 
   * @return javax.swing.JTabbedPane
   */
  public JTabbedPane getJTabbedPane() {
    if (jTabbedPane == null) {
      jTabbedPane = new JTabbedPane();
      // Because getSize is overridden, the bounds are always x 0, y 50, width 670 and height 320,
      // whatever the frame's actual size is.
      jTabbedPane.setBounds(new Rectangle(0, 50, this.getSize().width + 10, this.getSize().height - 50));
      jTabbedPane.setBorder(BorderFactory.createEmptyBorder());
      jTabbedPane.setFont(fmeFrame.letra);
      jTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
      jTabbedPane.addChangeListener(new ChangeListener() {
        public void stateChanged(ChangeEvent ev) {
          int sel = ((JTabbedPane) ev.getSource()).getSelectedIndex();
          // Any exception from on_row is discarded, so the tab change itself still completes.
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

  /**
   * Builds a page, inserts it as a tab at index and returns it so the caller can work with the new
   * page; setVisible is needed because a JInternalFrame starts hidden.
   */
  public Frame_ActRecursos nova_pagina(String title, int index) {
    Frame_ActRecursos pg = new Frame_ActRecursos();
    Dimension d = pg.getSize();
    pg.setPreferredSize(d);
    pg.setBounds(new Rectangle(0, 0, d.width, d.height));
    ((BasicInternalFrameUI) pg.getUI()).setNorthPane(null);
    pg.setVisible(true);
    // Hides the page's own title and logo and moves its panel to the top, because the tab
    // container already shows the shared title.
    pg.tirar_titulo();
    JPanel jp = new JPanel();
    jp.setLayout(null);
    jp.setBounds(new Rectangle(0, 0, d.width, d.height));
    jp.add(pg, null);
    jp.setBorder(BorderFactory.createEmptyBorder());
    jTabbedPane.insertTab(title, null, jp, null, index);
    this.jTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
    return pg;
  }
}
