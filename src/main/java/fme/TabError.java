package fme;

// Célula obrigatória por preencher numa linha de tabela.
class TabError {
  int row;
  String col_name;

  TabError(int row, String col_name) {
    this.row = row;
    this.col_name = col_name;
  }

  String msg(String fmt) {
    String t = col_name == null ? "" : col_name.replaceAll("(?i)<br\\s*/?>", " ").replaceAll("<[^>]*>", "").trim();
    return fmt.replace("%L", Integer.toString(row + 1)).replace("%T", t);
  }
}
