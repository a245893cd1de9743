/*
 * Shows one activity's description page: read-only identification fields (activity, start and end
 * dates, duration in months) above two wrapped text areas for objectives and description. All
 * widgets are built during construction through lazy getters and two helpers: campo makes
 * label-and-field pairs and painel_texto makes titled scrolling text panels. The record
 * CBData_ActDescricao is a public field assigned from outside, and clear_page and validar_pg need
 * it to be set. When the page is embedded in a tab, tirar_titulo hides the header and moves every
 * panel up. print_page must run before print.
 */
package fme;

import java.awt.Color;
import java.awt.Component;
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
import javax.swing.JTextArea;
import javax.swing.JTextField;

/** Separador de uma actividade na página 8: identificação, objectivos e descrição. */
public class Frame_ActPrecedentes extends JInternalFrame implements Pagina_Base {
  private static final long serialVersionUID = 1L;
  CHPrint print_handler;
  private JPanel jContentPane = null;
  private JLabel jLabel_Titulo = null;
  private JLabel jLabel_QREN = null;
  private JPanel jPanel_Actividade = null;
  private JPanel jPanel_ActObjectivos = null;
  private JPanel jPanel_ActDescricao = null;
  private JTextField jTextField_Actividade = null;
  private JTextField jTextField_DataIni = null;
  private JTextField jTextField_DataFim = null;
  private JTextField jTextField_Duracao = null;
  private JTextArea jTextArea_ActObjectivos = null;
  private JTextArea jTextArea_ActDescricao = null;
  /**
   * Record for this activity; it is null until the owner assigns it, and clear_page and validar_pg
   * dereference it.
   */
  public CBRegisto_ActDescricao CBData_ActDescricao = null;
  String tag = "";

  public Frame_ActPrecedentes() {
    super();
    initialize();
  }

  /**
   * Fixed reported size of 660 by 550; Frame_Act_N.nova_pagina uses it to size this page inside
   * its tab.
   */
  public Dimension getSize() {
    return new Dimension(660, 550);
  }

  /**
   * Moves c up by value pixels and keeps its x, width and height; a negative value moves it down.
   */
  void up_component(Component c, int value) {
    Rectangle r = c.getBounds();
    r.y -= value;
    c.setBounds(r);
  }

