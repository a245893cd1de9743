/*
 * Builds a fixed-layout Swing internal frame where the user describes an operation: its
 * description and typology, the person responsible, investment and schedule figures, a yes/no
 * training choice, and two editable tables of other operations. Every widget is created lazily by
 * its getter and placed with absolute pixel bounds, and the constructor builds the whole tree at
 * once by installing the content pane. Behaviour is passed to shared static data objects on
 * CBData: button clicks add, insert or delete rows, and checkbox clicks or Enter in the start date
 * run online validation. clear_page and validar_pg reset or check those same objects. Printing
 * runs in two steps: print_page sets up a new CHPrint, and the print callback then forwards each
 * page request to it.
 */
package fme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * Every widget field stays null until its getter first runs and keeps that instance afterwards.
 * Code outside the construction path should therefore reach widgets through the getters rather
 * than the raw fields.
 */
public class Frame_Proj_1 extends JInternalFrame implements Pagina_Base {
  private static final long serialVersionUID = 1L;
  /**
   * Assigned by print_page and read by print, so it is null until print_page has run once. Each
   * print_page call replaces it with a new handler.
   */
  CHPrint print_handler;
  private JPanel jContentPane = null;
  private JLabel jLabel_Titulo = null;
  private JLabel jLabel_QREN = null;
  private JLabel jLabel_Acronimo = null;
  private JTextField jTextField_Acronimo = null;
  private JLabel jLabel_TipologiaDom = null;
  private SteppedComboBox jComboBox_TipologiaDom = null;
  private JLabel jLabel_TipologiaAssoc = null;
  private JScrollPane jScrollPane_TipologiaAssoc = null;
  private JTable_Tip jTable_TipologiaAssoc = null;
  private JLabel jLabel_Operacao = null;
  private JCheckBox jCheckBox_Individual = null;
  private JCheckBox jCheckBox_Transversal = null;
  /**
   * This box is never added to any panel. It is the third member of the operation button group, so
   * selecting it from code leaves both Individual and Transversal unchecked. It is public so other
   * classes can do this.
   */
  public JCheckBox jCheckBox_OperacaoClear = new JCheckBox();
  private ButtonGroup jButtonGroup_Operacao = null;
  private JPanel jPanel_Responsavel = null;
  private JLabel jLabel_Responsavel = null;
  private JLabel jLabel_Nome = null;
  private JTextField jTextField_Nome = null;
  private JLabel jLabel_Funcao = null;
  private JTextField jTextField_Funcao = null;
  private JLabel jLabel_Telemovel = null;
  private JTextField jTextField_Telemovel = null;
  private JLabel jLabel_Email = null;
  private JTextField jTextField_Email = null;
  private JPanel jPanel_Projecto = null;
  private JLabel jLabel_Projecto = null;
  private JLabel jLabel_Designacao = null;
  private JTextField jTextField_Designacao = null;
  private JTable_Tip jTable_Tipologia = null;
  private JPanel jPanel_Calendar = null;
  private JLabel jLabel_Calendar = null;
  private JLabel jLabel_Inicio = null;
  private JLabel jLabel_Fim = null;
  private JLabel jLabel_Meses = null;
  private JFormattedTextField jTextField_Inicio = null;
  private JFormattedTextField jTextField_Fim = null;
  private JFormattedTextField jTextField_Meses = null;
  private JPanel jPanel_Formacao = null;
  private JLabel jLabel_Formacao = null;
  private JLabel jLabel_Formacao1 = null;
  private JCheckBox jCheckBox_Sim = null;
  private JCheckBox jCheckBox_Nao = null;
  /**
   * This box plays the same role for the training group. It is never shown, and selecting it
   * clears both Sim and Não at once.
   */
  public JCheckBox jCheckBox_FormacaoClear = new JCheckBox();
  private ButtonGroup jButtonGroup_Formacao = null;
  private JPanel jPanel_OperacoesSAMA = null;
  private JLabel jLabel_OperacoesSAMA = null;
  private JScrollPane jScrollPane_OperacoesSAMA = null;
  private JTable_Tip jTable_OperacoesSAMA = null;
  private JButton jButton_OperacoesSAMAAdd = null; 
  private JButton jButton_OperacoesSAMAIns = null;
  private JButton jButton_OperacoesSAMADel = null;
  private JPanel jPanel_OperacoesQCAIII = null;
  private JLabel jLabel_OperacoesQCAIII = null;
  private JScrollPane jScrollPane_OperacoesQCAIII = null;
  private JTable_Tip jTable_OperacoesQCAIII = null;
  private JButton jButton_OperacoesQCAIIIAdd = null;
  private JButton jButton_OperacoesQCAIIIIns = null;
  private JButton jButton_OperacoesQCAIIIDel = null;

  /**
   * Holds an empty string until set_params runs. print_page and validar_pg use it as the key for
   * fmeFrame.Paginas.getCaption, so the page caption depends on it.
   */
  String tag = "";
  private JLabel jLabel_InvTotal = null;
  private JFormattedTextField jTextField_InvTotal = null;
  private JLabel jLabel_InvPessoal = null;
  private JFormattedTextField jTextField_InvPessoal = null;
  private JLabel jLabel_InvOutros = null;
  private JFormattedTextField jTextField_InvOutros = null;

  /**
   * initialize installs the content pane, which calls every panel getter. After construction, all
   * getters return existing widgets rather than creating new ones.
   */
  public Frame_Proj_1() {
    super();
    initialize();    // Caracterização da Operação
  }

  /**
   * Reports a fixed 660 by 965, whatever the frame's actual bounds are. The lowest panel (QCAIII)
   * ends at 770 + 185 = 955, which leaves 10 pixels below it. The widest panels end at 15 + 640 =
   * 655, inside the 660 width.
   */
  @Override
  public Dimension getSize(){
    return(new Dimension (660, 965));
  }

  /**
   * Only the tag is kept; the params map is not read here.
   */
  public void set_params(String _tag, HashMap params) {
    tag = _tag;
  }

  /**
   * Sets the preferred size, which a parent layout reads on its next pass. revalidate schedules
   * that layout and repaint redraws the result.
   */
  public void redimensionar(Dimension d){
    this.setPreferredSize(d);    
    revalidate();
    repaint();
  }
  
