/*
 * Builds the call framework page: a panel with the reference year field and a panel with a
 * scrolled, word-wrapping justification text area. The field and the text area are exposed through
 * lazy public getters, while the justification scroll pane is built inline inside its panel
 * getter. Printing follows the same handler sequence as the other pages and needs print_page
 * before print. Clearing resets CBData.Params and then runs its init, and validation joins its two
 * checks.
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
import javax.swing.JTextArea;
import javax.swing.JTextField;

// Página "Params": enquadramento no Aviso de Abertura (ano de referência e fundamentação)
public class Frame_Params extends JInternalFrame implements Pagina_Base {
  private static final long serialVersionUID = 1L;
  CHPrint print_handler;
  private JPanel jContentPane = null;
  private JLabel jLabel_Titulo = null;
  private JLabel jLabel_QREN = null;
  private JPanel jPanel_Ano = null;
  private JTextField jTextField_AnoCand = null;
  private JPanel jPanel_Fundam = null;
  private JScrollPane jScrollPane_Fundam = null;
  private JTextArea jTextArea_Fundam = null;
  String tag = "";

  public Frame_Params() {
    super();
    initialize();
  }

  @Override
  public Dimension getSize() {
    // 400 = bottom of the justification panel (130 + 250 = 380) plus 20.
    return new Dimension(660, 400);
  }

  public void set_params(String _tag, HashMap params) {
    // Only the tag is stored. It supplies the caption for printing and validation.
    tag = _tag;
  }

  private void initialize() {
    // Real bounds are 670x1000, while getSize reports 660x400.
    this.setSize(670, 1000);
    this.setContentPane(getJContentPane());
    this.setResizable(false);
    this.setBorder(null);
    this.getContentPane().setLayout(null);
    this.setDebugGraphicsOptions(0);
    this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
  }

  private JPanel getJContentPane() {
    // Builds the two panels once, the year panel above the justification panel.
    if (jContentPane == null) {
      jLabel_Titulo = new JLabel();
      jLabel_Titulo.setBounds(new Rectangle(15, 10, 555, 30));
      jLabel_Titulo.setText("   ENQUADRAMENTO NO AVISO DE ABERTURA");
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
      jContentPane.add(getJPanel_Ano(), null);
      jContentPane.add(getJPanel_Fundam(), null);
    }
    return jContentPane;
  }

  private JPanel getJPanel_Ano() {
    if (jPanel_Ano == null) {
      JLabel l = new JLabel();
      l.setBounds(new Rectangle(12, 10, 400, 18));
      l.setText("Aviso de Abertura");
      l.setFont(fmeFrame.letra_bold);
      JLabel la = new JLabel();
      // The label covers x 21 to 147, and the year field starts at 149.
      la.setBounds(new Rectangle(21, 38, 126, 18));
      la.setText("Ano de Referência");
      la.setFont(fmeFrame.letra);
      jPanel_Ano = new JPanel();
      jPanel_Ano.setLayout(null);
      // The panel spans y 50 to 120. The justification panel starts at 130, leaving a 10-pixel
      // gap.
      jPanel_Ano.setBounds(new Rectangle(15, 50, 640, 70));
      jPanel_Ano.setBorder(BorderFactory.createEtchedBorder());
      jPanel_Ano.add(l, null);
      jPanel_Ano.add(la, null);
      jPanel_Ano.add(getJTextField_AnoCand(), null);
    }
    return jPanel_Ano;
  }

  public JTextField getJTextField_AnoCand() {
    if (jTextField_AnoCand == null) {
      jTextField_AnoCand = new JTextField();
      // The field is 60 wide with a plain line border. No input format or length is set here.
      jTextField_AnoCand.setBounds(new Rectangle(149, 38, 60, 18));
      jTextField_AnoCand.setBorder(BorderFactory.createLineBorder(Color.black));
      jTextField_AnoCand.setFont(fmeFrame.letra);
    }
    return jTextField_AnoCand;
  }

  private JPanel getJPanel_Fundam() {
    if (jPanel_Fundam == null) {
      JLabel l = new JLabel();
      l.setBounds(new Rectangle(12, 10, 616, 18));
      // The 1000-character limit appears only in the label text. No length check is made in this
      // class.
      l.setText("Fundamentação do enquadramento no Aviso de Abertura (Máx. 1000 caracteres)");
      l.setFont(fmeFrame.letra_bold);
      // Built inline here and stored in the field, which has no getter of its own.
      jScrollPane_Fundam = new JScrollPane();
      jScrollPane_Fundam.setBounds(new Rectangle(15, 35, 609, 200));
      jScrollPane_Fundam.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
      jScrollPane_Fundam.setBorder(BorderFactory.createLineBorder(Color.black));
      jScrollPane_Fundam.setViewportView(getJTextArea_Fundam());
      jPanel_Fundam = new JPanel();
      jPanel_Fundam.setLayout(null);
      // 130 = 120 + 10. The text area inside is 200 tall, starting 35 below the panel top.
      jPanel_Fundam.setBounds(new Rectangle(15, 130, 640, 250));
      jPanel_Fundam.setBorder(BorderFactory.createEtchedBorder());
      jPanel_Fundam.add(l, null);
      jPanel_Fundam.add(jScrollPane_Fundam, null);
    }
    return jPanel_Fundam;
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
    // Scales to the justification panel width: 640 * 1.05 = 672.
    print_handler.scaleToWidth((int) (jPanel_Fundam.getWidth() * 1.05));
    print_handler.margem_y = 50;
    print_handler.header = _lib.get_titulo(caption);
    print_handler.footer_medida = fmeFrame.title;
    print_handler.footer_pag = _lib.get_pagina(caption);
    print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
    print_handler.print_page();
  }

  public int print(Graphics g, PageFormat pf, int pageIndex) {
    // Delegates to the handler created in print_page, so that method must run first.
    return print_handler.print(g, pf, pageIndex);
  }

  public void clear_page() {
    CBData.Params.Clear();
    // init runs after Clear, so whatever it sets up is not wiped by the clear.
    CBData.Params.init();
  }

  public CHValid_Grp validar_pg() {
    // Validation results are grouped under this page's caption, validar_1 first.
    CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption(tag));
    grp.add_grp(CBData.Params.validar_1(null));
    grp.add_grp(CBData.Params.validar_2(null));
    return grp;
  }
}
