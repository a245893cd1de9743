/*
 * Prints a component over as many sheets as its height needs, scaled so that scaleWidth pixels
 * fill the paper width. A caller runs start, sets the margin, the widening and the texts, then
 * print_page, which opens the print dialog, after which the PrinterJob calls print for each sheet.
 * Each call draws the header and footer, then paints the body slice, temporarily widening scrolled
 * tables so their hidden columns appear, and restores their bounds afterwards.
 */
package fme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.HashMap;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

/** Impressão de uma página: escalada à largura do papel, em quantas folhas precisar, com cabeçalho e rodapé. */
class CHPrint implements Printable {
  Component c;
  int margem_y, dx_expand, scaleWidth;
  String header, footer_medida, footer_pag, footer_promotor;
  static final Font f_header = new Font("Dialog", Font.BOLD, 11), f_footer = new Font("Dialog", Font.PLAIN, 8);

  CHPrint(Component c) {
    this.c = c;
  }

  void start() {
    margem_y = 0;
    dx_expand = 0;
    scaleWidth = c.getSize().width;
    header = footer_medida = footer_pag = footer_promotor = "";
  }

  void scaleToWidth(int px) {
    scaleWidth = px;
  }

  void print_page() {
    try {
      PrinterJob job = PrinterJob.getPrinterJob();
      // With no print service the error goes to the same message dialog as a failed job.
      if (job.getPrintService() == null) throw new PrinterException("não há nenhuma impressora disponível");
      job.setJobName(nao_nulo(header));
      job.setPrintable(this);
      if (job.printDialog()) job.print();
    } catch (Exception x) {
      // A wrapped exception is unwrapped one level so the dialog shows the underlying message.
      Throwable e = x.getCause() != null ? x.getCause() : x;
      JOptionPane.showMessageDialog(null, "Não foi possível imprimir: "
          + (e.getMessage() == null ? e.toString() : e.getMessage()), "Imprimir", JOptionPane.ERROR_MESSAGE);
    }
  }

  private static String nao_nulo(String v) {
    return v == null ? "" : v;
  }

  /** Dá ao componente o tamanho lógico da página e dispõe os seus filhos (também quando não está à vista). */
  private void preparar() {
    Dimension d = c.getSize();
    // getSize can be overridden to report a logical page size, and the bounds are set to it so
    // that layout and painting use that size.
    if (c.getWidth() != d.width || c.getHeight() != d.height) c.setBounds(c.getX(), c.getY(), d.width, d.height);
    layout(c);
  }

  private static void layout(Component x) {
    if (!(x instanceof Container)) return;
    ((Container) x).doLayout();
    for (Component k : ((Container) x).getComponents()) layout(k);
  }

  /** Alarga (até dx_expand) as tabelas mais largas do que a sua área visível, e o que as contém, para saírem inteiras. */
  private int alargar(Container x, HashMap antes) {
    int m = 0;
    for (Component k : x.getComponents()) {
      int d = 0;
      if (k instanceof JScrollPane) {
        JViewport v = ((JScrollPane) k).getViewport();
        if (v.getView() != null) d = Math.min(dx_expand, v.getView().getWidth() - v.getWidth());
      } else if (k instanceof Container) d = alargar((Container) k, antes);
      if (d <= 0) continue;
      // Original bounds are saved before resizing so print can restore them after painting.
      antes.put(k, k.getBounds());
      k.setSize(k.getWidth() + d, k.getHeight());
      if (k instanceof JScrollPane) layout(k);
      // m is the largest widening among the children, and a container is widened by that amount so
      // it still holds them.
      m = Math.max(m, d);
    }
    return m;
  }

  int altura_header(Graphics g) {
    return g.getFontMetrics(f_header).getHeight() + 8;
  }

  int altura_footer(Graphics g) {
    return 2 * g.getFontMetrics(f_footer).getHeight() + 8;
  }

  public int print(Graphics g, PageFormat pf, int pageIndex) {
    double ix = pf.getImageableX(), iy = pf.getImageableY(), iw = pf.getImageableWidth(), ih = pf.getImageableHeight();
    int hh = altura_header(g), hf = altura_footer(g);
    double scale = iw / (scaleWidth > 0 ? scaleWidth : c.getSize().width);
    // corpo is the body height in component pixels. Example: an imageable area of 540x720, hh 20,
    // hf 30 and scaleWidth 690 give scale 0.7826 and corpo floor(670/0.7826) = 856.
    int corpo = (int) Math.floor((ih - hh - hf) / scale);
    if (corpo <= 0) return NO_SUCH_PAGE;
    // Ceiling division of margin plus height by corpo: with margem_y 50 and height 600 that is
    // (50+600+855)/856 = 1 sheet.
    int folhas = Math.max(1, (margem_y + c.getSize().height + corpo - 1) / corpo);
    if (pageIndex >= folhas) return NO_SUCH_PAGE;
    preparar();

    Graphics2D g2 = (Graphics2D) g.create();
    g2.translate(ix, iy);
    g2.setColor(Color.black);
    g2.setFont(f_header);
    FontMetrics fm = g2.getFontMetrics();
    g2.drawString(nao_nulo(header), 0, fm.getAscent() + 2);
    g2.drawLine(0, hh - 4, (int) iw, hh - 4);
    g2.setFont(f_footer);
    fm = g2.getFontMetrics();
    int y0 = (int) ih - hf + 4;
    g2.drawLine(0, y0, (int) iw, y0);
    String folha = "Folha " + (pageIndex + 1) + " de " + folhas;
    g2.drawString(nao_nulo(footer_medida), 0, y0 + 2 + fm.getAscent());
    g2.drawString(folha, (int) iw - fm.stringWidth(folha), y0 + 2 + fm.getAscent());
    g2.drawString(nao_nulo(footer_pag), 0, y0 + 2 + fm.getHeight() + fm.getAscent());
    String p = nao_nulo(footer_promotor);
    g2.drawString(p, (int) iw - fm.stringWidth(p), y0 + 2 + fm.getHeight() + fm.getAscent());
    g2.dispose();

    Graphics2D gb = (Graphics2D) g.create();
    gb.translate(ix, iy + hh);
    gb.scale(scale, scale);
    // The clip keeps the body out of the footer; its width is the paper width in component units.
    gb.clipRect(0, 0, (int) Math.ceil(iw / scale), corpo);
    // Shifts the component so sheet k shows from row k*corpo - margem_y, which leaves margem_y
    // blank on the first sheet.
    gb.translate(0, margem_y - pageIndex * corpo);
    HashMap antes = new HashMap();
    alargar((Container) c, antes);
    c.printAll(gb);
    for (Object k : antes.keySet()) ((Component) k).setBounds((Rectangle) antes.get(k));
    // Layout is redone only when something was widened, so that children fit the restored bounds.
    if (!antes.isEmpty()) layout(c);
    gb.dispose();
    return PAGE_EXISTS;
  }
}
