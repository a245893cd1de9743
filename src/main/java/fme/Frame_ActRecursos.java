/*
 * Builds one fixed-layout Swing page with a single table of the beneficiaries' technical staff and
 * five row buttons (copy, swap, add, insert, delete). It also takes part in the application's page
 * contract of printing, clearing and validating. The constructor runs initialize, which lazily
 * builds the content pane, then the bordered panel, then the scroll pane, then the table, in that
 * order. The row data lives in the public CBData_ActRecursosInt table object. Every button
 * handler, clear_page and validar_pg call into it, so it must be assigned before the page is used.
 * Printing has two phases: print_page creates the CHPrint handler, and print later delegates to
 * it.
 */
package fme;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

public class Frame_ActRecursos extends JInternalFrame implements Pagina_Base {
	private static final long serialVersionUID = 1L;
  /**
   * Created anew by each print_page call, so print must not run before print_page has set it.
   */
  CHPrint print_handler;
  private JPanel jContentPane = null;
  private JLabel jLabel_Titulo = null;
  private JLabel jLabel_QREN = null;
  private JPanel jPanel_ActRecursosInt = null;
  private JLabel jLabel_ActRecursosInt = null;
  private JScrollPane jScrollPane_ActRecursosInt = null;
  private JTable_Tip jTable_ActRecursosInt = null;
  private JButton jButton_ActRecursosIntCopy = null;
  private JButton jButton_ActRecursosIntUp = null;
  private JButton jButton_ActRecursosIntAdd = null;
  private JButton jButton_ActRecursosIntIns = null;
  private JButton jButton_ActRecursosIntDel = null;
  private JTable_Tip jTable_ActRecursosExt = null;
  /**
   * Not assigned anywhere in this class; it must be set from outside before the row buttons,
   * clear_page or validar_pg are used.
   */
  public CBTabela_ActRecursosInt CBData_ActRecursosInt = null;
  /**
   * Page key stored by set_params, or copied in by Frame_ActRecursos_N before printing; it is used
   * to look up the caption for the print header and the validation group title.
   */
  String tag = "";

  public Frame_ActRecursos() {
    super();
    initialize();
  }

  /**
   * Reports a fixed 710 by 335 rather than the 860 by 1000 given to setSize in initialize;
   * Frame_ActRecursos_N uses this value as the preferred size and the bounds when it embeds the
   * page in a tab.
   */
  public Dimension getSize() {
    return new Dimension(710, 335);
  }

  /**
   * Shifts a component up by value pixels and keeps its size; a negative value moves it down, and
   * the panel at y=50 moved by 40 ends at y=10.
   */
  void up_component(Component c, int value) {
    Rectangle r = c.getBounds();
    r.y -= value;
    c.setBounds(r);
  }

  /**
   * Hides the title label and the logo, then pulls the staff panel up 40 pixels into the freed
   * space; each further call shifts the panel another 40 pixels.
   */
  public void tirar_titulo() {
    jLabel_Titulo.setVisible(false);
    jLabel_QREN.setVisible(false);
    up_component(jPanel_ActRecursosInt, 40);
  }

