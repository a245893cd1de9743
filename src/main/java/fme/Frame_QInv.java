/*
 * Builds the investment-table page as an internal frame with fixed positions: a title, a logo,
 * three row buttons and a scrolling table. The buttons call on_add_row, on_ins_row or on_del_row
 * on CBData.QInv and then rerun calc_dados_projecto and upd_interv_proj(0). Components are built
 * lazily through a chain of getters: content pane, then panel, then scroll pane, then table. That
 * order matters because the table reads its scroll pane's width. The tag from set_params names the
 * page for printing and validation, and print relies on print_page having run first.
 */
package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

// Página "QInv": quadro de investimentos
public class Frame_QInv extends JInternalFrame implements Pagina_Base {
  private static final long serialVersionUID = 1L;
  /**
   * Recreated on every print_page call. print delegates to it, so a print before any print_page
   * finds it null.
   */
  CHPrint print_handler;
  private JPanel jContentPane = null;
  private JLabel jLabel_Titulo = null;
  private JLabel jLabel_QREN = null;
  private JPanel jPanel_QInv = null;
  private JScrollPane jScrollPane_QInv = null;
  private JTable_Tip jTable_QInv = null;
  /**
   * Page key stored by set_params. print_page and validar_pg look up the page caption with it.
   */
  String tag = "";

  public Frame_QInv() {
    super();
    initialize();
  }

  @Override
  public Dimension getSize() {
    return new Dimension(660, 430);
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
      jLabel_Titulo.setText("   QUADRO DE INVESTIMENTOS");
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
      jContentPane.add(getJPanel_QInv(), null);
    }
    return jContentPane;
  }

  /**
   * Creates a 30x22 button at x with a tooltip. accao 0 adds a row, 1 inserts one, and any other
   * value deletes one. After each change, calc_dados_projecto and then upd_interv_proj(0) run.
   */
  private JButton botao(Icon icon, String tip, int x, final int accao) {
    JButton b = new JButton(icon);
    b.setBounds(new Rectangle(x, 10, 30, 22));
    b.setBorder(BorderFactory.createEtchedBorder());
    b.setToolTipText(tip);
    b.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (accao == 0) CBData.QInv.on_add_row();
        else if (accao == 1) CBData.QInv.on_ins_row();
        else CBData.QInv.on_del_row();
        CBData.QInv.calc_dados_projecto();
        CBData.PromLocal.upd_interv_proj(0);
      }
    });
    return b;
  }

  private JPanel getJPanel_QInv() {
    if (jPanel_QInv == null) {
      JLabel l = new JLabel();
      l.setBounds(new Rectangle(12, 10, 480, 18));
      l.setText("Quadro de Investimentos");
      l.setFont(fmeFrame.letra_bold);
      jPanel_QInv = new JPanel();
      jPanel_QInv.setLayout(null);
      jPanel_QInv.setBounds(new Rectangle(15, 50, 640, 370));
      jPanel_QInv.setBorder(BorderFactory.createEtchedBorder());
      jPanel_QInv.add(l, null);
      // The buttons sit 40 pixels apart at x 517, 557 and 597, so the last one ends at 627, next
      // to the scroll pane's right edge at 626.
      jPanel_QInv.add(botao(fmeFrame.novaLinha, "Nova Linha", 517, 0), null);
      jPanel_QInv.add(botao(fmeFrame.inserirLinha, "Inserir Linha", 557, 1), null);
      jPanel_QInv.add(botao(fmeFrame.apagarLinha, "Apagar Linha", 597, 2), null);
      jPanel_QInv.add(getJScrollPane_QInv(), null);
    }
    return jPanel_QInv;
  }

  public JScrollPane getJScrollPane_QInv() {
    if (jScrollPane_QInv == null) {
      jScrollPane_QInv = new JScrollPane();
      jScrollPane_QInv.setBounds(new Rectangle(14, 40, 612, 317));
      jScrollPane_QInv.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      jScrollPane_QInv.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
      jScrollPane_QInv.setBorder(BorderFactory.createEtchedBorder());
      // The bounds are set before the table is built because getJTable_QInv sizes the table from
      // this pane's width, which is 612 at that point.
      jScrollPane_QInv.setViewportView(getJTable_QInv());
    }
    return jScrollPane_QInv;
  }

  public JTable getJTable_QInv() {
    if (jTable_QInv == null) {
      // Reads jScrollPane_QInv, so this getter must first be reached through getJScrollPane_QInv;
      // called any earlier, it finds the field null. With n = 40, JTable_Tip keeps its header.
      jTable_QInv = new JTable_Tip(40, jScrollPane_QInv.getWidth());
      jTable_QInv.setRowHeight(18);
      jTable_QInv.setFont(fmeFrame.letra);
      // With auto-resize off, columns keep their widths and the table can become wider than the
      // viewport. The horizontal scroll bar and print_page's dx_expand handle that extra width.
      jTable_QInv.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jTable_QInv.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      jTable_QInv.setName("QInv");
    }
    return jTable_QInv;
  }

  public void print_page() {
    String caption = fmeFrame.Paginas.getCaption(tag);
    print_handler = new CHPrint(this);
    print_handler.start();
    print_handler.margem_y = 50;
    // dx_expand is how far the table runs past its viewport, never negative. For example, an
    // 800-wide table in the 612 pane gives 188, so the scale width is (int)(1.05 * (640 + 188)) =
    // 869. A narrower table gives 0 and a scale width of 672.
    print_handler.dx_expand = Math.max(0, jTable_QInv.getWidth() - jScrollPane_QInv.getWidth());
    print_handler.scaleToWidth((int) (1.05 * (jPanel_QInv.getWidth() + print_handler.dx_expand)));
    print_handler.header = _lib.get_titulo(caption);
    print_handler.footer_medida = fmeFrame.title;
    print_handler.footer_pag = _lib.get_pagina(caption);
    print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
    print_handler.print_page();
  }

  public int print(Graphics g, PageFormat pf, int pageIndex) {
    return print_handler.print(g, pf, pageIndex);
  }

  public void clear_page() {
    // The data is cleared first, and then the same two recalculations as a row change run, so they
    // work on the emptied table.
    CBData.QInv.Clear();
    CBData.QInv.calc_dados_projecto();
    CBData.PromLocal.upd_interv_proj(0);
  }

  public CHValid_Grp validar_pg() {
    CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption(tag));
    // Results are grouped under the page caption. validar receives null.
    grp.add_grp(CBData.QInv.validar(null));
    return grp;
  }
}
