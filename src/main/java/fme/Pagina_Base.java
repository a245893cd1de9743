package fme;

import java.awt.Dimension;
import java.awt.print.Printable;
import java.util.HashMap;

// Interface comum das páginas do formulário
interface Pagina_Base extends Printable {
  void print_page();
  void clear_page();
  CHValid_Grp validar_pg();
  Dimension getSize();
  void set_params(String tag, HashMap params);
}
