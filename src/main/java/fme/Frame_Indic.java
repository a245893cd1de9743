/*
 * Builds the indicators page: a top panel with a single-selection table of PO indicators and a
 * lower panel with a scrolled, word-wrapping text area for their justification. Components are
 * created lazily by getters, and getJContentPane pulls them in top to bottom. The table takes its
 * width from its scroll pane, so the pane's bounds must exist before the table is built. Printing,
 * clearing and validation act on the holders CBData.IndicPO and CBData.IndicTxt, and print only
 * works after print_page has created the handler.
 */
package fme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

// Página "Indic": indicadores do PO e a sua fundamentação
public class Frame_Indic extends JInternalFrame implements Pagina_Base {
  private static final long serialVersionUID = 1L;
  CHPrint print_handler;
  private JPanel jContentPane = null;
  private JLabel jLabel_Titulo = null;
  private JLabel jLabel_QREN = null;
  private JPanel jPanel_IndicPO = null;
  private JScrollPane jScrollPane_IndicPO = null;
  private JTable_Tip jTable_IndicPO = null;
  private JPanel jPanel_Fundam = null;
  private JScrollPane jScrollPane_Fundam = null;
  private JTextArea jTextArea_Fundam = null;
  String tag = "";

  public Frame_Indic() {
    super();
    initialize();
  }

  @Override
  public Dimension getSize() {
    // Height is the bottom of the justification panel (354 + 249 = 603) plus a 9-pixel margin.
    return new Dimension(660, 612);
  }

  public void set_params(String _tag, HashMap params) {
    // Only the tag is stored. It selects the caption used by print_page and validar_pg.
    tag = _tag;
  }

  private void initialize() {
    // Real bounds are 690x1000, while getSize reports 660x612.
    this.setSize(690, 1000);
    this.setContentPane(getJContentPane());
    this.setResizable(false);
    this.setBorder(null);
    this.getContentPane().setLayout(null);
    this.setDebugGraphicsOptions(0);
    this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
  }

  private JPanel getJContentPane() {
    // Builds the component tree once. The panel getters run in order, and each one builds its own
    // scroll pane and content.
    if (jContentPane == null) {
      jLabel_Titulo = new JLabel();
      jLabel_Titulo.setBounds(new Rectangle(15, 10, 555, 30));
      jLabel_Titulo.setText("   INDICADORES");
      jLabel_Titulo.setFont(fmeFrame.letra_titulo);
      jLabel_Titulo.setBorder(BorderFactory.createEtchedBorder());
      jLabel_QREN = new JLabel();
      jLabel_QREN.setIcon(fmeFrame.logoPagina);
      jLabel_QREN.setBounds(new Rectangle(578, 5, 76, 35));
      jContentPane = new JPanel();
      jContentPane.setLayout(null);
      jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      jContentPane.add(jLabel_Titulo, null);
      jContentPane.add(jLabel_QREN, null);
      jContentPane.add(getJPanel_IndicPO(), null);
      jContentPane.add(getJPanel_Fundam(), null);
    }
    return jContentPane;
  }

  private JPanel getJPanel_IndicPO() {
    if (jPanel_IndicPO == null) {
      JLabel l = new JLabel();
      l.setBounds(new Rectangle(12, 10, 560, 18));
      l.setText("Indicadores do PO");
      l.setFont(fmeFrame.letra_bold);
      jPanel_IndicPO = new JPanel();
      jPanel_IndicPO.setLayout(null);
      // Top panel spans y 50 to 344. The justification panel starts at 354, leaving a 10-pixel
      // gap.
      jPanel_IndicPO.setBounds(new Rectangle(15, 50, 640, 294));
      jPanel_IndicPO.setBorder(BorderFactory.createEtchedBorder());
      jPanel_IndicPO.add(l, null);
      jPanel_IndicPO.add(getJScrollPane_IndicPO(), null);
    }
    return jPanel_IndicPO;
  }

  public JScrollPane getJScrollPane_IndicPO() {
    if (jScrollPane_IndicPO == null) {
      jScrollPane_IndicPO = new JScrollPane();
      // The bounds must be set before setViewportView below, because getJTable_IndicPO reads this
      // pane's width (612) when it creates the table.
      jScrollPane_IndicPO.setBounds(new Rectangle(14, 36, 612, 244));
      // With no horizontal scrollbar and table auto-resize off, columns wider than the 612-pixel
      // viewport cannot be scrolled into view.
      jScrollPane_IndicPO.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      jScrollPane_IndicPO.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
      jScrollPane_IndicPO.setBorder(BorderFactory.createEtchedBorder());
      jScrollPane_IndicPO.setViewportView(getJTable_IndicPO());
    }
    return jScrollPane_IndicPO;
  }