  /**
   * This method initializes this
   * @return void
   */
  private void initialize() {
    this.setSize(690, 1950);
    // This call triggers the lazy construction of every panel and field through getJContentPane.
    this.setContentPane(getJContentPane());
    this.setResizable(false);
    this.setBorder(null);
    // A null layout makes the content pane honour the absolute setBounds values given to each
    // panel.
    getContentPane().setLayout(null);
    this.setDebugGraphicsOptions(0);
    // An unbounded maximum means a parent layout never caps the frame's size.
    this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
  }
  
  /**
   * This method initializes jContentPane
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getJContentPane() {
    // Builds the content only on the first call; later calls return the same panel.
    if (jContentPane == null) {
      jLabel_QREN = new JLabel();
      jLabel_QREN.setIcon(fmeFrame.logoPagina);
      // The logo sits at x 578, just right of the title box, which spans x 15 to 570.
      jLabel_QREN.setBounds(new Rectangle(578, 5, 76, 35));
      jLabel_Titulo = new JLabel();
      jLabel_Titulo.setBounds(new Rectangle(15, 10, 555, 30));
      jLabel_Titulo.setText("   CARACTERIZAÇÃO DA OPERAÇÃO");
      jLabel_Titulo.setFont(fmeFrame.letra_titulo);
      jLabel_Titulo.setBorder(BorderFactory.createEtchedBorder());
      jContentPane = new JPanel();
      jContentPane.setLayout(null);
      jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      jContentPane.add(jLabel_Titulo, null);
      jContentPane.add(jLabel_QREN, null);
      // Each getter builds its panel on first call, with its children. Vertical placement comes
      // from each panel's bounds, not from the add order: Projecto 50–245, Responsavel 255–355,
      // Calendar 365–490, Formacao 500–565, SAMA 575–760 and QCAIII 770–955, leaving 10-pixel gaps
      // between them.
      jContentPane.add(getJPanel_Responsavel(), null);
      jContentPane.add(getJPanel_Projecto(), null);
      jContentPane.add(getJPanel_Calendar(), null);
      jContentPane.add(getJPanel_Formacao(), null);
      jContentPane.add(getJPanel_OperacoesSAMA(), null);
      jContentPane.add(getJPanel_OperacoesQCAIII(), null);
    }
    return jContentPane;
  }

  /**
   * This method initializes jPanel_Responsavel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getJPanel_Responsavel() {
    // The panel has two columns. Left labels sit near x 28 with fields from x 128. Right labels
    // are right-aligned in x 393–452, with fields starting at x 460.
    if (jPanel_Responsavel == null) {
      jLabel_Nome = new JLabel();
      jLabel_Nome.setBounds(new Rectangle(29, 38, 98, 18));
      jLabel_Nome.setText("Nome");
      jLabel_Nome.setFont(fmeFrame.letra);
      jLabel_Funcao = new JLabel();
      jLabel_Funcao.setBounds(new Rectangle(28, 65, 98, 18));
      jLabel_Funcao.setText("Função na entidade");
      jLabel_Funcao.setHorizontalAlignment(SwingConstants.LEFT);
      jLabel_Funcao.setFont(fmeFrame.letra);
      jLabel_Telemovel = new JLabel();
      jLabel_Telemovel.setBounds(new Rectangle(393, 38, 59, 18));
      jLabel_Telemovel.setText("Telemóvel");
      jLabel_Telemovel.setHorizontalAlignment(SwingConstants.RIGHT);
      jLabel_Telemovel.setFont(fmeFrame.letra);
      jLabel_Email = new JLabel();
      jLabel_Email.setBounds(new Rectangle(393, 65, 59, 18));
      jLabel_Email.setText("E-Mail");
      jLabel_Email.setHorizontalAlignment(SwingConstants.RIGHT);
      jLabel_Email.setFont(fmeFrame.letra);
      jLabel_Responsavel = new JLabel();
      jLabel_Responsavel.setText("Responsável pela Operação");
      jLabel_Responsavel.setBounds(new Rectangle(12, 10, 301, 18));
      jLabel_Responsavel.setFont(fmeFrame.letra_bold);
      jPanel_Responsavel = new JPanel();
      jPanel_Responsavel.setLayout(null);
      // The panel sits at y 255, 10 pixels below the Projecto panel, which ends at 50 + 195 = 245.
      jPanel_Responsavel.setBounds(new Rectangle(15, 255, 640, 100));
      jPanel_Responsavel.setBorder(BorderFactory.createEtchedBorder());
      jPanel_Responsavel.add(jLabel_Responsavel);
      jPanel_Responsavel.add(jLabel_Nome);
      jPanel_Responsavel.add(getJTextField_Nome());
      jPanel_Responsavel.add(jLabel_Funcao);
      jPanel_Responsavel.add(getJTextField_Funcao());
      jPanel_Responsavel.add(jLabel_Telemovel);
      jPanel_Responsavel.add(getJTextField_Telemovel());
      jPanel_Responsavel.add(jLabel_Email);
      jPanel_Responsavel.add(getJTextField_Email());
    }
    return jPanel_Responsavel;
  }

  /**
   * This method initializes jTextField_Nome
   * 
   * @return javax.swing.JTextField
   */
  public JTextField getJTextField_Nome() {
    // This and the next three text getters share one pattern: a fixed rectangle in panel
    // coordinates, a black line border and the shared fmeFrame.letra font.
    if (jTextField_Nome == null) {
      jTextField_Nome = new JTextField();
      jTextField_Nome.setBounds(new Rectangle(128, 38, 235, 18));
      jTextField_Nome.setBorder(BorderFactory.createLineBorder(Color.black));
      jTextField_Nome.setFont(fmeFrame.letra);
    }
    return jTextField_Nome;
  }

  /**
   * This method initializes jTextField_Funcao
   * 
   * @return javax.swing.JTextField
   */
  public JTextField getJTextField_Funcao() {
    if (jTextField_Funcao == null) {
      jTextField_Funcao = new JTextField();
      jTextField_Funcao.setBounds(new Rectangle(128, 65, 235, 18));
      jTextField_Funcao.setBorder(BorderFactory.createLineBorder(Color.black));
      jTextField_Funcao.setFont(fmeFrame.letra);
    }
    return jTextField_Funcao;
  }

  /**
   * This method initializes jTextField_Telemovel
   * 
   * @return javax.swing.JTextField
   */
  public JTextField getJTextField_Telemovel() {
    if (jTextField_Telemovel == null) {
      jTextField_Telemovel = new JTextField();
      // The phone and e-mail fields are 165 wide from x 460, so they end at 625, inside the
      // 640-wide panel.
      jTextField_Telemovel.setBounds(new Rectangle(460, 38, 165, 18));
      jTextField_Telemovel.setBorder(BorderFactory.createLineBorder(Color.black));
      jTextField_Telemovel.setFont(fmeFrame.letra);
    }
    return jTextField_Telemovel;
  }

