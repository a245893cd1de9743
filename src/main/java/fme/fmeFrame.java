/*
 * Builds and runs the main window: a list of page captions on the left and, in a scroll pane, the
 * page chosen from that list. main loads the configuration, tables, pages and data on the Swing
 * thread, in that order, before it builds the frame. Each menu item sends its action to accao, and
 * each action works on the page named by pagina_actual. Save, Validate and Send first call
 * confirmar_edicoes so that pending edits reach the data. Send validates every page, asks for
 * confirmation and then POSTs CBData.xml() to the configured url_envio.
 */
package fme;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.plaf.basic.BasicInternalFrameUI;

/** Janela principal: lista das páginas, a página escolhida e os menus Ficheiro e Acções. */
public class fmeFrame extends JFrame {
  private static final long serialVersionUID = 1L;

  static CPaginas Paginas;
  static Font letra = new Font("Dialog", Font.PLAIN, 10);
  static Font letra_bold = new Font("Dialog", Font.BOLD, 11);
  static Font letra_titulo = new Font("Dialog", Font.BOLD, 14);
  /**
   * Empty transparent ARGB images of the given pixel sizes, so components that take these icons
   * get an image of that size.
   */
  static Icon logoPagina = blank(76, 35), copiarLinha = blank(16, 16), subirLinha = blank(16, 16),
      novaLinha = blank(16, 16), inserirLinha = blank(16, 16), apagarLinha = blank(16, 16);
  static String title = "SAMA - Sistema de Apoio à Modernização Administrativa";
  static String contexto = "";
  /**
   * Static items built by item(): they start disabled and, once clicked, go through accao on the
   * running frame.
   */
  static JMenuItem jMenuFile_Save = item("Guardar"), jMenuFile_SaveAs = item("Guardar como..."),
      jMenuFile_Imprimir = item("Imprimir"), jMenuAccoes_ValidarPagina = item("Validar Página"),
      jMenuAccoes_Validar = item("Validar"), jMenuAccoes_Limpar = item("Limpar"),
      jMenuAccoes_Enviar = item("Enviar");
  static fmeFrame frame;
  static String pagina_actual = "Params";

  JMenuItem jMenuFile_Open = new JMenuItem("Abrir...");
  JList lista;
  JScrollPane jScrollPane_Pagina = new JScrollPane();
  HashMap paineis = new HashMap();
  File ficheiro;

