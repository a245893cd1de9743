/*
 * Builds the impact and sustainability page as a fixed-position internal frame with a title label,
 * a logo and two equal panels, each holding a caption and a scrolled, word-wrapping text area. The
 * text areas are created lazily by public getters, so other code can reach the same instances the
 * panels display. The second panel's position and the height reported by getSize are both derived
 * from area_height. Printing builds a CHPrint over the frame with a header and footer taken from
 * the page caption and the promoter name, and print later delegates to that handler, so print_page
 * must run before print.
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

// Página "CaractProj1": impacto e mérito da operação, plano de sustentabilidade
public class Frame_CaractProj1 extends JInternalFrame implements Pagina_Base {
  private static final long serialVersionUID = 1L;
  CHPrint print_handler;
  private JPanel jContentPane = null;
  private JLabel jLabel_Titulo = null;
  private JLabel jLabel_QREN = null;
  private JPanel jPanel_Impacto = null;
  private JPanel jPanel_PlanoSustent = null;
  private JTextArea jTextArea_Impacto = null;
  private JTextArea jTextArea_PlanoSustent = null;
  String tag = "";

  /**
   * Height of each scrolled text area. Each panel is area_height + 52 tall: 35 above the scroll
   * pane plus 17 below it.
   */
  private static final int area_height = 362;

  public Frame_CaractProj1() {
    super();
    initialize();
  }

  @Override
  public Dimension getSize() {
    // Reports the content height rather than the real frame size. Worked: 50 (first panel top) + 2
    // * (362 + 52) + 20 = 898. The second panel actually ends at 474 + 414 = 888, so 10 pixels are
    // left below it.
    return new Dimension(660, 50 + 2 * (area_height + 52) + 20);
  }

  /**
   * The params map is ignored. Only the tag is kept, and it is used later to look up the page
   * caption for printing and validation.
   */
  public void set_params(String _tag, HashMap params) {
    tag = _tag;
  }

  private void initialize() {
    // Sets the real bounds to 670x1000. Callers of the overridden getSize still see 660x898.
    this.setSize(670, 1000);
    this.setContentPane(getJContentPane());
    this.setResizable(false);
    this.setBorder(null);
    // Absolute positioning: every child is placed by its own setBounds, so moving a component
    // means changing its Rectangle.
    this.getContentPane().setLayout(null);
    this.setDebugGraphicsOptions(0);
    this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
  }

  private JPanel getJContentPane() {
    // The null check makes the whole tree build only once, on the call from initialize. Later
    // calls return the same pane.
    if (jContentPane == null) {
      jLabel_Titulo = new JLabel();
      jLabel_Titulo.setBounds(new Rectangle(15, 10, 555, 30));
      jLabel_Titulo.setText("   IMPACTO E SUSTENTABILIDADE");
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
      jPanel_Impacto = painel("Impacto e Mérito da Operação (Máx. 10000 caracteres)", 50, getJTextArea_Impacto());
      // Second panel top = 50 + 362 + 52 + 10 = 474, which leaves a 10-pixel gap under the first
      // panel (50 to 464).
      jPanel_PlanoSustent = painel("Plano de Sustentabilidade (Máx. 10000 caracteres)",
          50 + area_height + 52 + 10, getJTextArea_PlanoSustent());
      jContentPane.add(jPanel_Impacto, null);
      jContentPane.add(jPanel_PlanoSustent, null);
    }
    return jContentPane;
  }

  /**
   * Builds one section whose top edge is at y in the content pane. The given text area becomes the
   * viewport view of a new 609-wide scroll pane, inset 15 from the 640-wide panel's left edge.
   */
  private JPanel painel(String texto, int y, JTextArea area) {
    JLabel l = new JLabel();
    l.setBounds(new Rectangle(12, 10, 616, 18));
    l.setText(texto);
    l.setFont(fmeFrame.letra_bold);
    JScrollPane sp = new JScrollPane();
    sp.setBounds(new Rectangle(15, 35, 609, area_height));
    sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    sp.setBorder(BorderFactory.createLineBorder(Color.black));
    sp.setViewportView(area);
    JPanel p = new JPanel();
    p.setLayout(null);
    p.setBounds(new Rectangle(15, y, 640, area_height + 52));
    p.setBorder(BorderFactory.createEtchedBorder());
    p.add(l, null);
    p.add(sp, null);
    return p;
  }

  /**
   * Returns a new text area on every call. The two getters store the result in a field, so each
   * one keeps handing back the same instance.
   */
  private JTextArea area() {
    JTextArea a = new JTextArea();
    a.setFont(fmeFrame.letra);
    a.setLineWrap(true);
    a.setWrapStyleWord(true);
    a.setMargin(new Insets(5, 5, 5, 5));
    return a;
  }

  public JTextArea getJTextArea_Impacto() {
    // Called by getJContentPane while building the panels, so the area shown on screen is the same
    // one returned to later callers.
    if (jTextArea_Impacto == null) jTextArea_Impacto = area();
    return jTextArea_Impacto;
  }

  public JTextArea getJTextArea_PlanoSustent() {
    if (jTextArea_PlanoSustent == null) jTextArea_PlanoSustent = area();
    return jTextArea_PlanoSustent;
  }

  public void print_page() {
    // The caption depends on tag, so set_params must have been called first or the empty default
    // tag is used.
    String caption = fmeFrame.Paginas.getCaption(tag);
    print_handler = new CHPrint(this);
    // start runs before the scale and the header or footer fields are set, and print_page runs
    // last, after all of them are in place.
    print_handler.start();
    // Scales to 5% more than the panel width: 640 * 1.05 = 672.
    print_handler.scaleToWidth((int) (jPanel_Impacto.getWidth() * 1.05));
    print_handler.margem_y = 50;
    print_handler.header = _lib.get_titulo(caption);
    print_handler.footer_medida = fmeFrame.title;
    print_handler.footer_pag = _lib.get_pagina(caption);
    print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
    print_handler.print_page();
  }

  public int print(Graphics g, PageFormat pf, int pageIndex) {
    // Printing callback. print_handler stays null until print_page has run, so calling this first
    // throws a NullPointerException.
    return print_handler.print(g, pf, pageIndex);
  }

  public void clear_page() {
    // Clears only the data holder CBData.CaractProj1. The text areas are not touched directly
    // here.
    CBData.CaractProj1.Clear();
  }

  public CHValid_Grp validar_pg() {
    // Collects both validation groups of CBData.CaractProj1 under one group titled with this
    // page's caption, in the order validar_1 then validar_2.
    CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption(tag));
    grp.add_grp(CBData.CaractProj1.validar_1(null));
    grp.add_grp(CBData.CaractProj1.validar_2(null));
    return grp;
  }
}