  /**
   * Must run after construction, once the widgets exist. Hiding the 40-pixel header band moves the
   * panels from y 50, 130 and 340 to 10, 90 and 300. A second call would move them up another 40.
   */
  public void tirar_titulo() {
    jLabel_Titulo.setVisible(false);
    jLabel_QREN.setVisible(false);
    up_component(jPanel_Actividade, 40);
    up_component(jPanel_ActObjectivos, 40);
    up_component(jPanel_ActDescricao, 40);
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
      jLabel_Titulo.setText("   DESCRIÇÃO DAS ACTIVIDADES");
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
      jContentPane.add(getJPanel_Actividade(), null);
      // The objectives panel starts at y 130, 10 below the identification panel (50 to 120). The
      // description panel starts at 340, 10 below the objectives panel (130 to 330).
      jPanel_ActObjectivos = painel_texto(130,
          "Identificação dos objectivos da Actividade (Máx. 10000 caracteres)", getJTextArea_ActObjectivos());
      jPanel_ActDescricao = painel_texto(340,
          "Descrição da Actividade (Máx. 10000 caracteres)", getJTextArea_ActDescricao());
      jContentPane.add(jPanel_ActObjectivos, null);
      jContentPane.add(jPanel_ActDescricao, null);
    }
    return jContentPane;
  }

  /**
   * Adds a bold label of width w at (x, y) and puts field f right after it, at x + w with width
   * fw; both are 20 high. Example: "Actividade" at x 12 with w 95 puts the field at 107, and with
   * fw 515 the field ends at 622, inside the 640-wide panel. Each field is made non-editable.
   */
  private void campo(JPanel p, String texto, int x, int y, int w, JTextField f, int fw) {
    JLabel l = new JLabel(texto);
    l.setBounds(new Rectangle(x, y, w, 20));
    l.setFont(fmeFrame.letra_bold);
    f.setBounds(new Rectangle(x + w, y, fw, 20));
    f.setFont(fmeFrame.letra);
    f.setEditable(false);
    p.add(l, null);
    p.add(f, null);
  }

  private JPanel getJPanel_Actividade() {
    if (jPanel_Actividade == null) {
      jPanel_Actividade = new JPanel();
      jPanel_Actividade.setLayout(null);
      jPanel_Actividade.setBounds(new Rectangle(15, 50, 640, 70));
      jPanel_Actividade.setBorder(BorderFactory.createEtchedBorder());
      campo(jPanel_Actividade, "Actividade", 12, 12, 95, getJTextField_Actividade(), 515);
      // The second row at y 40 holds three pairs: the start field runs 107 to 192, the end label
      // starts at 215 with its field at 295 to 380, and the duration label starts at 405 with its
      // field at 515 to 575.
      campo(jPanel_Actividade, "Data de Início", 12, 40, 95, getJTextField_DataIni(), 85);
      campo(jPanel_Actividade, "Data de Fim", 215, 40, 80, getJTextField_DataFim(), 85);
      campo(jPanel_Actividade, "Duração (meses)", 405, 40, 110, getJTextField_Duracao(), 60);
    }
    return jPanel_Actividade;
  }

  /**
   * Builds a 640 by 200 panel at height y, with a bold title and a 609 by 155 scroll pane around
   * area. It is called once per text area, so each area sits in exactly one panel.
   */
  private JPanel painel_texto(int y, String titulo, JTextArea area) {
    JLabel l = new JLabel(titulo);
    l.setBounds(new Rectangle(12, 10, 616, 18));
    l.setFont(fmeFrame.letra_bold);
    JScrollPane sp = new JScrollPane();
    sp.setBounds(new Rectangle(15, 35, 609, 155));
    sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    sp.setBorder(BorderFactory.createLineBorder(Color.black));
    sp.setViewportView(area);
    JPanel p = new JPanel();
    p.setLayout(null);
    p.setBounds(new Rectangle(15, y, 640, 200));
    p.setBorder(BorderFactory.createEtchedBorder());
    p.add(l, null);
    p.add(sp, null);
    return p;
  }

  /**
   * Returns a new text area with word wrap and a 5-pixel margin; each of the two text area getters
   * calls it once.
   */
  private JTextArea area() {
    JTextArea a = new JTextArea();
    a.setFont(fmeFrame.letra);
    a.setLineWrap(true);
    a.setWrapStyleWord(true);
    a.setMargin(new Insets(5, 5, 5, 5));
    return a;
  }

  /**
   * Created empty here; campo later sets its bounds and makes it read-only.
   */
  public JTextField getJTextField_Actividade() {
    if (jTextField_Actividade == null) jTextField_Actividade = new JTextField();
    return jTextField_Actividade;
  }

  public JTextField getJTextField_DataIni() {
    if (jTextField_DataIni == null) jTextField_DataIni = new JTextField();
    return jTextField_DataIni;
  }

  public JTextField getJTextField_DataFim() {
    if (jTextField_DataFim == null) jTextField_DataFim = new JTextField();
    return jTextField_DataFim;
  }

  public JTextField getJTextField_Duracao() {
    if (jTextField_Duracao == null) jTextField_Duracao = new JTextField();
    return jTextField_Duracao;
  }

  public JTextArea getJTextArea_ActObjectivos() {
    if (jTextArea_ActObjectivos == null) jTextArea_ActObjectivos = area();
    return jTextArea_ActObjectivos;
  }

  public JTextArea getJTextArea_ActDescricao() {
    if (jTextArea_ActDescricao == null) jTextArea_ActDescricao = area();
    return jTextArea_ActDescricao;
  }

  public void print_page() {
    String caption = fmeFrame.Paginas.getCaption(tag);
    print_handler = new CHPrint(this);
    print_handler.start();
    // Scale target is 1.05 times the 640-wide identification panel, that is 672.
    print_handler.scaleToWidth((int) (1.05 * jPanel_Actividade.getWidth()));
    print_handler.margem_y = 50;
    print_handler.header = _lib.get_titulo(caption);
    print_handler.footer_medida = fmeFrame.title;
    print_handler.footer_pag = _lib.get_pagina(caption);
    // The footer shows the value of the item named "nome" in CBData.Promotor.
    print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
    print_handler.print_page();
  }

  public int print(Graphics g, PageFormat pf, int pageIndex) {
    // Uses the handler from the last print_page call, so print_page must run first.
    return print_handler.print(g, pf, pageIndex);
  }

  public void clear_page() {
    // Only the two free-text items of the record are cleared; the identification fields are left
    // alone.
    CBData_ActDescricao.getByName("objectivos").clear();
    CBData_ActDescricao.getByName("descricao").clear();
  }

  public CHValid_Grp validar_pg() {
    CHValid_Grp v = new CHValid_Grp(fmeFrame.Paginas.getCaption(tag));
    // The validar_1 group goes first, then the validar group. Both get an empty suffix here,
    // whereas Frame_ActPrecedentes_N passes the activity number.
    v.add_grp(CBData_ActDescricao.validar_1(null, ""));
    v.add_grp(CBData_ActDescricao.validar(null, ""));
    return v;
  }
}