  /**
   * Only the tag is kept; the params map is ignored.
   */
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
    // Null layout means every child below is placed only by its explicit setBounds rectangle.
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
    // The components are built on the first call only, and later calls return the same pane.
    if (jContentPane == null) {
      jLabel_Titulo = new JLabel();
      jLabel_Titulo.setBounds(new Rectangle(15, 10, 555, 30));
      jLabel_Titulo.setText("   CARACTERIZA\u00c7\u00c3O DO PROJECTO");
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
      // Creating the panel also creates the scroll pane and the table through the chained getters.
      jContentPane.add(getJPanel_ActRecursosInt(), null);
    }
    return jContentPane;
  }

  /**
   * This method initializes jPanel_ActRecursosInt
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getJPanel_ActRecursosInt() {
    if (jPanel_ActRecursosInt == null) {
      jLabel_ActRecursosInt = new JLabel();
      jLabel_ActRecursosInt.setBounds(new Rectangle(12, 10, 390, 18));
      jLabel_ActRecursosInt.setText("Pessoal t\u00e9cnico do(s) benefici\u00e1rio(s)");
      jLabel_ActRecursosInt.setFont(fmeFrame.letra_bold);
      // The five buttons sit in one row, 40 pixels apart (x = 437, 477, 517, 557, 597), each 30 by
      // 22; each one registers its own adapter object built with this frame.
      jButton_ActRecursosIntCopy = new JButton(fmeFrame.copiarLinha);
      jButton_ActRecursosIntCopy.setBorder(BorderFactory.createEtchedBorder());
      jButton_ActRecursosIntCopy
          .addMouseListener(new Frame_ActRecursos_jButton_ActRecursosIntCopy_mouseAdapter(this));
      jButton_ActRecursosIntCopy.setToolTipText("Copiar Linha");
      jButton_ActRecursosIntCopy.setBounds(new Rectangle(437, 11, 30, 22));
      jButton_ActRecursosIntUp = new JButton(fmeFrame.subirLinha);
      jButton_ActRecursosIntUp.setBorder(BorderFactory.createEtchedBorder());
      jButton_ActRecursosIntUp.addMouseListener(new Frame_ActRecursos_jButton_ActRecursosIntUp_mouseAdapter(this));
      jButton_ActRecursosIntUp.setToolTipText("Trocar Linhas");
      jButton_ActRecursosIntUp.setBounds(new Rectangle(477, 11, 30, 22));
      jButton_ActRecursosIntAdd = new JButton(fmeFrame.novaLinha);
      jButton_ActRecursosIntAdd.setBorder(BorderFactory.createEtchedBorder());
      jButton_ActRecursosIntAdd.addMouseListener(new Frame_ActRecursos_jButton_ActRecursosIntAdd_mouseAdapter(this));
      jButton_ActRecursosIntAdd.setToolTipText("Nova Linha");
      jButton_ActRecursosIntAdd.setBounds(new Rectangle(517, 11, 30, 22));
      jButton_ActRecursosIntIns = new JButton(fmeFrame.inserirLinha);
      jButton_ActRecursosIntIns.setBorder(BorderFactory.createEtchedBorder());
      jButton_ActRecursosIntIns
          .addMouseListener(new Frame_ActRecursos_jButton_ActRecursosIntIns_mouseAdapter(this));
      jButton_ActRecursosIntIns.setToolTipText("Inserir Linha");
      jButton_ActRecursosIntIns.setBounds(new Rectangle(557, 11, 30, 22));
      jButton_ActRecursosIntDel = new JButton(fmeFrame.apagarLinha);
      jButton_ActRecursosIntDel.setBorder(BorderFactory.createEtchedBorder());
      jButton_ActRecursosIntDel
          .addMouseListener(new Frame_ActRecursos_jButton_ActRecursosIntDel_mouseAdapter(this));
      jButton_ActRecursosIntDel.setToolTipText("Apagar Linha");
      jButton_ActRecursosIntDel.setBounds(new Rectangle(597, 11, 30, 22));
      jPanel_ActRecursosInt = new JPanel();
      jPanel_ActRecursosInt.setLayout(null);
      // At y=50 the panel sits below the title; tirar_titulo moves it up to y=10.
      jPanel_ActRecursosInt.setBounds(new Rectangle(15, 50, 640, 275));
      jPanel_ActRecursosInt.setBorder(BorderFactory.createEtchedBorder());
      jPanel_ActRecursosInt.add(jLabel_ActRecursosInt, null);
      jPanel_ActRecursosInt.add(jButton_ActRecursosIntCopy, null);
      jPanel_ActRecursosInt.add(jButton_ActRecursosIntUp, null);
      jPanel_ActRecursosInt.add(jButton_ActRecursosIntAdd, null);
      jPanel_ActRecursosInt.add(jButton_ActRecursosIntIns, null);
      jPanel_ActRecursosInt.add(jButton_ActRecursosIntDel, null);
      // The scroll pane must exist before getJTable_ActRecursosInt runs, because the table
      // constructor reads the scroll pane's width.
      jPanel_ActRecursosInt.add(getJScrollPane_ActRecursosInt(), null);
    }
    return jPanel_ActRecursosInt;
  }

  /**
   * This method initializes jScrollPane_ActRecursosInt
   * 
   * @return javax.swing.JScrollPane
   */
  public JScrollPane getJScrollPane_ActRecursosInt() {
    if (jScrollPane_ActRecursosInt == null) {
      jScrollPane_ActRecursosInt = new JScrollPane();
      // The bounds are set before the table is created, so the table sees the width 606 when it is
      // built.
      jScrollPane_ActRecursosInt.setBounds(new Rectangle(16, 36, 606, 225));
      jScrollPane_ActRecursosInt.setViewportView(getJTable_ActRecursosInt());
      jScrollPane_ActRecursosInt.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      // Keeping the vertical scrollbar always visible stops the viewport width from changing when
      // rows start to overflow.
      jScrollPane_ActRecursosInt.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
      jScrollPane_ActRecursosInt.setBorder(BorderFactory.createEtchedBorder());
    }
    return jScrollPane_ActRecursosInt;
  }

  /**
   * This method initializes jTable_ActRecursosInt
   * 
   * @return javax.swing.JTable
   */
  public JTable getJTable_ActRecursosInt() {
    if (jTable_ActRecursosInt == null) {
      // The second argument is the scroll pane width, 606 on the normal path; calling this getter
      // before the scroll pane exists would dereference null.
      jTable_ActRecursosInt = new JTable_Tip(40, jScrollPane_ActRecursosInt.getWidth());
      jTable_ActRecursosInt.setFont(fmeFrame.letra);
      jTable_ActRecursosInt.setRowHeight(18);
      jTable_ActRecursosInt.setName("RecursosInt");
      jTable_ActRecursosInt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      // Single selection means at most one row is selected when a row button acts.
      jTable_ActRecursosInt.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
    return jTable_ActRecursosInt;
  }

  /**
   * Copy and delete change the staff rows, so the personnel cost in CBData.Tecnicos2 is recomputed
   * right afterwards; the swap, add and insert handlers do not recompute it.
   */
  void jButton_ActRecursosIntCopy_mouseClicked(MouseEvent e) {
    CBData_ActRecursosInt.on_copy_row();
    CBData.Tecnicos2.calc_custo_pessoal();
  }

  void jButton_ActRecursosIntUp_mouseClicked(MouseEvent e) {
    CBData_ActRecursosInt.on_up_row();
  }

  void jButton_ActRecursosIntAdd_mouseClicked(MouseEvent e) {
    CBData_ActRecursosInt.on_add_row();
  }

  void jButton_ActRecursosIntDel_mouseClicked(MouseEvent e) {
    CBData_ActRecursosInt.on_del_row();
    CBData.Tecnicos2.calc_custo_pessoal();
  }

  void jButton_ActRecursosIntIns_mouseClicked(MouseEvent e) {
    CBData_ActRecursosInt.on_ins_row();
  }

  /**
   * Builds a fresh CHPrint for this frame and scales the output to 1.05 times the panel width
   * (1.05 * 640 = 672). The header and footers come from the caption of tag, the application title
   * and the promoter's "nome" value, and the page is printed last.
   */
  public void print_page() {
    String caption = fmeFrame.Paginas.getCaption(tag);
    print_handler = new CHPrint(this);
    print_handler.start();
    print_handler.scaleToWidth((int) (1.05 * jPanel_ActRecursosInt.getWidth()));
    print_handler.margem_y = 50;
    print_handler.header = _lib.get_titulo(caption);
    print_handler.footer_medida = fmeFrame.title;
    print_handler.footer_pag = _lib.get_pagina(caption);
    print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
    print_handler.print_page();
  }

  /**
   * Printable callback that delegates to the handler created by the latest print_page call.
   */
  public int print(Graphics g, PageFormat pf, int pageIndex) {
    return print_handler.print(g, pf, pageIndex);
  }
  
  public void clear_page() {
    CBData_ActRecursosInt.Clear();
  }

  public CHValid_Grp validar_pg() {
    // All of the table's validation messages are gathered under one group titled with this page's
    // caption.
    CHValid_Grp v =  new CHValid_Grp(fmeFrame.Paginas.getCaption(tag));
    v.add_grp(CBData_ActRecursosInt.validar(null));
    return v;
  }
}
