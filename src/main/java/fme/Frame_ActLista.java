/*
 * Builds the activity list page: a fixed-layout frame with a title bar, a table of activities with
 * three row buttons, and a wrapped text area describing how the activities relate. Each component
 * getter creates its widget on the first call and reuses it after that, and getJContentPane calls
 * them all during the constructor. The row buttons, clear_page and validar_pg all act on the
 * shared CBData.ActLista and CBData.Caracteriza data. print_page sets up a CHPrint handler that
 * print then forwards to, so print_page must run before print.
 */
package fme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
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
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

/** Página 7: lista de actividades da operação e articulação entre elas. */
public class Frame_ActLista extends JInternalFrame implements Pagina_Base {
  private static final long serialVersionUID = 1L;
  /**
   * Created anew by each print_page call and then used by print; it is null until print_page first
   * runs.
   */
  CHPrint print_handler;
  private JPanel jContentPane = null;
  private JLabel jLabel_Titulo = null;
  private JLabel jLabel_QREN = null;
  private JPanel jPanel_ActLista = null;
  private JScrollPane jScrollPane_ActLista = null;
  private JTable_Tip jTable_ActLista = null;
  private JPanel jPanel_Caracteriza = null;
  private JScrollPane jScrollPane_Caracteriza = null;
  private JTextArea jTextArea_Caracteriza = null;
  /**
   * Page tag given by set_params; print_page and validar_pg use it to look up the page caption.
   */
  String tag = "";

  public Frame_ActLista() {
    super();
    initialize();
  }

  /**
   * Reports a fixed 660 by 570, whatever bounds initialize sets (670 by 1000); the lower panel
   * ends at y 300 + 255 = 555, inside this height.
   */
  public Dimension getSize() {
    return new Dimension(660, 570);
  }

  /**
   * Only the tag is kept; the params map is ignored.
   */
  public void set_params(String tag, HashMap params) {
    this.tag = tag;
  }

