/*
 * Builds the promoter identification page: a panel with the name field and a sector combo box, and
 * a panel with a single-selection table of establishments and three row buttons. Widgets are
 * created lazily by getters, and the table reads its scroll pane's width, so the pane's bounds are
 * set before the table is attached. The buttons drive row actions on CBData.PromLocal, clearing
 * resets both promoter holders and then refreshes CTabelas.Empresas, and print needs print_page to
 * have run first.
 */
package fme;

import java.awt.Color;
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
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

// Página "Promotor": identificação do promotor e os seus estabelecimentos
public class Frame_Promotor extends JInternalFrame implements Pagina_Base {
  private static final long serialVersionUID = 1L;
  CHPrint print_handler;
  private JPanel jContentPane = null;
  private JLabel jLabel_Titulo = null;
  private JLabel jLabel_QREN = null;
  private JPanel jPanel_Promotor = null;
  private JTextField jTextField_Nome = null;
  private SteppedComboBox jComboBox_Sector = null;
  private JPanel jPanel_PromLocal = null;
  private JScrollPane jScrollPane_PromLocal = null;
  private JTable_Tip jTable_PromLocal = null;
  String tag = "";

  public Frame_Promotor() {
    super();
    initialize();
  }

  @Override
  public Dimension getSize() {
    // 370 = bottom of the establishments panel (155 + 200 = 355) plus 15.
    return new Dimension(660, 370);
  }

  public void set_params(String _tag, HashMap params) {
    // Only the tag is stored, for the caption used in print_page and validar_pg.
    tag = _tag;
  }

  private void initialize() {
    // Real bounds are 690x1000, while getSize reports 660x370.
    this.setSize(690, 1000);
    this.setContentPane(getJContentPane());
    this.setResizable(false);
    this.setBorder(null);
    this.getContentPane().setLayout(null);
    this.setDebugGraphicsOptions(0);
    this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
  }

  private JPanel getJContentPane() {
    // Builds the tree once: the identification panel, then the establishments panel.
    if (jContentPane == null) {
      jLabel_Titulo = new JLabel();
      jLabel_Titulo.setBounds(new Rectangle(15, 10, 555, 30));
      jLabel_Titulo.setText("   IDENTIFICAÇÃO DO PROMOTOR");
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
      jContentPane.add(getJPanel_Promotor(), null);
      jContentPane.add(getJPanel_PromLocal(), null);
    }
    return jContentPane;
  }

  /**
   * Every label is 18 tall. bold chooses between the two fonts from fmeFrame.
   */
  private JLabel etiqueta(String texto, int x, int y, int w, boolean bold) {
    JLabel l = new JLabel();
    l.setBounds(new Rectangle(x, y, w, 18));
    l.setText(texto);
    l.setFont(bold ? fmeFrame.letra_bold : fmeFrame.letra);
    return l;
  }

  private JPanel getJPanel_Promotor() {
    if (jPanel_Promotor == null) {
      jPanel_Promotor = new JPanel();
      jPanel_Promotor.setLayout(null);
      // The panel spans y 50 to 145. The establishments panel starts at 155.
      jPanel_Promotor.setBounds(new Rectangle(15, 50, 640, 95));
      jPanel_Promotor.setBorder(BorderFactory.createEtchedBorder());
      jPanel_Promotor.add(etiqueta("Identificação", 12, 10, 301, true), null);
      jPanel_Promotor.add(etiqueta("Nome", 21, 38, 126, false), null);
      jPanel_Promotor.add(getJTextField_Nome(), null);
      jPanel_Promotor.add(etiqueta("Sector", 21, 65, 126, false), null);
      jPanel_Promotor.add(getJComboBox_Sector(), null);
    }
    return jPanel_Promotor;
  }

  public JTextField getJTextField_Nome() {
    if (jTextField_Nome == null) {
      jTextField_Nome = new JTextField();
      // Fields start at x 149, two pixels right of the 126-wide labels placed at x 21.
      jTextField_Nome.setBounds(new Rectangle(149, 38, 476, 18));
      jTextField_Nome.setBorder(BorderFactory.createLineBorder(Color.black));
      jTextField_Nome.setFont(fmeFrame.letra);
    }
    return jTextField_Nome;
  }

  public JComboBox getJComboBox_Sector() {
    if (jComboBox_Sector == null) {
      // Declared as JComboBox in the getter's return type. The field keeps the SteppedComboBox
      // type.
      jComboBox_Sector = new SteppedComboBox();
      jComboBox_Sector.setBounds(new Rectangle(149, 65, 476, 18));
      jComboBox_Sector.setBorder(BorderFactory.createLineBorder(Color.black));
      jComboBox_Sector.setFont(fmeFrame.letra);
      jComboBox_Sector.setBackground(Color.WHITE);
    }
    return jComboBox_Sector;
  }

