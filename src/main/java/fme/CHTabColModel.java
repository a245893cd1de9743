package fme;

// Descrição de uma coluna de CBTabela: etiqueta XML, título, visibilidade, edição e validação.
class CHTabColModel {
  String col_tag, col_name;
  boolean xml, editable, visible;
  CFType vld;
  boolean is_check = false, disable_row_calc = false;

  CHTabColModel(String col_tag, String col_name, boolean xml, boolean editable, boolean visible, CFType vld) {
    this.col_tag = col_tag;
    this.col_name = col_name;
    this.xml = xml;
    this.editable = editable;
    this.visible = visible;
    this.vld = vld;
  }
}
