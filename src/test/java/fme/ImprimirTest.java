/*
 * Checks Ficheiro > Imprimir by drawing each printed sheet of a page into a white 612×792 image
 * (Letter at 72 dpi) and counting dark pixels in three bands: header (y 72..92), body (y 100..690)
 * and footer (y 690..720). Each test opens the print dialog on a page and cancels it, then renders
 * that page's Printable with a default PageFormat. The tests compare ink counts, sheet counts and
 * the page's print_handler fields. TestUtil.arrancar starts the program once, before all tests
 * run.
 */
package fme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

// Ficheiro > Imprimir; as folhas saem de print(Graphics, PageFormat, n) para imagens (Letter, 72 dpi)
public class ImprimirTest {
  @BeforeClass public static void arranque() { TestUtil.arrancar(); }

  // Imprimir com a página à vista; fecha o diálogo de impressão (ou o aviso de não haver impressora)
  private static void imprimir(String tag) {
    // The page is shown before the menu item is clicked, so Imprimir acts on that page.
    // TestUtil.dialogo answers "Cancel" on whichever dialog appears first.
    TestUtil.dialogo(() -> { fmeFrame.frame.mostrar(tag); fmeFrame.jMenuFile_Imprimir.doClick(); }, "Cancel");
  }

  /**
   * Asks for sheets 0, 1, 2 and so on until print stops answering PAGE_EXISTS. The last image
   * drawn is discarded, so the list holds exactly the existing sheets.
   */
  private static List<BufferedImage> folhas(Printable p) {
    return TestUtil.edt(() -> {
      List<BufferedImage> r = new ArrayList<>();
      // r.size() is both the count so far and the next page index. Each sheet is pre-filled white
      // so that only printed ink counts as dark.
      while (true) {
        BufferedImage im = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 612, 792);
        if (p.print(g, new PageFormat(), r.size()) != Printable.PAGE_EXISTS) return r;
        r.add(im);
      }
    });
  }

  // pixels escuros entre x0..x1 e y0..y1
  private static int tinta(BufferedImage im, int x0, int y0, int x1, int y1) {
    int n = 0;
    // x1 and y1 are exclusive, and only the low byte (blue) is tested: below 100 counts as dark.
    // For example, the body band 72..540 × 100..690 covers 468 × 590 pixels.
    for (int x = x0; x < x1; x++) for (int y = y0; y < y1; y++) if ((im.getRGB(x, y) & 0xff) < 100) n++;
    return n;
  }

  @Test public void proj_1() {
    TestUtil.limpar_tudo();
    TestUtil.escrever(CBData.Promotor, "nome", ((Frame_Promotor) fmeFrame.Paginas.getPage("Promotor")).getJTextField_Nome(), "CM Porto");
    Frame_Proj_1 p = (Frame_Proj_1) fmeFrame.Paginas.getPage("Proj_1");
    imprimir("Proj_1");
    // Ink is measured before the designation is written, so the next assertion can show that the
    // new text reached the printed body.
    int antes = tinta(folhas(p).get(0), 72, 100, 540, 690);
    TestUtil.escrever(CBData.DadosProjecto, "designacao", p.getJTextField_Designacao(), "Balcão Único do Porto");
    List<BufferedImage> f = folhas(p);
    assertEquals(2, f.size());
    assertTrue(tinta(f.get(0), 72, 100, 540, 690) > antes);
    for (BufferedImage im : f) {
      assertTrue(tinta(im, 72, 72, 540, 92) > 0 && tinta(im, 72, 100, 540, 690) > 0 && tinta(im, 72, 690, 540, 720) > 0);
      // The 6-pixel strip just inside x = 540 must stay blank across the body on every sheet.
      assertEquals(0, tinta(im, 534, 100, 540, 690));
    }
    CHPrint h = p.print_handler;
    // The four header and footer fields are joined with "|", so one assertion checks all of them
    // together.
    assertEquals("Caracterização da Operação|" + fmeFrame.title + "|Página 4|CM Porto",
        h.header + "|" + h.footer_medida + "|" + h.footer_pag + "|" + h.footer_promotor);
  }

  @Test public void actividades() {
    TestUtil.limpar_tudo();
    TestUtil.edt(() -> { CBData.ActLista.on_add_row(); });
    Frame_ActRecursos_N n = (Frame_ActRecursos_N) fmeFrame.Paginas.getPage("ActRecursos");
    TestUtil.edt(() -> n.getJTabbedPane().setSelectedIndex(1));
    imprimir("ActRecursos");
    Frame_ActRecursos a1 = ((CBTabela_ActRecursosInt) CBData.ActLista.Lista_RecursosInt.get(0)).PAG;
    Frame_ActRecursos a2 = ((CBTabela_ActRecursosInt) CBData.ActLista.Lista_RecursosInt.get(1)).PAG;
    // Only the second activity's tab was on screen when printing, so the first activity's page
    // never got a print handler.
    assertNull(a1.print_handler);
    List<BufferedImage> f = folhas(a2);
    assertEquals(1, f.size());
    assertTrue(tinta(f.get(0), 72, 100, 540, 690) > 0);
  }

  // uma tabela mais larga do que a sua área visível sai inteira, e no ecrã fica como estava
  @Test public void tabela_larga() {
    Frame_QInv q = (Frame_QInv) fmeFrame.Paginas.getPage("QInv");
    imprimir("QInv");
    // Bounds are taken from the table's grandparent before printing, so the test can check that
    // printing leaves the on-screen layout unchanged.
    Container sp = q.getJTable_QInv().getParent().getParent();
    Rectangle r = sp.getBounds();
    BufferedImage im = folhas(q).get(0);
    // Ink at x 400..540 shows that columns beyond the visible area still reach the page.
    assertTrue(tinta(im, 400, 100, 540, 690) > 0);
    assertEquals(r, sp.getBounds());
  }
}