  /**
   * This method initializes jTextField_Email
   * 
   * @return javax.swing.JTextField
   */
  public JTextField getJTextField_Email() {
    if (jTextField_Email == null) {
      jTextField_Email = new JTextField();
      jTextField_Email.setBounds(new Rectangle(460, 65, 165, 18));
      jTextField_Email.setBorder(BorderFactory.createLineBorder(Color.black));
      jTextField_Email.setFont(fmeFrame.letra);
    }
    return jTextField_Email;
  }

  /**
   * This method initializes jPanel_Projecto
   * 
   * @return javax.swing.JPanel
   */
  public JPanel getJPanel_Projecto() {
    // Rows sit at y 38 (acronym), 65 (designation), 92 (dominant typology), 119 (associated
    // typologies, 38 tall, ending at 157) and 165 (operation type).
    if (jPanel_Projecto == null) {
      jLabel_Operacao = new JLabel();
      jLabel_Operacao.setBounds(new Rectangle(21, 165, 56, 18));
      jLabel_Operacao.setText("Operação");
      jLabel_Operacao.setFont(fmeFrame.letra);
      jLabel_TipologiaAssoc = new JLabel();
      jLabel_TipologiaAssoc.setBounds(new Rectangle(21, 119, 126, 18));
      jLabel_TipologiaAssoc.setText("Tipologia(s) Associada(s)");
      jLabel_TipologiaAssoc.setFont(fmeFrame.letra);
      jLabel_TipologiaDom = new JLabel();
      jLabel_TipologiaDom.setBounds(new Rectangle(21, 92, 126, 18));
      jLabel_TipologiaDom.setText("Tipologia Dominante");
      jLabel_TipologiaDom.setFont(fmeFrame.letra);
      jLabel_Acronimo = new JLabel();
      jLabel_Acronimo.setBounds(new Rectangle(21, 38, 126, 18));
      jLabel_Acronimo.setText("Acrónimo");
      jLabel_Acronimo.setFont(fmeFrame.letra);
      jLabel_Designacao = new JLabel();
      jLabel_Designacao.setBounds(new Rectangle(21, 65, 126, 18));
      jLabel_Designacao.setText("Designação");
      jLabel_Designacao.setFont(fmeFrame.letra);
      jLabel_Projecto = new JLabel();
      jLabel_Projecto.setText("Descrição e Tipologia");
      jLabel_Projecto.setBounds(new Rectangle(12, 10, 301, 18));
      jLabel_Projecto.setFont(fmeFrame.letra_bold);
      jPanel_Projecto = new JPanel();
      jPanel_Projecto.setLayout(null);
      // Placed at y 50, directly under the title, which ends at 10 + 30 = 40.
      jPanel_Projecto.setBounds(new Rectangle(15, 50, 640, 195));
      jPanel_Projecto.setBorder(BorderFactory.createEtchedBorder());
      jPanel_Projecto.add(jLabel_Projecto);
      jPanel_Projecto.add(jLabel_Designacao);
      jPanel_Projecto.add(getJTextField_Designacao());
      jPanel_Projecto.add(jLabel_Acronimo, null);
      jPanel_Projecto.add(jLabel_TipologiaDom, null);
      jPanel_Projecto.add(jLabel_TipologiaAssoc, null);
      jPanel_Projecto.add(getJTextField_Acronimo(), null);
      jPanel_Projecto.add(getJComboBox_TipologiaDom(), null);
      jPanel_Projecto.add(getJScrollPane_TipologiaAssoc(), null);
      jPanel_Projecto.add(jLabel_Operacao, null);
      jPanel_Projecto.add(getJCheckBox_Individual(), null);
      jPanel_Projecto.add(getJCheckBox_Transversal(), null);
      // The button group is built last because it adds the Individual and Transversal fields
      // directly. Those fields must already hold the checkboxes created by the two getters just
      // above.
      getJButtonGroup_Operacao();
    }
    return jPanel_Projecto;
  }