  private void initialize() {
    // The content pane is built here, inside the constructor, so every widget exists once
    // construction returns; with a null layout each child keeps the absolute bounds its getter
    // gives it.
    this.setSize(670, 1000);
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
      jLabel_Titulo.setText("   CARACTERIZAÇÃO DAS ACTIVIDADES");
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
      jContentPane.add(getJPanel_ActLista(), null);
      jContentPane.add(getJPanel_Caracteriza(), null);
    }
    return jContentPane;
  }

  /**
   * Makes one 30 by 22 row button at column x. accao picks the call at click time: 0 calls
   * on_add_row, 1 calls on_ins_row, and any other value calls on_del_row, each on CBData.ActLista.
   * The three buttons sit at x 517, 557 and 597, 40 apart, so the last one ends at 627 inside the
   * 640-wide panel.
   */
  private JButton botao(Icon icon, String tip, int x, final int accao) {
    JButton b = new JButton(icon);
    b.setBorder(BorderFactory.createEtchedBorder());
    b.setToolTipText(tip);
    b.setBounds(new Rectangle(x, 11, 30, 22));
    b.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (accao == 0) CBData.ActLista.on_add_row();
        else if (accao == 1) CBData.ActLista.on_ins_row();
        else CBData.ActLista.on_del_row();
      }
    });
    return b;
  }

  private JPanel getJPanel_ActLista() {
    if (jPanel_ActLista == null) {
      JLabel l = new JLabel("Lista de Actividades");
      l.setBounds(new Rectangle(12, 10, 390, 18));
      l.setFont(fmeFrame.letra_bold);
      jPanel_ActLista = new JPanel();
      jPanel_ActLista.setLayout(null);
      jPanel_ActLista.setBounds(new Rectangle(15, 50, 640, 240));
      jPanel_ActLista.setBorder(BorderFactory.createEtchedBorder());
      jPanel_ActLista.add(l, null);
      jPanel_ActLista.add(botao(fmeFrame.novaLinha, "Nova Linha", 517, 0), null);
      jPanel_ActLista.add(botao(fmeFrame.inserirLinha, "Inserir Linha", 557, 1), null);
      jPanel_ActLista.add(botao(fmeFrame.apagarLinha, "Apagar Linha", 597, 2), null);
      // The scroll pane is added last, and its getter also creates the table.
      jPanel_ActLista.add(getJScrollPane_ActLista(), null);
    }
    return jPanel_ActLista;
  }

  public JScrollPane getJScrollPane_ActLista() {
    if (jScrollPane_ActLista == null) {
      jScrollPane_ActLista = new JScrollPane();
      jScrollPane_ActLista.setBounds(new Rectangle(16, 36, 606, 190));
      // Bounds are set before the viewport view because getJTable_ActLista reads this scroll
      // pane's width, which is 606 by then.
      jScrollPane_ActLista.setViewportView(getJTable_ActLista());
      jScrollPane_ActLista.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      jScrollPane_ActLista.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
      jScrollPane_ActLista.setBorder(BorderFactory.createEtchedBorder());
    }
    return jScrollPane_ActLista;
  }

  public JTable getJTable_ActLista() {
    if (jTable_ActLista == null) {
      // Precondition: jScrollPane_ActLista must already exist. It does when this is reached from
      // getJScrollPane_ActLista, so the width passed is 606.
      jTable_ActLista = new JTable_Tip(40, jScrollPane_ActLista.getWidth());
      jTable_ActLista.setFont(fmeFrame.letra);
      jTable_ActLista.setRowHeight(18);
      jTable_ActLista.setName("ActLista");
      jTable_ActLista.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      // Single selection allows at most one selected row at a time.
      jTable_ActLista.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
    return jTable_ActLista;
  }

  private JPanel getJPanel_Caracteriza() {
    if (jPanel_Caracteriza == null) {
      JLabel l = new JLabel("Articulação entre as Actividades da Operação (Máx. 10000 caracteres)");
      l.setBounds(new Rectangle(12, 10, 616, 18));
      l.setFont(fmeFrame.letra_bold);
      jPanel_Caracteriza = new JPanel();
      jPanel_Caracteriza.setLayout(null);
      // Placed at y 300, 10 below the list panel, which spans y 50 to 290.
      jPanel_Caracteriza.setBounds(new Rectangle(15, 300, 640, 255));
      jPanel_Caracteriza.setBorder(BorderFactory.createEtchedBorder());
      jPanel_Caracteriza.add(l, null);
      jPanel_Caracteriza.add(getJScrollPane_Caracteriza(), null);
    }
    return jPanel_Caracteriza;
  }

  private JScrollPane getJScrollPane_Caracteriza() {
    if (jScrollPane_Caracteriza == null) {
      jScrollPane_Caracteriza = new JScrollPane();
      jScrollPane_Caracteriza.setBounds(new Rectangle(15, 35, 609, 205));
      jScrollPane_Caracteriza.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
      jScrollPane_Caracteriza.setBorder(BorderFactory.createLineBorder(Color.black));
      jScrollPane_Caracteriza.setViewportView(getJTextArea_Caracteriza());
    }
    return jScrollPane_Caracteriza;
  }

  public JTextArea getJTextArea_Caracteriza() {
    if (jTextArea_Caracteriza == null) {
      jTextArea_Caracteriza = new JTextArea();
      jTextArea_Caracteriza.setFont(fmeFrame.letra);
      // Word wrapping keeps long text inside the 609-wide scroll pane, so only the vertical bar is
      // ever needed.
      jTextArea_Caracteriza.setLineWrap(true);
      jTextArea_Caracteriza.setWrapStyleWord(true);
      jTextArea_Caracteriza.setMargin(new Insets(5, 5, 5, 5));
    }
    return jTextArea_Caracteriza;
  }

  public void print_page() {
    // The caption is looked up from the tag set by set_params; it feeds both the header title and
    // the footer page label.
    String caption = fmeFrame.Paginas.getCaption(tag);
    print_handler = new CHPrint(this);
    print_handler.start();
    // Scales to 1.05 times the 640-wide list panel, that is 672.
    print_handler.scaleToWidth((int) (1.05 * jPanel_ActLista.getWidth()));
    print_handler.margem_y = 50;
    print_handler.header = _lib.get_titulo(caption);
    print_handler.footer_medida = fmeFrame.title;
    print_handler.footer_pag = _lib.get_pagina(caption);
    // The footer shows the value of the item named "nome" in CBData.Promotor.
    print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
    print_handler.print_page();
  }

  public int print(Graphics g, PageFormat pf, int pageIndex) {
    // Delegates to the handler made by the last print_page call, so print_page must run first.
    return print_handler.print(g, pf, pageIndex);
  }

  public void clear_page() {
    // Clears both data sets behind this page: the activity list and the articulation text.
    CBData.ActLista.Clear();
    CBData.Caracteriza.Clear();
  }

  public CHValid_Grp validar_pg() {
    // The validation group is named after the page caption; it holds the list group first and the
    // text group second.
    CHValid_Grp v = new CHValid_Grp(fmeFrame.Paginas.getCaption(tag));
    v.add_grp(CBData.ActLista.validar(null));
    v.add_grp(CBData.Caracteriza.validar(null));
    return v;
  }
}
