/*
 * Shows one activity's results page: a table of expected results with three row buttons, and a
 * wrapped text area justifying the schedule. Widgets come from lazy getters that run during
 * construction. The table data CBData_ActResultados and the text record CBData_ActDescResult are
 * public fields set from outside. The row buttons, clear_page and validar_pg dereference them, so
 * they must be assigned first. tirar_titulo removes the header for use inside a tab, and
 * print_page must run before print.
 */
package fme;

import java.awt.Color;
import java.awt.Component;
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

/** Separador de uma actividade na página 9: resultados esperados e justificação. */
public class Frame_ActResultados extends JInternalFrame implements Pagina_Base {
  private static final long serialVersionUID = 1L;
  CHPrint print_handler;
  private JPanel jContentPane = null;
  private JLabel jLabel_Titulo = null;
  private JLabel jLabel_QREN = null;
  private JPanel jPanel_ActResultados = null;
  private JScrollPane jScrollPane_ActResultados = null;
  private JTable_Tip jTable_ActResultados = null;
  private JPanel jPanel_ActDescResult = null;
  private JTextArea jTextArea_ActDescResult = null;
  /**
   * Both records start null and are assigned by the owner.
   */
  public CBRegisto_ActDescResult CBData_ActDescResult = null;
  public CBTabela_ActResultados CBData_ActResultados = null;
  String tag = "";

  public Frame_ActResultados() {
    super();
    initialize();
  }

  /**
   * Fixed size of 660 by 470, which Frame_Act_N.nova_pagina uses for this page inside its tab; the
   * text panel ends at y 260 + 200 = 460.
   */
  public Dimension getSize() {
    return new Dimension(660, 470);
  }

  /**
   * Moves c up by value pixels and keeps its x and size.
   */
  void up_component(Component c, int value) {
    Rectangle r = c.getBounds();
    r.y -= value;
    c.setBounds(r);
  }

  /**
   * Run once after construction: it moves the table panel from y 50 to 10 and the text panel from
   * 260 to 220.
   */
  public void tirar_titulo() {
    jLabel_Titulo.setVisible(false);
    jLabel_QREN.setVisible(false);
    up_component(jPanel_ActResultados, 40);
    up_component(jPanel_ActDescResult, 40);
  }

  public void set_params(String tag, HashMap params) {
    this.tag = tag;
  }