  /**
   * Every button here acts on CBData.PromLocal. accao 0 adds a row, 1 inserts one, and any other
   * value deletes.
   */
  private JButton botao(Icon icon, String tip, int x, final int accao) {
    JButton b = new JButton(icon);
    b.setBounds(new Rectangle(x, 10, 30, 22));
    b.setBorder(BorderFactory.createEtchedBorder());
    b.setToolTipText(tip);
    b.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (accao == 0) CBData.PromLocal.on_add_row();
        else if (accao == 1) CBData.PromLocal.on_ins_row();
        else CBData.PromLocal.on_del_row();
      }
    });
    return b;
  }

  private JPanel getJPanel_PromLocal() {
    if (jPanel_PromLocal == null) {
      jPanel_PromLocal = new JPanel();
      jPanel_PromLocal.setLayout(null);
      jPanel_PromLocal.setBounds(new Rectangle(15, 155, 640, 200));
      jPanel_PromLocal.setBorder(BorderFactory.createEtchedBorder());
      jPanel_PromLocal.add(etiqueta("Estabelecimentos", 12, 10, 301, true), null);
      // Buttons at x 517, 557 and 597, each 30 wide, sit right of the 301-wide caption.
      jPanel_PromLocal.add(botao(fmeFrame.novaLinha, "Nova Linha", 517, 0), null);
      jPanel_PromLocal.add(botao(fmeFrame.inserirLinha, "Inserir Linha", 557, 1), null);
      jPanel_PromLocal.add(botao(fmeFrame.apagarLinha, "Apagar Linha", 597, 2), null);
      jPanel_PromLocal.add(getJScrollPane_PromLocal(), null);
    }
    return jPanel_PromLocal;
  }

  public JScrollPane getJScrollPane_PromLocal() {
    if (jScrollPane_PromLocal == null) {
      jScrollPane_PromLocal = new JScrollPane();
      // The bounds must be set before setViewportView below, because getJTable_PromLocal reads
      // this pane's width (612).
      jScrollPane_PromLocal.setBounds(new Rectangle(14, 40, 612, 148));
      jScrollPane_PromLocal.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
      jScrollPane_PromLocal.setBorder(BorderFactory.createEtchedBorder());
      jScrollPane_PromLocal.setViewportView(getJTable_PromLocal());
    }
    return jScrollPane_PromLocal;
  }

  public JTable getJTable_PromLocal() {
    if (jTable_PromLocal == null) {
      // Reads jScrollPane_PromLocal directly, so it throws if called before the pane exists. In
      // this class it is reached only from getJScrollPane_PromLocal.
      jTable_PromLocal = new JTable_Tip(40, jScrollPane_PromLocal.getWidth());
      jTable_PromLocal.setRowHeight(18);
      jTable_PromLocal.setFont(fmeFrame.letra);
      jTable_PromLocal.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jTable_PromLocal.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      jTable_PromLocal.setName("PromLocal");
    }
    return jTable_PromLocal;
  }

  public void print_page() {
    String caption = fmeFrame.Paginas.getCaption(tag);
    print_handler = new CHPrint(this);
    print_handler.start();
    // Scales to the establishments panel width: 640 * 1.05 = 672.
    print_handler.scaleToWidth((int) (jPanel_PromLocal.getWidth() * 1.05));
    print_handler.margem_y = 50;
    print_handler.header = _lib.get_titulo(caption);
    print_handler.footer_medida = fmeFrame.title;
    print_handler.footer_pag = _lib.get_pagina(caption);
    // The footer shows the "nome" field of the same CBData.Promotor holder this page edits.
    print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
    print_handler.print_page();
  }

  public int print(Graphics g, PageFormat pf, int pageIndex) {
    // Uses the handler created by print_page.
    return print_handler.print(g, pf, pageIndex);
  }

  public void clear_page() {
    // Order matters: both holders are emptied first, so the CTabelas.Empresas refresh and the
    // upd_interv_proj(0) call run against the cleared data.
    CBData.Promotor.Clear();
    CBData.PromLocal.Clear();
    CTabelas.Empresas.refresh();
    CBData.PromLocal.upd_interv_proj(0);
  }

  public CHValid_Grp validar_pg() {
    // Groups the promoter check and the establishments check under this page's caption.
    CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption(tag));
    grp.add_grp(CBData.Promotor.validar(null));
    grp.add_grp(CBData.PromLocal.validar(null));
    return grp;
  }
}
