/*
 * Builds the cross-cutting operation page with four stacked panels: a table of beneficiary
 * entities, an area for the establishments of the selected entity, a declaration checkbox and a
 * justification text area. Small helpers give all panels, labels, buttons, scroll panes and tables
 * the same geometry and settings. The establishments scroll pane is created empty, and
 * nova_JTable_PromLocal supplies a fresh table for each entity. Row buttons send add, insert or
 * delete either to CBData.ListaCoop or to the establishments table returned by
 * CBData.ListaCoop.estabs_sel(). Clearing and validation cover CBData.ListaCoop and CBData.Coop.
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
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

// Página "ListaCoop": entidades da operação transversal, os estabelecimentos da entidade escolhida,
// a declaração e a fundamentação
public class Frame_ListaCoop extends JInternalFrame implements Pagina_Base {
  private static final long serialVersionUID = 1L;
  CHPrint print_handler;
  private JPanel jContentPane = null;
  private JLabel jLabel_Titulo = null;
  private JLabel jLabel_QREN = null;
  private JPanel jPanel_ListaCoop = null;
  private JScrollPane jScrollPane_ListaCoop = null;
  private JTable_Tip jTable_ListaCoop = null;
  private JPanel jPanel_PromLocal = null;
  private JLabel jLabel_PromLocal = null;
  private JScrollPane jScrollPane_PromLocal = null;
  private JPanel jPanel_Declaracao = null;
  private JCheckBox jCheckBox_Declaracao = null;
  // a caixa escondida que CHCampo_Opt selecciona ao limpar a declaração
  public JCheckBox jCheckBox_DeclaracaoClear = new JCheckBox();
  private JPanel jPanel_Fundam = null;
  private JTextArea jTextArea_Fundam = null;
  String tag = "";

  public Frame_ListaCoop() {
    super();
    initialize();
  }

  @Override
  public Dimension getSize() {
    // Height is the bottom of the justification panel (480 + 250 = 730) plus 15.
    return new Dimension(660, 745);
  }

  public void set_params(String _tag, HashMap params) {
    // Only the tag is kept, for the caption lookup in print_page and validar_pg.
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
    // Builds the tree once, adding the four panels in top-to-bottom order.
    if (jContentPane == null) {
      jLabel_Titulo = new JLabel();
      jLabel_Titulo.setBounds(new Rectangle(15, 10, 555, 30));
      jLabel_Titulo.setText("   OPERAÇÃO TRANSVERSAL");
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
      jContentPane.add(getJPanel_ListaCoop(), null);
      jContentPane.add(getJPanel_PromLocal(), null);
      jContentPane.add(getJPanel_Declaracao(), null);
      jContentPane.add(getJPanel_Fundam(), null);
    }
    return jContentPane;
  }

  /**
   * Every panel is 640 wide at x 15. The tops used are 50, 230, 410 and 480: each panel ends 10
   * pixels above the next (220, 400, 470), and the last ends at 730.
   */
  private JPanel painel(int y, int h) {
    JPanel p = new JPanel();
    p.setLayout(null);
    p.setBounds(new Rectangle(15, y, 640, h));
    p.setBorder(BorderFactory.createEtchedBorder());
    return p;
  }

  /**
   * Labels are 480 wide so they stop before the row buttons, which start at x 517.
   */
  private JLabel etiqueta(String texto) {
    JLabel l = new JLabel();
    l.setBounds(new Rectangle(12, 10, 480, 18));
    l.setText(texto);
    l.setFont(fmeFrame.letra_bold);
    return l;
  }

  // accao 0..2: entidades; 3..5: estabelecimentos da entidade à vista (nova, inserir, apagar)
  private JButton botao(Icon icon, String tip, int x, final int accao) {
    // accao picks both the target table and the operation. Values 0 to 2 act on the entities and 3
    // to 5 on the establishments; accao % 3 gives 0 for add, 1 for insert and 2 for delete.
    JButton b = new JButton(icon);
    b.setBounds(new Rectangle(x, 10, 30, 22));
    b.setBorder(BorderFactory.createEtchedBorder());
    b.setToolTipText(tip);
    b.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        CBTabela t = CBData.ListaCoop;
        // For the establishment buttons the target is fetched at click time, so it follows
        // whichever entity is selected then. Example: accao 4 takes estabs_sel(), and 4 % 3 = 1
        // calls on_ins_row on it.
        if (accao >= 3) t = CBData.ListaCoop.estabs_sel();
        // A null target (no entity selected for accao 3 to 5) shows a message and runs no row
        // action.
        if (t == null) {
          JOptionPane.showMessageDialog(null, "Seleccione primeiro uma entidade!", "Estabelecimentos",
              JOptionPane.INFORMATION_MESSAGE);
        } else if (accao % 3 == 0) t.on_add_row();
        else if (accao % 3 == 1) t.on_ins_row();
        else t.on_del_row();
      }
    });
    return b;
  }

  /**
   * Adds the three buttons 40 pixels apart at x 517, 557 and 597 (each 30 wide), with actions
   * accao, accao + 1 and accao + 2. Callers pass 0 for the entities panel and 3 for the
   * establishments panel.
   */
  private void botoes(JPanel p, int accao) {
    p.add(botao(fmeFrame.novaLinha, "Nova Linha", 517, accao), null);
    p.add(botao(fmeFrame.inserirLinha, "Inserir Linha", 557, accao + 1), null);
    p.add(botao(fmeFrame.apagarLinha, "Apagar Linha", 597, accao + 2), null);
  }

  /**
   * Returns a new scroll pane on every call, with the same 612x118 bounds at y 40 under the
   * buttons. The vertical scrollbar always shows.
   */
  private JScrollPane scroll() {
    JScrollPane sp = new JScrollPane();
    sp.setBounds(new Rectangle(14, 40, 612, 118));
    sp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    sp.setBorder(BorderFactory.createEtchedBorder());
    return sp;
  }

  /**
   * Builds a single-selection table with fixed column widths. The caller supplies the width and
   * the name.
   */
  private JTable_Tip tabela(int width) {
    JTable_Tip t = new JTable_Tip(40, width);
    t.setRowHeight(18);
    t.setFont(fmeFrame.letra);
    t.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    t.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    return t;
  }

  private JPanel getJPanel_ListaCoop() {
    if (jPanel_ListaCoop == null) {
      jPanel_ListaCoop = painel(50, 170);
      jPanel_ListaCoop.add(etiqueta("Entidades Beneficiárias"), null);
      botoes(jPanel_ListaCoop, 0);
      jPanel_ListaCoop.add(getJScrollPane_ListaCoop(), null);
    }
    return jPanel_ListaCoop;
  }

  public JScrollPane getJScrollPane_ListaCoop() {
    if (jScrollPane_ListaCoop == null) {
      jScrollPane_ListaCoop = scroll();
      jScrollPane_ListaCoop.setViewportView(getJTable_ListaCoop());
    }
    return jScrollPane_ListaCoop;
  }

  public JTable getJTable_ListaCoop() {
    if (jTable_ListaCoop == null) {
      // The width is passed as 612 rather than read from the scroll pane, so the table does not
      // depend on the pane being built first.
      jTable_ListaCoop = tabela(612);
      jTable_ListaCoop.setName("ListaCoop");
    }
    return jTable_ListaCoop;
  }

  private JPanel getJPanel_PromLocal() {
    if (jPanel_PromLocal == null) {
      jPanel_PromLocal = painel(230, 170);
      jPanel_PromLocal.add(getJLabel_PromLocal(), null);
      botoes(jPanel_PromLocal, 3);
      jPanel_PromLocal.add(getJScrollPane_PromLocal(), null);
    }
    return jPanel_PromLocal;
  }

  public JLabel getJLabel_PromLocal() {
    // Public, so other code can reach the same label instance the panel shows.
    if (jLabel_PromLocal == null) jLabel_PromLocal = etiqueta("Estabelecimentos (seleccione uma entidade)");
    return jLabel_PromLocal;
  }

  // mostra a tabela de estabelecimentos da entidade escolhida (CBTabela_ListaCoop.on_row)
  public JScrollPane getJScrollPane_PromLocal() {
    // Only the empty pane is built here. No viewport view is set in this class.
    if (jScrollPane_PromLocal == null) jScrollPane_PromLocal = scroll();
    return jScrollPane_PromLocal;
  }

  // a tabela de estabelecimentos de uma nova entidade
  public JTable_Tip nova_JTable_PromLocal() {
    // Not cached: each call returns a new table named "PromLocalCoop", and the caller keeps it.
    JTable_Tip t = tabela(612);
    t.setName("PromLocalCoop");
    return t;
  }

  private JPanel getJPanel_Declaracao() {
    if (jPanel_Declaracao == null) {
      // Height 60 fits the checkbox, which is placed at y 8 and is 44 tall (ends at 52).
      jPanel_Declaracao = painel(410, 60);
      jPanel_Declaracao.add(getJCheckBox_Declaracao(), null);
    }
    return jPanel_Declaracao;
  }

  public JCheckBox getJCheckBox_Declaracao() {
    if (jCheckBox_Declaracao == null) {
      jCheckBox_Declaracao = new JCheckBox();
      jCheckBox_Declaracao.setBounds(new Rectangle(12, 8, 616, 44));
      // HTML text lets the long sentence wrap inside the 616x44 bounds.
      jCheckBox_Declaracao.setText("<html>Comprometo-me a verificar que cada beneficiário participante na operação transversal "
          + "cumpre as condições de acesso e as obrigações previstas no Aviso de Abertura.</html>");
      jCheckBox_Declaracao.setFont(fmeFrame.letra);
    }
    return jCheckBox_Declaracao;
  }

  private JPanel getJPanel_Fundam() {
    if (jPanel_Fundam == null) {
      JScrollPane sp = new JScrollPane();
      // The scroll pane starts at y 40, below the two-line label that ends at 36, and runs for 195
      // pixels inside the 250-tall panel.
      sp.setBounds(new Rectangle(15, 40, 609, 195));
      sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
      sp.setBorder(BorderFactory.createLineBorder(Color.black));
      sp.setViewportView(getJTextArea_Fundam());
      jPanel_Fundam = painel(480, 250);
      JLabel l = etiqueta("<html>Factores que induziram a opção pela modalidade de operação transversal "
          + "(Máx. 10000 caracteres)</html>");
      // Overrides the 480x18 bounds set by etiqueta so the two-line HTML caption fits in 616x30.
      l.setBounds(new Rectangle(12, 6, 616, 30));
      jPanel_Fundam.add(l, null);
      jPanel_Fundam.add(sp, null);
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
    // Scales to the entities panel width: 640 * 1.05 = 672.
    print_handler.scaleToWidth((int) (jPanel_ListaCoop.getWidth() * 1.05));
    print_handler.margem_y = 50;
    print_handler.header = _lib.get_titulo(caption);
    print_handler.footer_medida = fmeFrame.title;
    print_handler.footer_pag = _lib.get_pagina(caption);
    print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
    print_handler.print_page();
  }

  public int print(Graphics g, PageFormat pf, int pageIndex) {
    // Requires print_page to have run first, since it creates print_handler.
    return print_handler.print(g, pf, pageIndex);
  }

  public void clear_page() {
    // Clears the entity list and then CBData.Coop.
    CBData.ListaCoop.Clear();
    CBData.Coop.Clear();
  }

  public CHValid_Grp validar_pg() {
    // Three checks go into the page group in order: the entity list, then validar_1 and validar_2
    // of CBData.Coop.
    CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption(tag));
    grp.add_grp(CBData.ListaCoop.validar(null));
    grp.add_grp(CBData.Coop.validar_1(null));
    grp.add_grp(CBData.Coop.validar_2(null));
    return grp;
  }
}