  private void initialize() {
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
      jLabel_Titulo.setText("   RESULTADOS DAS ACTIVIDADES");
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
      jContentPane.add(getJPanel_ActResultados(), null);
      jContentPane.add(getJPanel_ActDescResult(), null);
    }
    return jContentPane;
  }

  /**
   * accao picks the call at click time: 0 calls on_add_row, 1 calls on_ins_row, and any other
   * value calls on_del_row. Each goes to whatever CBData_ActResultados holds at that moment, so
   * the field may be set after the buttons exist but must be set before any click. The buttons sit
   * at x 517, 557 and 597.
   */
  private JButton botao(Icon icon, String tip, int x, final int accao) {
    JButton b = new JButton(icon);
    b.setBorder(BorderFactory.createEtchedBorder());
    b.setToolTipText(tip);
    b.setBounds(new Rectangle(x, 11, 30, 22));
    b.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (accao == 0) CBData_ActResultados.on_add_row();
        else if (accao == 1) CBData_ActResultados.on_ins_row();
        else CBData_ActResultados.on_del_row();
      }
    });
    return b;
  }

  private JPanel getJPanel_ActResultados() {
    if (jPanel_ActResultados == null) {
      JLabel l = new JLabel("Resultados esperados da Actividade");
      l.setBounds(new Rectangle(12, 10, 390, 18));
      l.setFont(fmeFrame.letra_bold);
      jPanel_ActResultados = new JPanel();
      jPanel_ActResultados.setLayout(null);
      // The table panel is 640 by 200 at y 50 and ends at 250; the text panel starts 10 below it,
      // at 260.
      jPanel_ActResultados.setBounds(new Rectangle(15, 50, 640, 200));
      jPanel_ActResultados.setBorder(BorderFactory.createEtchedBorder());
      jPanel_ActResultados.add(l, null);
      jPanel_ActResultados.add(botao(fmeFrame.novaLinha, "Nova Linha", 517, 0), null);
      jPanel_ActResultados.add(botao(fmeFrame.inserirLinha, "Inserir Linha", 557, 1), null);
      jPanel_ActResultados.add(botao(fmeFrame.apagarLinha, "Apagar Linha", 597, 2), null);
      jPanel_ActResultados.add(getJScrollPane_ActResultados(), null);
    }
    return jPanel_ActResultados;
  }

  public JScrollPane getJScrollPane_ActResultados() {
    if (jScrollPane_ActResultados == null) {
      jScrollPane_ActResultados = new JScrollPane();
      jScrollPane_ActResultados.setBounds(new Rectangle(16, 36, 606, 150));
      // Bounds come first because getJTable_ActResultados reads this pane's width, which is 606.
      jScrollPane_ActResultados.setViewportView(getJTable_ActResultados());
      jScrollPane_ActResultados.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      jScrollPane_ActResultados.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
      jScrollPane_ActResultados.setBorder(BorderFactory.createEtchedBorder());
    }
    return jScrollPane_ActResultados;
  }

  public JTable getJTable_ActResultados() {
    if (jTable_ActResultados == null) {
      // Precondition: jScrollPane_ActResultados must already exist, as it does when this is
      // reached from getJScrollPane_ActResultados.
      jTable_ActResultados = new JTable_Tip(40, jScrollPane_ActResultados.getWidth());
      jTable_ActResultados.setFont(fmeFrame.letra);
      jTable_ActResultados.setRowHeight(18);
      jTable_ActResultados.setName("ActResultados");
      jTable_ActResultados.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jTable_ActResultados.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
    return jTable_ActResultados;
  }

  private JPanel getJPanel_ActDescResult() {
    if (jPanel_ActDescResult == null) {
      JLabel l = new JLabel("Justificação da calendarização (Máx. 10000 caracteres)");
      l.setBounds(new Rectangle(12, 10, 616, 18));
      l.setFont(fmeFrame.letra_bold);
      JScrollPane sp = new JScrollPane();
      // The 155-high scroll pane starts at y 35, which leaves the 200-high panel room for the
      // title row above it.
      sp.setBounds(new Rectangle(15, 35, 609, 155));
      sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
      sp.setBorder(BorderFactory.createLineBorder(Color.black));
      sp.setViewportView(getJTextArea_ActDescResult());
      jPanel_ActDescResult = new JPanel();
      jPanel_ActDescResult.setLayout(null);
      jPanel_ActDescResult.setBounds(new Rectangle(15, 260, 640, 200));
      jPanel_ActDescResult.setBorder(BorderFactory.createEtchedBorder());
      jPanel_ActDescResult.add(l, null);
      jPanel_ActDescResult.add(sp, null);
    }
    return jPanel_ActDescResult;
  }

  public JTextArea getJTextArea_ActDescResult() {
    if (jTextArea_ActDescResult == null) {
      jTextArea_ActDescResult = new JTextArea();
      jTextArea_ActDescResult.setFont(fmeFrame.letra);
      // Word wrapping keeps text within the pane width, so only a vertical bar is needed.
      jTextArea_ActDescResult.setLineWrap(true);
      jTextArea_ActDescResult.setWrapStyleWord(true);
      jTextArea_ActDescResult.setMargin(new Insets(5, 5, 5, 5));
    }
    return jTextArea_ActDescResult;
  }

  public void print_page() {
    String caption = fmeFrame.Paginas.getCaption(tag);
    // A fresh handler per call, kept in the field so that print can forward to it.
    print_handler = new CHPrint(this);
    print_handler.start();
    // Scales to 1.05 times the 640-wide table panel, that is 672.
    print_handler.scaleToWidth((int) (1.05 * jPanel_ActResultados.getWidth()));
    print_handler.margem_y = 50;
    print_handler.header = _lib.get_titulo(caption);
    print_handler.footer_medida = fmeFrame.title;
    print_handler.footer_pag = _lib.get_pagina(caption);
    print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
    print_handler.print_page();
  }

  public int print(Graphics g, PageFormat pf, int pageIndex) {
    // Uses the handler from the last print_page call, so print_page must run first.
    return print_handler.print(g, pf, pageIndex);
  }

  public void clear_page() {
    // Clears both the results table and the justification text of this activity.
    CBData_ActResultados.Clear();
    CBData_ActDescResult.Clear();
  }

  public CHValid_Grp validar_pg() {
    CHValid_Grp v = new CHValid_Grp(fmeFrame.Paginas.getCaption(tag));
    // The table group goes first, then the text group. Both get an empty suffix here, whereas
    // Frame_ActResultados_N passes the activity number.
    v.add_grp(CBData_ActResultados.validar(null, ""));
    v.add_grp(CBData_ActDescResult.validar(null, ""));
    return v;
  }
}
