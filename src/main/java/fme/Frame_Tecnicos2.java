/*
 * Builds the staff-cost page with two tables. The first lists technical staff costs and has a
 * non-editable total field below it; the second lists the investment-table lines for that staff.
 * There are no row buttons. Each table is built lazily from its scroll pane's getter and reads
 * that pane's width, so each scroll pane must exist before its table. Printing scales to the
 * larger of the two tables' overflows, and clearing only reruns calc_custo_pessoal on
 * CBData.Tecnicos2. As on the other pages, set_params stores the tag used for captions, and
 * print_page must come before print.
 */
package fme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

// Página "Tecnicos2": custos com pessoal técnico e as linhas de investimento que deles resultam
public class Frame_Tecnicos2 extends JInternalFrame implements Pagina_Base {
  private static final long serialVersionUID = 1L;
  CHPrint print_handler;
  private JPanel jContentPane = null;
  private JLabel jLabel_Titulo = null;
  private JLabel jLabel_QREN = null;
  private JPanel jPanel_Tecnicos2 = null;
  private JScrollPane jScrollPane_Tecnicos2 = null;
  private JTable_Tip jTable_Tecnicos2 = null;
  private JTextField jTextField_Total = null;
  private JPanel jPanel_QInv = null;
  private JScrollPane jScrollPane_QInv = null;
  private JTable_Tip jTable_QInv = null;
  public CBTabela_Tecnicos2 CBData_Tecnicos2 = null;
  String tag = "";

  public Frame_Tecnicos2() {
    super();
    initialize();
  }

  @Override
  public Dimension getSize() {
    // The height 645 is the lower panel's top at 385, plus its height of 250, plus a 10-pixel
    // margin, so both stacked panels fit.
    return new Dimension(660, 645);
  }

  public void set_params(String _tag, HashMap params) {
    tag = _tag;
  }