  public JTable getJTable_IndicPO() {
    if (jTable_IndicPO == null) {
      // Reads jScrollPane_IndicPO directly. Calling this getter before getJScrollPane_IndicPO has
      // created the pane throws a NullPointerException, so in this class it is reached only
      // through that method.
      jTable_IndicPO = new JTable_Tip(40, jScrollPane_IndicPO.getWidth());
      jTable_IndicPO.setRowHeight(18);
      jTable_IndicPO.setFont(fmeFrame.letra);
      // Columns keep the widths they are given instead of being stretched to fill the viewport.
      jTable_IndicPO.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jTable_IndicPO.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // Names the table "IndicPO", the same word as the data holder CBData.IndicPO that this page
      // clears and validates.
      jTable_IndicPO.setName("IndicPO");
    }
    return jTable_IndicPO;
  }

  private JPanel getJPanel_Fundam() {
    if (jPanel_Fundam == null) {
      JLabel l = new JLabel();
      l.setBounds(new Rectangle(12, 10, 616, 18));
      l.setText("Fundamentação dos Indicadores (Máx. 10000 caracteres)");
      l.setFont(fmeFrame.letra_bold);
      jPanel_Fundam = new JPanel();
      jPanel_Fundam.setLayout(null);
      // 354 = 344 + 10. The panel is 249 tall, so it ends at 603.
      jPanel_Fundam.setBounds(new Rectangle(15, 354, 640, 249));
      jPanel_Fundam.setBorder(BorderFactory.createEtchedBorder());
      jPanel_Fundam.add(l, null);
      jPanel_Fundam.add(getJScrollPane_Fundam(), null);
    }
    return jPanel_Fundam;
  }

  private JScrollPane getJScrollPane_Fundam() {
    if (jScrollPane_Fundam == null) {
      jScrollPane_Fundam = new JScrollPane();
      // The 200-pixel-tall area starts 35 below the panel top, under the 18-pixel caption at y 10.
      jScrollPane_Fundam.setBounds(new Rectangle(15, 35, 609, 200));
      jScrollPane_Fundam.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
      jScrollPane_Fundam.setBorder(BorderFactory.createLineBorder(Color.black));
      jScrollPane_Fundam.setViewportView(getJTextArea_Fundam());
    }
    return jScrollPane_Fundam;
  }

  public JTextArea getJTextArea_Fundam() {
    if (jTextArea_Fundam == null) {
      jTextArea_Fundam = new JTextArea();
      jTextArea_Fundam.setFont(fmeFrame.letra);
      jTextArea_Fundam.setLineWrap(true);
      jTextArea_Fundam.setWrapStyleWord(true);
      jTextArea_Fundam.setMargin(new Insets(5, 5, 5, 5));
    }
    return jTextArea_Fundam;
  }

  public void print_page() {
    String caption = fmeFrame.Paginas.getCaption(tag);
    print_handler = new CHPrint(this);
    print_handler.start();
    print_handler.margem_y = 50;
    // The scale is taken from the indicators panel width: 1.05 * 640 = 672.
    print_handler.scaleToWidth((int) (1.05 * jPanel_IndicPO.getWidth()));
    print_handler.header = _lib.get_titulo(caption);
    print_handler.footer_medida = fmeFrame.title;
    print_handler.footer_pag = _lib.get_pagina(caption);
    print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
    print_handler.print_page();
  }

  public int print(Graphics g, PageFormat pf, int pageIndex) {
    // Delegates to the handler built by print_page, which must have run first.
    return print_handler.print(g, pf, pageIndex);
  }

  public void clear_page() {
    // Both holders are cleared: the table data first, then the justification text.
    CBData.IndicPO.Clear();
    CBData.IndicTxt.Clear();
  }

  public CHValid_Grp validar_pg() {
    // Groups the validation results of the table and of the text under the page caption, in that
    // order.
    CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption(tag));
    grp.add_grp(CBData.IndicPO.validar(null));
    grp.add_grp(CBData.IndicTxt.validar(null));
    return grp;
  }
}
