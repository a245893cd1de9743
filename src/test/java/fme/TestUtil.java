/*
 * Starts the program once through its main method and drives it as a user would: typing into
 * fields and cells, selecting rows, clicking buttons by tooltip, and answering the modal dialogs
 * that actions open. Swing work goes through edt, which runs directly when already on the event
 * thread and otherwise waits for the event thread to finish. dialogo is the exception: it queues
 * the action without waiting, because a modal dialog would block, and polls from the test thread
 * for the window. limpar_tudo gives each test an empty form on the one shared frame.
 */
package fme;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

// O programa arrancado como main o arranca, e as acções de um utilizador sobre ele
class TestUtil {
  /**
   * Later calls reuse the existing frame, so state carries over between test classes; tests clear
   * it with limpar_tudo.
   */
  static fmeFrame arrancar() {
    if (fmeFrame.frame == null) fmeFrame.main(new String[0]);
    return fmeFrame.frame;
  }

  static void edt(Runnable r) {
    try {
      // On the event thread the code runs directly, because invokeAndWait throws an Error when
      // called from that thread.
      if (SwingUtilities.isEventDispatchThread()) r.run();
      else SwingUtilities.invokeAndWait(r);
    } catch (Exception e) {
      // The InvocationTargetException is unwrapped, so the test reports the original failure.
      throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
    }
  }

  static <T> T edt(final Callable<T> c) {
    // The AtomicReference carries the result from the event thread back to the caller; checked
    // exceptions are wrapped in RuntimeException.
    final AtomicReference<T> r = new AtomicReference<T>();
    edt(new Runnable() { public void run() { try { r.set(c.call()); } catch (Exception e) { throw new RuntimeException(e); } } });
    return r.get();
  }

  // o utilizador escreve num campo e sai dele
  static void escrever(final CBRegisto reg, final String campo, final JTextComponent w, final String v) {
    // Calling vldOnline after setText stands in for leaving the field, so the field's validation
    // and follow-on updates run.
    edt(new Runnable() { public void run() { w.setText(v); reg.getByName(campo).vldOnline(); } });
  }

  // o utilizador escreve numa célula (colunas de dados; a tabela mostra só as visíveis)
  static void celula(final CBTabela t, final int row, final String col, final Object v) {
    edt(new Runnable() { public void run() {
      // Converts a data-column index to a view index by counting the visible columns before it.
      // For example, if columns 0 and 2 are hidden and col maps to 3, vc is 1.
      int c = t.getColIndex(col), vc = 0;
      for (int i = 0; i < c; i++) if (t.cols[i].visible) vc++;
      JTable j = t.handler.j;
      j.setValueAt(v, row, vc);
    } });
  }

  static void linha(CBTabela t, int row, String... cv) {
    // cv is read as name/value pairs and applied in order.
    for (int i = 0; i < cv.length; i += 2) celula(t, row, cv[i], cv[i + 1]);
  }

  /**
   * Each item is wrapped in brackets; a null item prints as "[null]".
   */
  static String itens(javax.swing.JComboBox c) {
    String s = "";
    for (int i = 0; i < c.getItemCount(); i++) s += "[" + c.getItemAt(i) + "]";
    return s;
  }

  static void seleccionar(final CBTabela t, final int row) {
    // Selects the single row row in the table's view.
    edt(new Runnable() { public void run() { t.handler.j.setRowSelectionInterval(row, row); } });
  }

  // corre uma acção que abre um diálogo; devolve o texto do diálogo e carrega no botão
  static String dialogo(Runnable accao, String botao) {
    // The action is queued rather than waited for, since a modal dialog would block until
    // answered; the test thread polls every 50 ms for up to 20 seconds.
    SwingUtilities.invokeLater(accao);
    long fim = System.currentTimeMillis() + 20000;
    while (System.currentTimeMillis() < fim) {
      for (Window w : Window.getWindows()) {
        // The first showing JDialog found is the one answered.
        if (w instanceof JDialog && w.isShowing()) {
          final JDialog d = (JDialog) w;
          // The text is read before clicking, because the click closes the dialog.
          final String texto = texto(d);
          final AbstractButton b = botao(d, botao);
          // Without a button matching the label, the dialog is disposed instead.
          edt(new Runnable() { public void run() { if (b != null) b.doClick(); else d.dispose(); } });
          // The empty task drains events the click queued before returning.
          edt(new Runnable() { public void run() { } });
          return texto;
        }
      }
      try { Thread.sleep(50); } catch (InterruptedException e) { }
    }
    // Fails the test when no dialog shows within the time limit.
    throw new AssertionError("nenhum diálogo apareceu");
  }

  static String texto(Container c) {
    StringBuilder sb = new StringBuilder();
    for (Component x : c.getComponents()) {
      // A JOptionPane message goes through String.valueOf, so non-string messages contribute their
      // toString.
      if (x instanceof JOptionPane) sb.append(String.valueOf(((JOptionPane) x).getMessage())).append('\n');
      else if (x instanceof JTextComponent) sb.append(((JTextComponent) x).getText()).append('\n');
      // Every container is also descended into, JOptionPane included, so the text can appear more
      // than once; callers only test with contains.
      if (x instanceof Container) sb.append(texto((Container) x));
    }
    return sb.toString();
  }

  static AbstractButton botao(Container c, String texto) {
    for (Component x : c.getComponents()) {
      // Depth-first search for an exact label match; returns null when none is found.
      if (x instanceof AbstractButton && texto.equals(((AbstractButton) x).getText())) return (AbstractButton) x;
      if (x instanceof Container) {
        AbstractButton b = botao((Container) x, texto);
        if (b != null) return b;
      }
    }
    return null;
  }

  // carregar no n-ésimo botão de linha de c com esta dica ("Nova Linha", "Apagar Linha", ...)
  static Runnable clique(final Container c, final String dica, final int n) {
    return new Runnable() { public void run() {
      // n is wrapped in a one-element array so the countdown is shared across the recursion.
      JButton b = procurar(c, dica, new int[] {n});
      // A synthetic MOUSE_CLICKED at (5, 5) reaches the button's mouse listeners, not its action
      // listeners.
      b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
    } };
  }

  /**
   * Depth-first; each match decrements the counter, and the match seen while it is 0 is returned.
   * For example, with n = 1 the first match only brings it to 0 and the second match is returned.
   */
  private static JButton procurar(Container c, String dica, int[] n) {
    for (Component x : c.getComponents()) {
      if (x instanceof JButton && dica.equals(((JButton) x).getToolTipText()) && n[0]-- == 0) return (JButton) x;
      JButton b = x instanceof Container ? procurar((Container) x, dica, n) : null;
      if (b != null) return b;
    }
    return null;
  }

  // Acções > Validar (tag null) ou Validar Página com essa página à vista; devolve o texto mostrado
  static String validar(final String tag) {
    return dialogo(new Runnable() { public void run() {
      // A null tag validates the whole form; otherwise the page is shown first so Validar Página
      // acts on it.
      if (tag == null) fmeFrame.jMenuAccoes_Validar.doClick();
      else { fmeFrame.frame.mostrar(tag); fmeFrame.jMenuAccoes_ValidarPagina.doClick(); }
    } }, "OK");
  }

  // esvazia o formulário (todas as páginas), como Abrir antes de ler
  static void limpar_tudo() {
    // Clears every page, restores the Params defaults such as ano_cand, then recalculates the
    // derived values, in that order.
    edt(new Runnable() { public void run() { CBData.clear_all(); CBData.Params.init(); CBData.recalcular(); } });
  }
}