  private void initialize() {
    this.setSize(690, 1000);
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
      jLabel_Titulo.setText("   CUSTOS COM PESSOAL TÉCNICO");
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
      jContentPane.add(getJPanel_Tecnicos2(), null);
      // The costs panel spans y 50 to 375 and the investment-lines panel spans y 385 to 635,
      // leaving 10 pixels between them.
      jContentPane.add(getJPanel_QInv(), null);
    }
    return jContentPane;
  }

  private JPanel getJPanel_Tecnicos2() {
    if (jPanel_Tecnicos2 == null) {
      JLabel l = new JLabel();
      l.setBounds(new Rectangle(12, 10, 560, 18));
      l.setText("Custos com o pessoal técnico do(s) beneficiário(s)");
      l.setFont(fmeFrame.letra_bold);
      JLabel lt = new JLabel();
      // The Total label and field share y 296, ten pixels below the scroll pane's bottom at 36 +
      // 250 = 286. The label ends at x 470 and the field starts at x 476.
      lt.setBounds(new Rectangle(380, 296, 90, 18));
      lt.setText("Total");
      lt.setHorizontalAlignment(SwingConstants.RIGHT);
      lt.setFont(fmeFrame.letra_bold);
      jPanel_Tecnicos2 = new JPanel();
      jPanel_Tecnicos2.setLayout(null);
      jPanel_Tecnicos2.setBounds(new Rectangle(15, 50, 640, 325));
      jPanel_Tecnicos2.setBorder(BorderFactory.createEtchedBorder());
      jPanel_Tecnicos2.add(l, null);
      jPanel_Tecnicos2.add(getJScrollPane_Tecnicos2(), null);
      jPanel_Tecnicos2.add(lt, null);
      jPanel_Tecnicos2.add(getJTextField_Total(), null);
    }
    return jPanel_Tecnicos2;
  }

  public JScrollPane getJScrollPane_Tecnicos2() {
    if (jScrollPane_Tecnicos2 == null) {
      jScrollPane_Tecnicos2 = new JScrollPane();
      jScrollPane_Tecnicos2.setBounds(new Rectangle(14, 36, 612, 250));
      jScrollPane_Tecnicos2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      jScrollPane_Tecnicos2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
      jScrollPane_Tecnicos2.setBorder(BorderFactory.createEtchedBorder());
      jScrollPane_Tecnicos2.setViewportView(getJTable_Tecnicos2());
    }
    return jScrollPane_Tecnicos2;
  }

  public JTable getJTable_Tecnicos2() {
    if (jTable_Tecnicos2 == null) {
      // Needs jScrollPane_Tecnicos2 to exist already. When reached through
      // getJScrollPane_Tecnicos2, it reads a width of 612.
      jTable_Tecnicos2 = new JTable_Tip(40, jScrollPane_Tecnicos2.getWidth());
      jTable_Tecnicos2.setRowHeight(18);
      jTable_Tecnicos2.setFont(fmeFrame.letra);
      jTable_Tecnicos2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jTable_Tecnicos2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      jTable_Tecnicos2.setName("Tecnicos2");
    }
    return jTable_Tecnicos2;
  }

  public JTextField getJTextField_Total() {
    if (jTextField_Total == null) {
      jTextField_Total = new JTextField();
      jTextField_Total.setBounds(new Rectangle(476, 296, 150, 18));
      jTextField_Total.setBorder(BorderFactory.createLineBorder(Color.black));
      // Not editable, so the user cannot type a total into it.
      jTextField_Total.setEditable(false);
      jTextField_Total.setHorizontalAlignment(SwingConstants.RIGHT);
      jTextField_Total.setFont(fmeFrame.letra);
    }
    return jTextField_Total;
  }

  private JPanel getJPanel_QInv() {
    if (jPanel_QInv == null) {
      JLabel l = new JLabel();
      l.setBounds(new Rectangle(12, 10, 560, 18));
      l.setText("Linhas do Quadro de Investimentos relativas a pessoal técnico");
      l.setFont(fmeFrame.letra_bold);
      jPanel_QInv = new JPanel();
      jPanel_QInv.setLayout(null);
      jPanel_QInv.setBounds(new Rectangle(15, 385, 640, 250));
      jPanel_QInv.setBorder(BorderFactory.createEtchedBorder());
      jPanel_QInv.add(l, null);
      jPanel_QInv.add(getJScrollPane_QInv(), null);
    }
    return jPanel_QInv;
  }

  public JScrollPane getJScrollPane_QInv() {
    if (jScrollPane_QInv == null) {
      jScrollPane_QInv = new JScrollPane();
      jScrollPane_QInv.setBounds(new Rectangle(14, 36, 612, 200));
      jScrollPane_QInv.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      jScrollPane_QInv.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
      jScrollPane_QInv.setBorder(BorderFactory.createEtchedBorder());
      jScrollPane_QInv.setViewportView(getJTable_QInv());
    }
    return jScrollPane_QInv;
  }

  public JTable getJTable_QInv() {
    if (jTable_QInv == null) {
      // Same ordering rule as the costs table: jScrollPane_QInv must already be built.
      jTable_QInv = new JTable_Tip(40, jScrollPane_QInv.getWidth());
      jTable_QInv.setRowHeight(18);
      jTable_QInv.setFont(fmeFrame.letra);
      jTable_QInv.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jTable_QInv.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // Named QInv_CP, which differs from the name QInv that Frame_QInv gives its investment
      // table.
      jTable_QInv.setName("QInv_CP");
    }
    return jTable_QInv;
  }

  public void print_page() {
    String caption = fmeFrame.Paginas.getCaption(tag);
    print_handler = new CHPrint(this);
    print_handler.start();
    print_handler.margem_y = 50;
    // Takes the larger overflow of the two tables, clamped at 0. For example, overflows of 88 and
    // 38 give 88, and the scale width becomes (int)(1.05 * (640 + 88)) = 764. Both panels are 640
    // wide, so the costs panel's width stands in for both.
    print_handler.dx_expand = Math.max(0, Math.max(jTable_Tecnicos2.getWidth() - jScrollPane_Tecnicos2.getWidth(),
        jTable_QInv.getWidth() - jScrollPane_QInv.getWidth()));
    print_handler.scaleToWidth((int) (1.05 * (jPanel_Tecnicos2.getWidth() + print_handler.dx_expand)));
    print_handler.header = _lib.get_titulo(caption);
    print_handler.footer_medida = fmeFrame.title;
    print_handler.footer_pag = _lib.get_pagina(caption);
    print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
    print_handler.print_page();
  }

  public int print(Graphics g, PageFormat pf, int pageIndex) {
    // Works only after print_page has set print_handler.
    return print_handler.print(g, pf, pageIndex);
  }

  public void clear_page() {
    // Clears no data; this page only reruns calc_custo_pessoal.
    CBData.Tecnicos2.calc_custo_pessoal();
  }

  public CHValid_Grp validar_pg() {
    CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption(tag));
    // Only CBData.Tecnicos2 is validated, with a null argument.
    grp.add_grp(CBData.Tecnicos2.validar(null));
    return grp;
  }
}