  /**
   * This method initializes jTable_Tipologia
   * 
   * @return fme.JTable_Tip
   */
  public JTable_Tip getJTable_Tipologia() {
    if (jTable_Tipologia == null) {
      // The integer argument is passed unchanged to JTable_Tip. This table is created lazily like
      // the rest and configured for single-row selection with 18-pixel rows.
      jTable_Tipologia = new JTable_Tip(0);
      jTable_Tipologia.setRowHeight(18);
      jTable_Tipologia.setFont(fmeFrame.letra);
      jTable_Tipologia.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jTable_Tipologia
          .setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
    return jTable_Tipologia;
  }

  /**
   * This method initializes jScrollPane_TipologiaAssoc
   * 
   * @return javax.swing.JScrollPane
   */
  public JScrollPane getJScrollPane_TipologiaAssoc() {
    if (jScrollPane_TipologiaAssoc == null) {
      jScrollPane_TipologiaAssoc = new JScrollPane();
      // With both scrollbars disabled and a height of 38, the user cannot scroll to rows that fall
      // outside the visible area.
      jScrollPane_TipologiaAssoc.setBounds(new Rectangle(149, 119, 477, 38));
      // Calling getJTable_TipologiaAssoc here creates the associated-typology table on first use.
      jScrollPane_TipologiaAssoc
          .setViewportView(getJTable_TipologiaAssoc());
      jScrollPane_TipologiaAssoc
          .setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      jScrollPane_TipologiaAssoc.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
      jScrollPane_TipologiaAssoc.setBorder(BorderFactory.createEtchedBorder());
    }
    return jScrollPane_TipologiaAssoc;
  }

  /**
   * This method initializes jTable_TipologiaAssoc
   * 
   * @return javax.swing.JTable
   */
  public JTable getJTable_TipologiaAssoc() {
    if (jTable_TipologiaAssoc == null) {
      // This table is built with -1, where the typology table above uses 0. The value is handed to
      // JTable_Tip as is.
      jTable_TipologiaAssoc = new JTable_Tip(-1);
      jTable_TipologiaAssoc.setFont(fmeFrame.letra);
      jTable_TipologiaAssoc.setRowHeight(18);
      // With auto-resize off, columns keep their own widths instead of being stretched to the
      // 477-pixel viewport.
      jTable_TipologiaAssoc.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jTable_TipologiaAssoc
          .setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
    return jTable_TipologiaAssoc;
  }

  /**
   * This method initializes jTextField_Designacao
   * 
   * @return javax.swing.JTextField
   */
  public JTextField getJTextField_Designacao() {
    if (jTextField_Designacao == null) {
      jTextField_Designacao = new JTextField();
      jTextField_Designacao.setBounds(new Rectangle(149, 65, 476, 18));
      jTextField_Designacao
          .setBorder(BorderFactory.createLineBorder(Color.black));
      jTextField_Designacao.setFont(fmeFrame.letra);
    }
    return jTextField_Designacao;
  }

  /**
   * This method initializes jCheckBox_Individual
   * 
   * @return javax.swing.JCheckBox
   */
  public JCheckBox getJCheckBox_Individual() {
    if (jCheckBox_Individual == null) {
      jCheckBox_Individual = new JCheckBox();
      jCheckBox_Individual.setBounds(new Rectangle(83, 165, 75, 18));
      jCheckBox_Individual.setText("Individual");
      jCheckBox_Individual.setFont(fmeFrame.letra);
      // Each click re-validates the project's "operacao" entry at once, so feedback appears
      // without waiting for page-level validation.
      jCheckBox_Individual.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          // Any exception thrown by the lookup or by vldOnline is caught and discarded, so a click
          // never raises an error on the event thread.
          try{
            CBData.DadosProjecto.getByName("operacao").vldOnline();
          }catch(Exception ex){}
        }
      });
    }
    return jCheckBox_Individual;
  }

  /**
   * This method initializes jCheckBox_Transversal
   * 
   * @return javax.swing.JCheckBox
   */
  public JCheckBox getJCheckBox_Transversal() {
    if (jCheckBox_Transversal == null) {
      jCheckBox_Transversal = new JCheckBox();
      jCheckBox_Transversal.setBounds(new Rectangle(162, 165, 95, 18));
      jCheckBox_Transversal.setText("Transversal");
      jCheckBox_Transversal.setFont(fmeFrame.letra);
      jCheckBox_Transversal.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          try{
            CBData.DadosProjecto.getByName("operacao").vldOnline();
          }catch(Exception ex){}
        }
      });
    }
    return jCheckBox_Transversal;
  }

  /**
   * This method initializes jButtonGroup_Operacao
   * 
   * @return javax.swing.ButtonGroup
   */
  private ButtonGroup getJButtonGroup_Operacao() {
    // Grouping the checkboxes makes them mutually exclusive like radio buttons: checking one
    // unchecks the others.
    if (jButtonGroup_Operacao == null) {
      jButtonGroup_Operacao = new ButtonGroup();
      jButtonGroup_Operacao.add(jCheckBox_Individual);
      jButtonGroup_Operacao.add(jCheckBox_Transversal);
      // Including the hidden clear box lets code select it to reach a state where neither visible
      // box is checked.
      jButtonGroup_Operacao.add(jCheckBox_OperacaoClear);
    }
    return jButtonGroup_Operacao;
  }

  /**
   * This method initializes jPanel_Calendar
   * 
   * @return javax.swing.JPanel
   */
  public JPanel getJPanel_Calendar() {
    // The panel has two columns. Read-only amount fields sit at x 176 (100 wide, right-aligned),
    // and date fields at x 482. Fields line up with labels by y position, not by name: the field
    // at y 37 sits beside the label reading Investimento, and the field at y 63 beside the label
    // reading Custos com Pessoal.
    if (jPanel_Calendar == null) {
      jLabel_InvOutros = new JLabel();
      jLabel_InvOutros.setBounds(new Rectangle(30, 63, 129, 19));
      jLabel_InvOutros.setHorizontalAlignment(SwingConstants.LEFT);
      jLabel_InvOutros.setText("Custos com Pessoal");
      jLabel_InvOutros.setFont(fmeFrame.letra);
      jLabel_InvPessoal = new JLabel();
      jLabel_InvPessoal.setBounds(new Rectangle(30, 37, 136, 21));
      jLabel_InvPessoal.setHorizontalAlignment(SwingConstants.LEFT);
      jLabel_InvPessoal.setText("Investimento");
      jLabel_InvPessoal.setFont(fmeFrame.letra);
      jLabel_InvTotal = new JLabel();
      jLabel_InvTotal.setBounds(new Rectangle(30, 89, 101, 22));
      jLabel_InvTotal.setHorizontalAlignment(SwingConstants.LEFT);
      jLabel_InvTotal.setText("Investimento total");
      jLabel_InvTotal.setFont(fmeFrame.letra);
      jLabel_Meses = new JLabel();
      jLabel_Meses.setBounds(new Rectangle(400, 63, 66, 18));
      jLabel_Meses.setText("Nº meses");
      jLabel_Meses.setFont(fmeFrame.letra);
      jLabel_Meses.setHorizontalAlignment(SwingConstants.LEFT);
      jLabel_Inicio = new JLabel();
      jLabel_Inicio.setBounds(new Rectangle(400, 37, 74, 18));
      jLabel_Inicio.setText("Data de Início");
      jLabel_Inicio.setFont(fmeFrame.letra);
      jLabel_Inicio.setHorizontalAlignment(SwingConstants.LEFT);
      jLabel_Fim = new JLabel();
      jLabel_Fim.setBounds(new Rectangle(400, 89, 65, 18));
      jLabel_Fim.setText("Data de Fim");
      jLabel_Fim.setFont(fmeFrame.letra);
      jLabel_Fim.setHorizontalAlignment(SwingConstants.LEFT);
      jLabel_Calendar = new JLabel();
      jLabel_Calendar.setText("Investimento e Calendarização");
      jLabel_Calendar.setBounds(new Rectangle(12, 10, 238, 18));
      jLabel_Calendar.setFont(fmeFrame.letra_bold);
      jPanel_Calendar = new JPanel();
      jPanel_Calendar.setLayout(null);
      // Placed at y 365, 10 pixels below the Responsavel panel, which ends at 255 + 100 = 355.
      jPanel_Calendar.setBounds(new Rectangle(15, 365, 640, 125));
      jPanel_Calendar.setBorder(BorderFactory.createEtchedBorder());
      jPanel_Calendar.add(jLabel_Calendar);
      jPanel_Calendar.add(jLabel_Inicio);
      jPanel_Calendar.add(jLabel_Fim);
      jPanel_Calendar.add(getJTextField_Inicio());
      jPanel_Calendar.add(getJTextField_Fim());
      jPanel_Calendar.add(getJTextField_Meses(), null);
      jPanel_Calendar.add(jLabel_Meses, null);
      jPanel_Calendar.add(jLabel_InvTotal, null);
      jPanel_Calendar.add(getJTextField_InvTotal(), null);
      jPanel_Calendar.add(jLabel_InvPessoal, null);
      jPanel_Calendar.add(getJTextField_InvPessoal(), null);
      jPanel_Calendar.add(jLabel_InvOutros, null);
      jPanel_Calendar.add(getJTextField_InvOutros(), null);
    }
    return jPanel_Calendar;
  }

  /**
   * This method initializes jTextField_Inicio
   * 
   * @return javax.swing.JFormattedTextField
   */
  public JFormattedTextField getJTextField_Inicio() {
    if (jTextField_Inicio == null) {
      jTextField_Inicio = new JFormattedTextField();
      jTextField_Inicio.setBounds(new Rectangle(482, 37, 81, 18));
      jTextField_Inicio
          .setBorder(BorderFactory.createLineBorder(Color.black));
      jTextField_Inicio.setFont(fmeFrame.letra);
      // A JFormattedTextField fires its action when the user presses Enter. That triggers online
      // validation of the "dt_inicio" entry; any exception is discarded as in the checkbox
      // listeners.
      jTextField_Inicio.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          try{
            CBData.DadosProjecto.getByName("dt_inicio").vldOnline();
          }catch(Exception ex){}
        }
      });
    }
    return jTextField_Inicio;
  }

  /**
   * This method initializes jTextField_Fim
   * 
   * @return javax.swing.JFormattedTextField
   */
  public JFormattedTextField getJTextField_Fim() {
    if (jTextField_Fim == null) {
      jTextField_Fim = new JFormattedTextField();
      // The end date lines up on the same x 482 as the start date, two rows lower at y 89.
      jTextField_Fim.setBounds(new Rectangle(482, 89, 81, 18));
      jTextField_Fim.setBorder(BorderFactory.createLineBorder(Color.black));
      jTextField_Fim.setFont(fmeFrame.letra);
    }
    return jTextField_Fim;
  }

  /**
   * This method initializes jPanel_Formacao
   * 
   * @return javax.swing.JPanel
   */
  public JPanel getJPanel_Formacao() {
    // The question label spans x 29–391, and the Sim and Não boxes follow at x 392 and 443 on the
    // same row.
    if (jPanel_Formacao == null) {
      jLabel_Formacao1 = new JLabel();
      jLabel_Formacao1.setBounds(new Rectangle(29, 33, 362, 18));
      jLabel_Formacao1
          .setText("Pretende apresentar um Programa de Formação associado ao projecto?");
      jLabel_Formacao1.setFont(fmeFrame.letra);
      jLabel_Formacao = new JLabel();
      jLabel_Formacao.setText("Formação");
      jLabel_Formacao.setBounds(new Rectangle(12, 10, 301, 18));
      jLabel_Formacao.setFont(fmeFrame.letra_bold);
      jPanel_Formacao = new JPanel();
      jPanel_Formacao.setLayout(null);
      jPanel_Formacao.setBounds(new Rectangle(15, 500, 640, 65));
      jPanel_Formacao.setBorder(BorderFactory.createEtchedBorder());
      jPanel_Formacao.add(jLabel_Formacao);
      jPanel_Formacao.add(jLabel_Formacao1);
      jPanel_Formacao.add(getJCheckBox_Sim(), null);
      jPanel_Formacao.add(getJCheckBox_Nao(), null);
      // As with the operation group, the button group is built after both checkboxes exist,
      // because it adds the fields directly.
      getJButtonGroup_Formacao();
    }
    return jPanel_Formacao;
  }

  /**
   * This method initializes jCheckBox_Sim
   * 
   * @return javax.swing.JCheckBox
   */
  public JCheckBox getJCheckBox_Sim() {
    if (jCheckBox_Sim == null) {
      jCheckBox_Sim = new JCheckBox();
      // Sim sits immediately right of the question label, which ends at 29 + 362 = 391.
      jCheckBox_Sim.setBounds(new Rectangle(392, 33, 46, 18));
      jCheckBox_Sim.setText("Sim");
      jCheckBox_Sim.setFont(fmeFrame.letra);
    }
    return jCheckBox_Sim;
  }

  /**
   * This method initializes jCheckBox_Nao
   * 
   * @return javax.swing.JCheckBox
   */
  public JCheckBox getJCheckBox_Nao() {
    if (jCheckBox_Nao == null) {
      jCheckBox_Nao = new JCheckBox();
      jCheckBox_Nao.setBounds(new Rectangle(443, 33, 64, 18));
      jCheckBox_Nao.setText("Não");
      jCheckBox_Nao.setFont(fmeFrame.letra);
    }
    return jCheckBox_Nao;
  }

  /**
   * This method initializes jButtonGroup_Formacao
   * 
   * @return javax.swing.ButtonGroup
   */
  private ButtonGroup getJButtonGroup_Formacao() {
    // Sim, Não and the hidden clear box are mutually exclusive. Selecting the clear box from code
    // unchecks both visible answers.
    if (jButtonGroup_Formacao == null) {
      jButtonGroup_Formacao = new ButtonGroup();
      jButtonGroup_Formacao.add(jCheckBox_Sim);
      jButtonGroup_Formacao.add(jCheckBox_Nao);
      jButtonGroup_Formacao.add(jCheckBox_FormacaoClear);
    }
    return jButtonGroup_Formacao;
  }

  /**
   * This method initializes jPanel_OperacoesSAMA
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getJPanel_OperacoesSAMA() {
    if (jPanel_OperacoesSAMA == null) {
      // The Add, Insert and Delete buttons sit at x 517, 557 and 597, a 40-pixel step for 30-pixel
      // buttons. The last one ends at 627, inside the 640-wide panel.
      jButton_OperacoesSAMAAdd = new JButton(fmeFrame.novaLinha);
      jButton_OperacoesSAMAAdd.setBounds(new Rectangle(517, 10, 30, 22));
      jButton_OperacoesSAMAAdd
          .setBorder(BorderFactory.createEtchedBorder());
      jButton_OperacoesSAMAAdd.setToolTipText("Nova Linha");
      // Each adapter is given this frame. The matching *_mouseClicked handlers below are
      // package-private, so classes in package fme can call them.
      jButton_OperacoesSAMAAdd.addMouseListener(new fme.Frame_Proj_1_jButton_OperacoesSAMAAdd_mouseAdapter(
          this));
      jButton_OperacoesSAMAIns = new JButton(fmeFrame.inserirLinha);
      jButton_OperacoesSAMAIns.setBounds(new Rectangle(557, 10, 30, 22));
      jButton_OperacoesSAMAIns.setBorder(BorderFactory.createEtchedBorder());
      jButton_OperacoesSAMAIns.setToolTipText("Inserir Linha");
      jButton_OperacoesSAMAIns.addMouseListener(new fme.Frame_Proj_1_jButton_OperacoesSAMAIns_mouseAdapter(
          this));
      jButton_OperacoesSAMADel = new JButton(fmeFrame.apagarLinha);
      jButton_OperacoesSAMADel.setBounds(new Rectangle(597, 10, 30, 22));
      jButton_OperacoesSAMADel
          .setBorder(BorderFactory.createEtchedBorder());
      jButton_OperacoesSAMADel.setToolTipText("Apagar Linha");
      jButton_OperacoesSAMADel.addMouseListener(new fme.Frame_Proj_1_jButton_OperacoesSAMADel_mouseAdapter(
          this));
      jLabel_OperacoesSAMA = new JLabel();
      jLabel_OperacoesSAMA.setBounds(new Rectangle(11, 9, 336, 16));
      jLabel_OperacoesSAMA
          .setText("Outras Operações no âmbito do SAMA");
      jLabel_OperacoesSAMA.setFont(fmeFrame.letra_bold);
      jPanel_OperacoesSAMA = new JPanel();
      jPanel_OperacoesSAMA.setLayout(null);
      // Placed at y 575, 10 pixels below the Formacao panel, which ends at 500 + 65 = 565.
      jPanel_OperacoesSAMA.setBounds(new Rectangle(15, 575, 640, 185));
      jPanel_OperacoesSAMA.setBorder(BorderFactory.createEtchedBorder());
      jPanel_OperacoesSAMA.add(jLabel_OperacoesSAMA, null);
      jPanel_OperacoesSAMA.add(jButton_OperacoesSAMAAdd, null);
      jPanel_OperacoesSAMA.add(jButton_OperacoesSAMADel, null);
      jPanel_OperacoesSAMA.add(jButton_OperacoesSAMAIns, null);
      jPanel_OperacoesSAMA.add(getJScrollPane_OperacoesSAMA(), null);
    }
    return jPanel_OperacoesSAMA;
  }

  /**
   * This method initializes jScrollPane_OperacoesSAMA
   * 
   * @return javax.swing.JScrollPane
   */
  public JScrollPane getJScrollPane_OperacoesSAMA() {
    if (jScrollPane_OperacoesSAMA == null) {
      jScrollPane_OperacoesSAMA = new JScrollPane();
      // The scroll pane's bounds are set before its table is created, because the table getter
      // reads this scroll pane's width (610).
      jScrollPane_OperacoesSAMA.setBounds(new Rectangle(14, 36, 610, 136));
      // The table is created here, after the scroll pane field is assigned.
      // getJTable_OperacoesSAMA must not run before this getter, or the scroll pane field is still
      // null when the width is read.
      jScrollPane_OperacoesSAMA.setViewportView(getJTable_OperacoesSAMA());
      // Keeping the vertical scrollbar always visible fixes the viewport width, whether or not the
      // rows overflow the 136-pixel height.
      jScrollPane_OperacoesSAMA.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
      jScrollPane_OperacoesSAMA.setBorder(BorderFactory.createEtchedBorder());
    }
    return jScrollPane_OperacoesSAMA;
  }

  /**
   * This method initializes jTable_OperacoesSAMA
   * 
   * @return javax.swing.JTable
   */
  public JTable getJTable_OperacoesSAMA() {
    if (jTable_OperacoesSAMA == null) {
      // Receives 40 and the scroll pane's width, 610 when reached through
      // getJScrollPane_OperacoesSAMA. Both values are passed to JTable_Tip unchanged.
      jTable_OperacoesSAMA = new JTable_Tip(40, jScrollPane_OperacoesSAMA.getWidth());
      jTable_OperacoesSAMA.setRowHeight(18);
      jTable_OperacoesSAMA.setFont(fmeFrame.letra);
      // With auto-resize off, a table wider than the viewport gets a horizontal scrollbar instead
      // of squeezed columns. print_page later measures that extra width.
      jTable_OperacoesSAMA.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jTable_OperacoesSAMA
          .setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      jTable_OperacoesSAMA.setName("OperacoesSAMA");
    }
    return jTable_OperacoesSAMA;
  }

  /**
   * This method initializes jPanel_OperacoesQCAIII
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getJPanel_OperacoesQCAIII() {
    // The QCAIII panel mirrors the SAMA panel: same button positions, table size and settings. It
    // is placed at y 770, 10 pixels below SAMA, which ends at 575 + 185 = 760.
    if (jPanel_OperacoesQCAIII == null) {
      jButton_OperacoesQCAIIIAdd = new JButton(fmeFrame.novaLinha);
      jButton_OperacoesQCAIIIAdd.setBounds(new Rectangle(517, 10, 30, 22));
      jButton_OperacoesQCAIIIAdd
          .setBorder(BorderFactory.createEtchedBorder());
      jButton_OperacoesQCAIIIAdd.setToolTipText("Nova Linha");
      // Same wiring as the SAMA buttons: the adapter receives this frame and its click reaches the
      // matching QCAIII handler below.
      jButton_OperacoesQCAIIIAdd.addMouseListener(new fme.Frame_Proj_1_jButton_OperacoesQCAIIIAdd_mouseAdapter(
          this));
      jButton_OperacoesQCAIIIIns = new JButton(fmeFrame.inserirLinha);
      jButton_OperacoesQCAIIIIns.setBounds(new Rectangle(557, 10, 30, 22));
      jButton_OperacoesQCAIIIIns
          .setBorder(BorderFactory.createEtchedBorder());
      jButton_OperacoesQCAIIIIns.setToolTipText("Inserir Linha");
      jButton_OperacoesQCAIIIIns.addMouseListener(new fme.Frame_Proj_1_jButton_OperacoesQCAIIIIns_mouseAdapter(
          this));
      jButton_OperacoesQCAIIIDel = new JButton(fmeFrame.apagarLinha);
      jButton_OperacoesQCAIIIDel.setBounds(new Rectangle(597, 10, 30, 22));
      jButton_OperacoesQCAIIIDel
          .setBorder(BorderFactory.createEtchedBorder());
      jButton_OperacoesQCAIIIDel.setToolTipText("Apagar Linha");
      jButton_OperacoesQCAIIIDel
          .addMouseListener(new fme.Frame_Proj_1_jButton_OperacoesQCAIIIDel_mouseAdapter(
              this));
      jLabel_OperacoesQCAIII = new JLabel();
      jLabel_OperacoesQCAIII.setBounds(new Rectangle(11, 9, 336, 16));
      jLabel_OperacoesQCAIII
          .setText("Outras Operações no âmbito do QCAIII");
      jLabel_OperacoesQCAIII.setFont(fmeFrame.letra_bold);
      jPanel_OperacoesQCAIII = new JPanel();
      jPanel_OperacoesQCAIII.setLayout(null);
      jPanel_OperacoesQCAIII.setBounds(new Rectangle(15, 770, 640, 185));
      jPanel_OperacoesQCAIII
          .setBorder(BorderFactory.createEtchedBorder());
      jPanel_OperacoesQCAIII.add(jLabel_OperacoesQCAIII, null);
      jPanel_OperacoesQCAIII.add(jButton_OperacoesQCAIIIAdd, null);
      jPanel_OperacoesQCAIII.add(jButton_OperacoesQCAIIIDel, null);
      jPanel_OperacoesQCAIII.add(jButton_OperacoesQCAIIIIns, null);
      jPanel_OperacoesQCAIII.add(getJScrollPane_OperacoesQCAIII(), null);
    }
    return jPanel_OperacoesQCAIII;
  }

  /**
   * This method initializes jScrollPane_OperacoesQCAIII
   * 
   * @return javax.swing.JScrollPane
   */
  public JScrollPane getJScrollPane_OperacoesQCAIII() {
    if (jScrollPane_OperacoesQCAIII == null) {
      jScrollPane_OperacoesQCAIII = new JScrollPane();
      jScrollPane_OperacoesQCAIII.setBounds(new Rectangle(14, 36, 610, 136));
      // Creates the QCAIII table after the scroll pane's bounds are set, because that table reads
      // the width too.
      jScrollPane_OperacoesQCAIII
          .setViewportView(getJTable_OperacoesQCAIII());
      jScrollPane_OperacoesQCAIII
          .setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
      jScrollPane_OperacoesQCAIII
          .setBorder(BorderFactory.createEtchedBorder());
    }
    return jScrollPane_OperacoesQCAIII;
  }

  /**
   * This method initializes jTable_OperacoesQCAIII
   * 
   * @return javax.swing.JTable
   */
  public JTable getJTable_OperacoesQCAIII() {
    if (jTable_OperacoesQCAIII == null) {
      // Same precondition as the SAMA table: the scroll pane must already exist and be sized,
      // giving 610 here.
      jTable_OperacoesQCAIII = new JTable_Tip(40, jScrollPane_OperacoesQCAIII.getWidth());
      jTable_OperacoesQCAIII.setRowHeight(18);
      jTable_OperacoesQCAIII.setFont(fmeFrame.letra);
      jTable_OperacoesQCAIII.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jTable_OperacoesQCAIII
          .setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      jTable_OperacoesQCAIII.setName("OperacoesQCAIII");
    }
    return jTable_OperacoesQCAIII;
  }

  /**
   * Builds a new print handler on each call, scales it to the page content and fills in header and
   * footer text, then starts printing. print relies on this method having run first.
   */
  public void print_page() {
    String caption = fmeFrame.Paginas.getCaption(tag);
    print_handler = new CHPrint(this);
    print_handler.start();
    // This first scale uses the bare panel width, 1.05 × 640 = 672. The call on the later line
    // replaces it once the table overflow is known.
    print_handler.scaleToWidth((int)(1.05 * jPanel_OperacoesSAMA.getWidth()));
    print_handler.margem_y = 50;
    // This is the width by which the SAMA table overflows its scroll pane, or 0. For example, a
    // 700-pixel table gives 700 − 610 = 90, while a 500-pixel table gives 0.
    print_handler.dx_expand = Math.max(0, jTable_OperacoesSAMA.getWidth()-jScrollPane_OperacoesSAMA.getWidth());
    int w = jPanel_OperacoesSAMA.getWidth() + print_handler.dx_expand;
    // With a 90-pixel overflow, w = 640 + 90 = 730, so the target width is 1.05 × 730 = 766 (cast
    // to int). With no overflow it stays 672.
    print_handler.scaleToWidth((int)(1.05 * w));
    // The caption looked up from tag feeds both the header title and the footer page text.
    print_handler.header = _lib.get_titulo(caption);
    print_handler.footer_medida = fmeFrame.title;
    print_handler.footer_pag = _lib.get_pagina(caption);
    // The promoter's name is read from the shared Promotor data at print time, so it reflects
    // current entries.
    print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
    print_handler.print_page();
  }

  /**
   * Standard Printable callback. Every page request is forwarded to the handler from the last
   * print_page call, which must have run before this method.
   */
  public int print(Graphics g, PageFormat pf, int pageIndex) {
    return print_handler.print(g, pf, pageIndex);
  }

  /**
   * Empties every data group behind this page, then recalculates project data from the investment
   * data. The recalculation runs last, so it sees the groups after they were cleared.
   */
  public void clear_page(){
    CBData.Responsavel.Clear();
    CBData.DadosProjecto.Clear();
    CBData.Tipologia.Clear();
    CBData.OperacoesSAMA.Clear();
    CBData.OperacoesQCAIII.Clear();
    CBData.QInv.calc_dados_projecto();
  }

  /**
   * Collects the results of each data group's check under a group named after the page caption.
   * They are added in a fixed order: the first project-data check, then the responsible person,
   * then project-data checks two and three, then the SAMA and QCAIII tables.
   */
  public CHValid_Grp validar_pg(){
    CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption(tag));
    grp.add_grp(CBData.DadosProjecto.validar_1(null));
    grp.add_grp(CBData.Responsavel.validar(null));
    grp.add_grp(CBData.DadosProjecto.validar_2(null));
    grp.add_grp(CBData.DadosProjecto.validar_3(null));    
    grp.add_grp(CBData.OperacoesSAMA.validar(null));    
    grp.add_grp(CBData.OperacoesQCAIII.validar(null));    
    return grp;
  }

  /**
   * This method initializes jTextField_Meses
   *
   * @return javax.swing.JFormattedTextField
   */
  public JFormattedTextField getJTextField_Meses() {
    // Not editable, so the user cannot type a month count; any value must be set from code.
    if (jTextField_Meses == null) {
      jTextField_Meses = new JFormattedTextField();
      jTextField_Meses.setBounds(new Rectangle(482, 63, 48, 18));
      jTextField_Meses.setBorder(BorderFactory.createLineBorder(Color.black));
      jTextField_Meses.setFont(fmeFrame.letra);
      // Only editing is turned off. The field stays enabled, so its text is drawn in normal colour
      // rather than greyed out.
      jTextField_Meses.setEditable(false);
    }
    return jTextField_Meses;
  }

  /**
   * This method initializes jTextField_Acronimo
   *
   * @return javax.swing.JTextField
   */
  public JTextField getJTextField_Acronimo() {
    if (jTextField_Acronimo == null) {
      jTextField_Acronimo = new JTextField();
      // The acronym field is 109 wide, much narrower than the 476-pixel designation field below
      // it, though both start at x 149.
      jTextField_Acronimo.setBounds(new Rectangle(149, 38, 109, 18));
      jTextField_Acronimo.setBorder(BorderFactory.createLineBorder(Color.black));
      jTextField_Acronimo.setFont(fmeFrame.letra);
    }
    return jTextField_Acronimo;
  }

  /**
   * This method initializes jComboBox_TipologiaDom
   *
   * @return javax.swing.JComboBox
   */
  public JComboBox getJComboBox_TipologiaDom() {
    if (jComboBox_TipologiaDom == null) {
      // SteppedComboBox is used as the field's own type. Its width of 476 matches the designation
      // field so the column edges align.
      jComboBox_TipologiaDom = new SteppedComboBox ();
      jComboBox_TipologiaDom.setBounds(new Rectangle(149, 92, 476, 18));
      jComboBox_TipologiaDom.setBorder(BorderFactory.createLineBorder(Color.black));
      jComboBox_TipologiaDom.setFont(fmeFrame.letra);
      // A white background keeps the combo box looking like the surrounding white text fields.
      jComboBox_TipologiaDom.setBackground(Color.WHITE);
    }
    return jComboBox_TipologiaDom;
  }

  /**
   * Adds a row to the SAMA operations data. The table is not touched here; the data object's row
   * method does that work.
   */
  void jButton_OperacoesSAMAAdd_mouseClicked(MouseEvent e) {
    CBData.OperacoesSAMA.on_add_row();
  }

  /**
   * Deletes a row through the data object; which row is chosen is left to on_del_row.
   */
  void jButton_OperacoesSAMADel_mouseClicked(MouseEvent e) {
    CBData.OperacoesSAMA.on_del_row();
  }

  /**
   * Inserts a row through the data object; where it goes is decided by on_ins_row.
   */
  void jButton_OperacoesSAMAIns_mouseClicked(MouseEvent e) {
    CBData.OperacoesSAMA.on_ins_row();
  }

  /**
   * QCAIII counterpart of the SAMA add handler, working on the QCAIII data object.
   */
  void jButton_OperacoesQCAIIIAdd_mouseClicked(MouseEvent e) {
    CBData.OperacoesQCAIII.on_add_row();
  }

  /**
   * QCAIII counterpart of the SAMA delete handler.
   */
  void jButton_OperacoesQCAIIIDel_mouseClicked(MouseEvent e) {
    CBData.OperacoesQCAIII.on_del_row();
  }

  /**
   * QCAIII counterpart of the SAMA insert handler.
   */
  void jButton_OperacoesQCAIIIIns_mouseClicked(MouseEvent e) {
    CBData.OperacoesQCAIII.on_ins_row();
  }

  /**
   * This method initializes jTextField_InvTotal
   *
   * @return javax.swing.JFormattedTextField
   */
  public JFormattedTextField getJTextField_InvTotal() {
    // The three amount fields share one setup: read-only but still enabled, so values show in
    // normal colour, and right-aligned so figures line up on their last digit. This one sits at y
    // 89, beside the label reading Investimento total.
    if (jTextField_InvTotal == null) {
      jTextField_InvTotal = new JFormattedTextField();
      jTextField_InvTotal.setBounds(new Rectangle(176, 89, 100, 18));
      jTextField_InvTotal.setBorder(BorderFactory.createLineBorder(Color.black));
      jTextField_InvTotal.setEditable(false);
      jTextField_InvTotal.setEnabled(true);
      jTextField_InvTotal.setHorizontalAlignment(SwingConstants.RIGHT);
      jTextField_InvTotal.setFont(fmeFrame.letra);
    }
    return jTextField_InvTotal;
  }

  /**
   * This method initializes jTextField_InvPessoal
   *
   * @return javax.swing.JFormattedTextField
   */
  public JFormattedTextField getJTextField_InvPessoal() {
    if (jTextField_InvPessoal == null) {
      jTextField_InvPessoal = new JFormattedTextField();
      // Placed at y 63, the row of the label reading Custos com Pessoal, although its own label
      // field carries different text.
      jTextField_InvPessoal.setBounds(new Rectangle(176, 63, 100, 18));
      jTextField_InvPessoal.setBorder(BorderFactory.createLineBorder(Color.black));
      jTextField_InvPessoal.setEditable(false);
      jTextField_InvPessoal.setEnabled(true);
      jTextField_InvPessoal.setHorizontalAlignment(SwingConstants.RIGHT);
      jTextField_InvPessoal.setFont(fmeFrame.letra);
    }
    return jTextField_InvPessoal;
  }

  /**
   * This method initializes jTextField_InvOutros
   *
   * @return javax.swing.JFormattedTextField
   */
  public JFormattedTextField getJTextField_InvOutros() {
    if (jTextField_InvOutros == null) {
      jTextField_InvOutros = new JFormattedTextField();
      // Placed at y 37, the row of the label reading Investimento, the top of the three amount
      // rows.
      jTextField_InvOutros.setBounds(new Rectangle(176, 37, 100, 18));
      jTextField_InvOutros.setBorder(BorderFactory.createLineBorder(Color.black));
      jTextField_InvOutros.setEditable(false);
      jTextField_InvOutros.setEnabled(true);
      jTextField_InvOutros.setHorizontalAlignment(SwingConstants.RIGHT);
      jTextField_InvOutros.setFont(fmeFrame.letra);
    }
    return jTextField_InvOutros;
  }
}