  private static Icon blank(int w, int h) {
    return new ImageIcon(new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB));
  }

  private static JMenuItem item(String text) {
    JMenuItem m = new JMenuItem(text);
    m.setEnabled(false);
    // The items are static and exist before frame is assigned in main, so a click with no frame
    // yet is ignored.
    m.addActionListener(e -> { if (frame != null) frame.accao((JMenuItem) e.getSource()); });
    return m;
  }

  /**
   * The steps run in a fixed order: the configuration and tables load before the pages, and the
   * pages exist before the constructor reads Paginas.captions().
   */
  public static void main(String[] args) {
    Runnable r = () -> {
      // load throws checked exceptions, which a Runnable cannot declare, so they are rethrown
      // unchecked.
      try { CParseConfig.load(); } catch (Exception e) { throw new RuntimeException(e); }
      CTabelas.init();
      Paginas = new CPaginas();
      CBData.init();
      frame = new fmeFrame();
      frame.setVisible(true);
    };
    // invokeAndWait throws when called on the event thread itself, so in that case the setup runs
    // directly.
    if (SwingUtilities.isEventDispatchThread()) r.run();
    else {
      try { SwingUtilities.invokeAndWait(r); } catch (Exception e) { throw new RuntimeException(e); }
    }
  }

  fmeFrame() {
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    setSize(1000, 750);
    setLocationRelativeTo(null);
    setJMenuBar(menus());
    lista = new JList(Paginas.captions());
    lista.setFont(letra);
    lista.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Only settled selections are acted on; index -1 (no selection) is skipped.
    lista.addListSelectionListener(e -> {
      int i = lista.getSelectedIndex();
      if (!e.getValueIsAdjusting() && i >= 0) mostrar((String) Paginas.tags.get(i));
    });
    JScrollPane sl = new JScrollPane(lista);
    sl.setPreferredSize(new Dimension(270, 100));
    jScrollPane_Pagina.getVerticalScrollBar().setUnitIncrement(16);
    getContentPane().add(sl, BorderLayout.WEST);
    getContentPane().add(jScrollPane_Pagina, BorderLayout.CENTER);
    for (int i = 0; i < Paginas.tags.size(); i++) {
      String tag = (String) Paginas.tags.get(i);
      JInternalFrame p = (JInternalFrame) Paginas.getPage(tag);
      ((BasicInternalFrameUI) p.getUI()).setNorthPane(null);
      p.setVisible(true);
      // A null-layout holder, so the page keeps the size and position that mostrar gives it with
      // setBounds.
      JPanel jp = new JPanel(null);
      jp.add(p);
      paineis.put(tag, jp);
    }
    actualizar_titulo();
    // At this point nothing is selected in the list, so this selects index 0, and the list
    // listener calls mostrar again to show the page.
    mostrar("Params");
  }

  private JMenuBar menus() {
    JMenuBar b = new JMenuBar();
    JMenu f = new JMenu("Ficheiro"), a = new JMenu("Acções");
    jMenuFile_Open.addActionListener(e -> accao_abrir());
    f.add(jMenuFile_Open);
    f.add(jMenuFile_Save);
    f.add(jMenuFile_SaveAs);
    f.addSeparator();
    f.add(jMenuFile_Imprimir);
    a.add(jMenuAccoes_ValidarPagina);
    a.add(jMenuAccoes_Validar);
    a.add(jMenuAccoes_Limpar);
    a.addSeparator();
    a.add(jMenuAccoes_Enviar);
    b.add(f);
    b.add(a);
    return b;
  }

  void accao(JMenuItem m) {
    if (m == jMenuFile_Save) accao_guardar();
    else if (m == jMenuFile_SaveAs) accao_guardar_como();
    else if (m == jMenuFile_Imprimir) accao_imprimir();
    else if (m == jMenuAccoes_ValidarPagina) accao_validar_pagina();
    else if (m == jMenuAccoes_Validar) accao_validar();
    else if (m == jMenuAccoes_Limpar) accao_limpar();
    else if (m == jMenuAccoes_Enviar) accao_enviar();
  }

  /** Mostra a página com esta tag (e escolhe-a na lista). */
  void mostrar(String tag) {
    // A tag that is not in Paginas.tags is ignored and leaves the current page unchanged.
    int i = Paginas.tags.indexOf(tag);
    if (i < 0) return;
    // Set before the list is synced, so pagina_actual already names this tag when the listener
    // calls back in.
    pagina_actual = tag;
    if (lista.getSelectedIndex() != i) {
      lista.setSelectedIndex(i); // o ouvinte da lista volta a chamar mostrar(tag)
      return;
    }
    JInternalFrame p = (JInternalFrame) Paginas.getPage(tag);
    JPanel jp = (JPanel) paineis.get(tag);
    // The page's own size becomes the preferred size of both page and holder, so the scroll pane
    // scrolls over the whole page.
    Dimension d = p.getSize();
    p.setPreferredSize(d);
    p.setBounds(0, 0, d.width, d.height);
    jp.setPreferredSize(d);
    // The scroll position goes back to the top only when the page changes; showing the same page
    // again keeps where the user was.
    if (jScrollPane_Pagina.getViewport().getView() != jp) {
      jScrollPane_Pagina.setViewportView(jp);
      jScrollPane_Pagina.getViewport().setViewPosition(new java.awt.Point(0, 0));
    }
    jp.revalidate();
    jp.repaint();
  }

  Pagina_Base pagina() {
    return Paginas.getPage(pagina_actual);
  }

  void actualizar_titulo() {
    setTitle(title + " - " + (ficheiro == null ? "Nova candidatura" : ficheiro.getName()));
  }

  /** Guarda nos dados o que está a ser escrito num campo ou numa célula. */
  void confirmar_edicoes() {
    // Stops open cell editors on every page, not only the visible one, so typed cell values are
    // stored.
    for (Object jp : paineis.values()) parar_edicao((Container) jp);
    // Clearing the focus owner makes the focused field lose focus, which queues its focus-lost
    // events.
    KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner();
    if (SwingUtilities.isEventDispatchThread()) {
      // The exit is queued after the focus events, so enter() keeps dispatching events and returns
      // only once those earlier events have run.
      SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
      SwingUtilities.invokeLater(loop::exit);
      loop.enter();
    }
  }

  private void parar_edicao(Container c) {
    for (Component x : c.getComponents()) {
      if (x instanceof JTable && ((JTable) x).isEditing()) ((JTable) x).getCellEditor().stopCellEditing();
      if (x instanceof Container) parar_edicao((Container) x);
    }
  }

  void accao_abrir() {
    JFileChooser fc = seletor();
    if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) abrir(fc.getSelectedFile());
  }

  /**
   * Returns true on success. On failure it shows the error, and ficheiro and the title stay as
   * they were.
   */
  boolean abrir(File f) {
    try {
      CBData.open(f);
    } catch (Exception e) {
      aviso("Ficheiro inválido: " + razao(e), JOptionPane.ERROR_MESSAGE);
      return false;
    } finally {
      // Runs on both success and failure, redrawing the current page from whatever data open left.
      mostrar(pagina_actual);
    }
    ficheiro = f;
    actualizar_titulo();
    return true;
  }

  void accao_guardar() {
    if (ficheiro == null) accao_guardar_como();
    else guardar(ficheiro);
  }

  void accao_guardar_como() {
    JFileChooser fc = seletor();
    if (ficheiro != null) fc.setSelectedFile(ficheiro);
    if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) return;
    File f = fc.getSelectedFile();
    // The check ignores case, so "cand.XML" is kept while "cand" becomes "cand.xml" in the same
    // folder.
    if (!f.getName().toLowerCase().endsWith(".xml")) f = new File(f.getParentFile(), f.getName() + ".xml");
    guardar(f);
  }

  /**
   * Pending edits are committed first, so the file holds what is on screen. The new file becomes
   * the target of later Guardar calls only when save succeeds.
   */
  boolean guardar(File f) {
    confirmar_edicoes();
    try {
      CBData.save(f);
    } catch (Exception e) {
      aviso("Não foi possível guardar o ficheiro: " + razao(e), JOptionPane.ERROR_MESSAGE);
      return false;
    }
    ficheiro = f;
    actualizar_titulo();
    return true;
  }

  private JFileChooser seletor() {
    // With no file yet, the chooser opens at its default folder; otherwise it opens at the current
    // file's folder.
    JFileChooser fc = new JFileChooser(ficheiro == null ? null : ficheiro.getParentFile());
    fc.setFileFilter(new FileNameExtensionFilter("Candidaturas (*.xml)", "xml"));
    return fc;
  }

  void accao_imprimir() {
    // contexto is "toolbar" only while the page action runs; the finally resets it to "" even if
    // the action throws.
    contexto = "toolbar";
    try {
      pagina().print_page();
    } finally {
      contexto = "";
    }
  }

  void accao_validar_pagina() {
    confirmar_edicoes();
    contexto = "toolbar";
    // One group only, so the report covers just the visible page.
    Vector v = new Vector();
    try {
      v.add(pagina().validar_pg());
    } finally {
      contexto = "";
    }
    mostrar_validacao(texto_validacao(v));
  }

  void accao_validar() {
    confirmar_edicoes();
    mostrar_validacao(texto_validacao(validar_tudo()));
  }

  /** validar_pg() de todas as páginas, pela ordem do formulário. */
  Vector validar_tudo() {
    Vector v = new Vector();
    for (int i = 0; i < Paginas.tags.size(); i++) v.add(Paginas.getPage((String) Paginas.tags.get(i)).validar_pg());
    return v;
  }

  /**
   * Groups with empty text are skipped, and each kept text ends with a newline. If every group is
   * empty the result is "Sem erros".
   */
  String texto_validacao(Vector grupos) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < grupos.size(); i++) {
      String t = ((CHValid_Grp) grupos.get(i)).texto("");
      if (t.length() == 0) continue;
      sb.append(t);
      if (!t.endsWith("\n")) sb.append('\n');
    }
    return sb.length() == 0 ? "Sem erros" : sb.toString();
  }

  /**
   * Total error count across the groups; accao_enviar sends only when this is zero.
   */
  static int n_erros(Vector grupos) {
    int n = 0;
    for (int i = 0; i < grupos.size(); i++) n += ((CHValid_Grp) grupos.get(i)).n_erros();
    return n;
  }

  void mostrar_validacao(String texto) {
    // Modal, so setVisible blocks the caller until OK closes the dialog.
    final JDialog d = new JDialog(this, "Validação", true);
    JTextArea a = new JTextArea(texto);
    a.setEditable(false);
    a.setFont(letra);
    a.setCaretPosition(0);
    JButton ok = new JButton("OK");
    ok.addActionListener(e -> d.dispose());
    JPanel sul = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    sul.add(ok);
    d.getContentPane().add(new JScrollPane(a), BorderLayout.CENTER);
    d.getContentPane().add(sul, BorderLayout.SOUTH);
    d.setSize(640, 460);
    d.setLocationRelativeTo(this);
    d.setVisible(true);
  }

  void accao_limpar() {
    if (!confirmar("Deseja limpar os dados da página \"" + Paginas.getCaption(pagina_actual) + "\"?")) return;
    contexto = "toolbar";
    try {
      pagina().clear_page();
    } finally {
      contexto = "";
    }
    // Redraws the page after it has been cleared.
    mostrar(pagina_actual);
  }

  /**
   * Order: commit edits, validate every page, stop on any error with the report, ask for
   * confirmation, then send. A failed send is reported and changes nothing locally.
   */
  void accao_enviar() {
    confirmar_edicoes();
    Vector v = validar_tudo();
    if (n_erros(v) > 0) {
      mostrar_validacao("A candidatura tem erros e não foi enviada.\n\n" + texto_validacao(v));
      return;
    }
    if (!confirmar("Deseja enviar a candidatura?")) return;
    try {
      String ref = enviar((String) CParseConfig.hconfig.get("url_envio"), CBData.xml());
      aviso("Candidatura enviada. Referência: " + ref, JOptionPane.INFORMATION_MESSAGE);
    } catch (Exception e) {
      aviso("A candidatura não foi enviada: " + razao(e), JOptionPane.ERROR_MESSAGE);
    }
  }

  /** POST do XML para url; devolve a resposta do servidor (a referência). */
  String enviar(String url, String xml) throws Exception {
    // A missing or blank url_envio fails before any connection is made.
    if (url == null || url.trim().length() == 0) throw new Exception("endereço de envio não configurado");
    HttpURLConnection c = (HttpURLConnection) new URL(url.trim()).openConnection();
    try {
      c.setConnectTimeout(10000);
      c.setReadTimeout(10000);
      c.setRequestMethod("POST");
      c.setDoOutput(true);
      c.setRequestProperty("Content-Type", "application/xml; charset=UTF-8");
      // The body length is counted in UTF-8 bytes, not characters: "é" counts as 2, so the fixed
      // streaming length matches what is written.
      byte[] b = xml.getBytes("UTF-8");
      c.setFixedLengthStreamingMode(b.length);
      try (OutputStream o = c.getOutputStream()) {
        o.write(b);
      }
      int code = c.getResponseCode();
      // Only 2xx counts as success. Other codes read the error stream, which may be null, and ler
      // turns null into "".
      boolean ok = code >= 200 && code < 300;
      String resp = ler(ok ? c.getInputStream() : c.getErrorStream()).trim();
      // For example, a 500 reply with body "falha" gives "o servidor respondeu 500 - falha"; with
      // no body, just the code.
      if (!ok) throw new Exception("o servidor respondeu " + code + (resp.length() > 0 ? " - " + resp : ""));
      return resp;
    } finally {
      c.disconnect();
    }
  }

  /**
   * Reads the stream to its end and closes it, then decodes the bytes as UTF-8; a null stream
   * yields "".
   */
  private static String ler(InputStream in) throws Exception {
    if (in == null) return "";
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try (InputStream i = in) {
      byte[] buf = new byte[4096];
      // read returns -1 at end of stream; with a non-empty buffer it never returns 0, so the loop
      // ends only at the end.
      for (int n; (n = i.read(buf)) > 0;) out.write(buf, 0, n);
    }
    return new String(out.toByteArray(), "UTF-8");
  }

  private static String razao(Exception e) {
    // Falls back to toString() (class name) when the exception has no message.
    return e.getMessage() == null ? e.toString() : e.getMessage();
  }

  /**
   * Custom "Sim"/"Não" labels with "Não" as the default. Choosing "Sim" returns index 0, which
   * equals YES_OPTION, so only that gives true; closing the dialog gives false.
   */
  boolean confirmar(String texto) {
    Object[] op = { "Sim", "Não" };
    return JOptionPane.showOptionDialog(this, texto, title, JOptionPane.YES_NO_OPTION,
        JOptionPane.QUESTION_MESSAGE, null, op, op[1]) == JOptionPane.YES_OPTION;
  }

  void aviso(String texto, int tipo) {
    JOptionPane.showMessageDialog(this, texto, title, tipo);
  }
}
