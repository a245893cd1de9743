/*
 * Builds the technical-staff page as a fixed-position panel with a title, a logo, three row
 * buttons and a table. The buttons change rows through the CBData_Tecnicos field, which this class
 * never assigns, so it must be set from outside before any click. After each change, the staff
 * cost, the staff activity update and upd_interv_proj(0) are rerun on the shared CBData objects.
 * Components are built lazily through the chain content pane, panel, scroll pane, table. The tag
 * from set_params names the page for printing and validation, and print needs print_page to have
 * run first.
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

// Página "Tecnicos": pessoal técnico do(s) beneficiário(s)
public class Frame_Tecnicos extends JInternalFrame implements Pagina_Base {
  private static final long serialVersionUID = 1L;
  CHPrint print_handler;
  private JPanel jContentPane = null;
  private JLabel jLabel_Titulo = null;
  private JLabel jLabel_QREN = null;
  private JPanel jPanel_Tecnicos = null;
  private JScrollPane jScrollPane_Tecnicos = null;
  private JTable_Tip jTable_Tecnicos = null;
  /**
   * Stays null until something outside this class assigns it. Every button click dereferences it.
   */
  public CBTabela_Tecnicos CBData_Tecnicos = null;
  String tag = "";

  public Frame_Tecnicos() {
    super();
    initialize();
  }

  @Override
  public Dimension getSize() {
    // Fixed reported size. The height 405 is the panel's top at 50, plus its height of 345, plus a
    // 10-pixel margin.
    return new Dimension(660, 405);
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
      jLabel_Titulo.setText("   PESSOAL TÉCNICO");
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
      jContentPane.add(getJPanel_Tecnicos(), null);
    }
    return jContentPane;
  }

  /**
   * accao 0 adds a row, 1 inserts one, and any other value deletes one. The row change goes
   * through the instance field, but the recalculations go through CBData in this order:
   * calc_custo_pessoal on Tecnicos2, then upd_tecnicos_act on Tecnicos, then upd_interv_proj(0).
   */
  private JButton botao(Icon icon, String tip, int x, final int accao) {
    JButton b = new JButton(icon);
    b.setBounds(new Rectangle(x, 10, 30, 22));
    b.setBorder(BorderFactory.createEtchedBorder());
    b.setToolTipText(tip);
    b.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (accao == 0) CBData_Tecnicos.on_add_row();
        else if (accao == 1) CBData_Tecnicos.on_ins_row();
        else CBData_Tecnicos.on_del_row();
        CBData.Tecnicos2.calc_custo_pessoal();
        CBData.Tecnicos.upd_tecnicos_act();
        CBData.PromLocal.upd_interv_proj(0);
      }
    });
    return b;
  }

  private JPanel getJPanel_Tecnicos() {
    if (jPanel_Tecnicos == null) {
      JLabel l = new JLabel();
      l.setBounds(new Rectangle(12, 10, 480, 18));
      l.setText("Pessoal técnico do(s) beneficiário(s) a afectar à operação");
      l.setFont(fmeFrame.letra_bold);
      jPanel_Tecnicos = new JPanel();
      jPanel_Tecnicos.setLayout(null);
      // A panel height of 345 fits the scroll pane, which runs from y 40 to 332, and leaves a
      // 13-pixel bottom margin.
      jPanel_Tecnicos.setBounds(new Rectangle(15, 50, 640, 345));
      jPanel_Tecnicos.setBorder(BorderFactory.createEtchedBorder());
      jPanel_Tecnicos.add(l, null);
      jPanel_Tecnicos.add(botao(fmeFrame.novaLinha, "Nova Linha", 517, 0), null);
      jPanel_Tecnicos.add(botao(fmeFrame.inserirLinha, "Inserir Linha", 557, 1), null);
      jPanel_Tecnicos.add(botao(fmeFrame.apagarLinha, "Apagar Linha", 597, 2), null);
      jPanel_Tecnicos.add(getJScrollPane_Tecnicos(), null);
    }
    return jPanel_Tecnicos;
  }

  public JScrollPane getJScrollPane_Tecnicos() {
    if (jScrollPane_Tecnicos == null) {
      jScrollPane_Tecnicos = new JScrollPane();
      jScrollPane_Tecnicos.setBounds(new Rectangle(14, 40, 612, 292));
      jScrollPane_Tecnicos.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      jScrollPane_Tecnicos.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
      jScrollPane_Tecnicos.setBorder(BorderFactory.createEtchedBorder());
      // The pane's bounds are set before the table is created because getJTable_Tecnicos reads
      // this pane's width.
      jScrollPane_Tecnicos.setViewportView(getJTable_Tecnicos());
    }
    return jScrollPane_Tecnicos;
  }

  public JTable getJTable_Tecnicos() {
    if (jTable_Tecnicos == null) {
      // Needs jScrollPane_Tecnicos to exist already. When reached through getJScrollPane_Tecnicos,
      // it sees a width of 612.
      jTable_Tecnicos = new JTable_Tip(40, jScrollPane_Tecnicos.getWidth());
      jTable_Tecnicos.setRowHeight(18);
      jTable_Tecnicos.setFont(fmeFrame.letra);
      jTable_Tecnicos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jTable_Tecnicos.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      jTable_Tecnicos.setName("Tecnicos");
    }
    return jTable_Tecnicos;
  }

  public void print_page() {
    String caption = fmeFrame.Paginas.getCaption(tag);
    print_handler = new CHPrint(this);
    print_handler.start();
    print_handler.margem_y = 50;
    // This is the table's extra width beyond its 612 viewport, clamped at 0. For example, a
    // 700-wide table gives 88 and a scale width of (int)(1.05 * 728) = 764.
    print_handler.dx_expand = Math.max(0, jTable_Tecnicos.getWidth() - jScrollPane_Tecnicos.getWidth());
    print_handler.scaleToWidth((int) (1.05 * (jPanel_Tecnicos.getWidth() + print_handler.dx_expand)));
    print_handler.header = _lib.get_titulo(caption);
    print_handler.footer_medida = fmeFrame.title;
    print_handler.footer_pag = _lib.get_pagina(caption);
    print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
    print_handler.print_page();
  }

  public int print(Graphics g, PageFormat pf, int pageIndex) {
    // Works only after print_page has created print_handler.
    return print_handler.print(g, pf, pageIndex);
  }

  /**
   * Clears both the staff list and the staff cost data, then reruns the updates. Here
   * upd_tecnicos_act runs before calc_custo_pessoal, the reverse of the order in the button
   * handler.
   */
  public void clear_page() {
    CBData.Tecnicos.Clear();
    CBData.Tecnicos2.Clear();
    CBData.Tecnicos.upd_tecnicos_act();
    CBData.Tecnicos2.calc_custo_pessoal();
    CBData.PromLocal.upd_interv_proj(0);
  }

  public CHValid_Grp validar_pg() {
    CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption(tag));
    // Only CBData.Tecnicos is validated here. Frame_Tecnicos2 validates Tecnicos2 on its own page.
    grp.add_grp(CBData.Tecnicos.validar(null));
    return grp;
  }
}
